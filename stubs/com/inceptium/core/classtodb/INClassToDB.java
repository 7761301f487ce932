// Stand-in for the platform's schema step: a table for every record class and then a view for every query view
// found among the compiled classes of the app and of this stand-in.
package com.inceptium.core.classtodb;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.classtodb.mysql.INQueryView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class INClassToDB {

    private INClassToDB() {
    }

    public static void createSchema(Connection cnn) throws SQLException, IOException, URISyntaxException {
        List<Class<?>> records = new ArrayList<>();
        List<Class<?>> views = new ArrayList<>();
        Path root = Paths.get(INClassToDB.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> c;
                try {
                    c = Class.forName(name, false, INClassToDB.class.getClassLoader());
                } catch (ClassNotFoundException | LinkageError ex) {
                    continue;
                }
                if (Modifier.isAbstract(c.getModifiers())) {
                    continue;
                }
                if (INAbstractRecordObject.class.isAssignableFrom(c)) {
                    records.add(c);
                } else if (INQueryView.class.isAssignableFrom(c)) {
                    views.add(c);
                }
            }
        }
        try (Statement st = cnn.createStatement()) {
            for (Class<?> c : records) {
                String id = INAbstractRecordObject.idField(c);
                st.execute("CREATE TABLE IF NOT EXISTS `" + c.getSimpleName() + "` (`" + id + "` BIGINT AUTO_INCREMENT PRIMARY KEY)");
                for (Field f : INAbstractRecordObject.savedFields(c)) {
                    if (!f.getName().equals(id)) {
                        INAnnClass ann = f.getAnnotation(INAnnClass.class);
                        st.execute("ALTER TABLE `" + c.getSimpleName() + "` ADD COLUMN IF NOT EXISTS `" + f.getName() + "` " + columnType(f, ann));
                        if (ann.createIndex()) {
                            st.execute("CREATE INDEX IF NOT EXISTS `ix_" + f.getName() + "` ON `" + c.getSimpleName() + "` (`" + f.getName() + "`)");
                        }
                    }
                }
            }
            // a view may read another view: make them again until every one is made
            SQLException last = null;
            for (int round = 0; round <= views.size() && !views.isEmpty(); round++) {
                List<Class<?>> failed = new ArrayList<>();
                for (Class<?> c : views) {
                    try {
                        INQueryView view = (INQueryView) c.getDeclaredConstructor().newInstance();
                        st.execute("CREATE OR REPLACE VIEW `" + c.getSimpleName() + "` AS " + view.getPersonalSQLQuery());
                    } catch (SQLException ex) {
                        failed.add(c);
                        last = ex;
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
                views = failed;
            }
            if (!views.isEmpty()) {
                throw last;
            }
        }
    }

    private static String columnType(Field f, INAnnClass ann) {
        Class<?> t = f.getType();
        if (t == int.class) {
            return "INT NOT NULL DEFAULT 0";
        } else if (t == long.class) {
            return "BIGINT NOT NULL DEFAULT 0";
        } else if (t == double.class) {
            return "DOUBLE NOT NULL DEFAULT 0";
        } else if (t == boolean.class) {
            return "BOOLEAN NOT NULL DEFAULT FALSE";
        } else if (t == BigDecimal.class) {
            return "DECIMAL(20,6) NOT NULL DEFAULT 0";
        }
        return ann.type() == 6 ? "TEXT" : "VARCHAR(" + ann.size() + ") NOT NULL DEFAULT ''";
    }
}
