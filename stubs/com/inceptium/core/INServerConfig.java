// Stand-in for the platform's server settings: reads database.properties (a system property overrides each key).
package com.inceptium.core;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public final class INServerConfig {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = INServerConfig.class.getResourceAsStream("/database.properties")) {
            PROPERTIES.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private INServerConfig() {
    }

    public static String get(String key) {
        return System.getProperty(key, PROPERTIES.getProperty(key));
    }

    public static Connection newConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:mariadb://" + get("db.host") + ":" + get("db.port") + "/" + get("db.name"),
                get("db.user"), get("db.password"));
    }
}
