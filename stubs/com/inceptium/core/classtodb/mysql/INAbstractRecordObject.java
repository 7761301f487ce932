// Stand-in for the platform's record base: a record class is a MariaDB table of the same name, one column per
// field marked save="1"; the field id_<SimpleName> is its AUTO_INCREMENT key. Written from this project's callers.
package com.inceptium.core.classtodb.mysql;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.util.INJSonUtility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class INAbstractRecordObject {

    private Connection sql_connection = null;
    private INWebSession web_Session = null;
    private String lastInsertID = "";

    public Connection getSql_connection() {
        return sql_connection != null || web_Session == null ? sql_connection : web_Session.getCnn_sql();
    }

    public void setSql_connection(Connection sql_connection) {
        this.sql_connection = sql_connection;
    }

    public INWebSession getWeb_Session() {
        return web_Session;
    }

    public void setWeb_Session(INWebSession web_Session) {
        this.web_Session = web_Session;
    }

    public void beforeRecordInsert() {
    }

    public void beforeRecordUpdate() {
    }

    public void afterRecordUpdate() {
    }

    public void afterRecordLoad() {
    }

    public INActionEvent actionEventCancelUpdate(boolean deleteRecord) {
        return null;
    }

    public List<Class> _getClassDependentTable() {
        return null;
    }

    /** A record's file upload; the records that take files override it. */
    public String _loadFile(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        return "";
    }

    public String _getLastInsertIDInConnection() {
        return lastInsertID;
    }

    public String toJsonString() {
        return INJSonUtility.getNewInstance().getJSONOjectTOStringFiltering(this);
    }

    public SQL_EXECUTE_STATUS addToDB() {
        beforeRecordInsert();
        List<Field> fields = savedFields(getClass());
        fields.remove(findField(getClass(), idField(getClass())));
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : fields) {
            names.append(names.length() == 0 ? "" : ",").append('`').append(f.getName()).append('`');
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        String sql = "INSERT INTO `" + getClass().getSimpleName() + "` (" + names + ") VALUES (" + marks + ")";
        try (PreparedStatement st = getSql_connection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(st, fields);
            st.executeUpdate();
            try (ResultSet keys = st.getGeneratedKeys()) {
                keys.next();
                lastInsertID = keys.getString(1);
            }
            setFieldValue(idField(getClass()), lastInsertID);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS;
        } catch (SQLException ex) {
            Logger.getLogger(INAbstractRecordObject.class.getName()).log(Level.SEVERE, sql, ex);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        }
    }

    public SQL_EXECUTE_STATUS updateCurrentIDToDB(boolean updateDependencies) {
        beforeRecordUpdate();
        List<Field> fields = savedFields(getClass());
        Field id = findField(getClass(), idField(getClass()));
        fields.remove(id);
        StringBuilder sets = new StringBuilder();
        for (Field f : fields) {
            sets.append(sets.length() == 0 ? "" : ",").append('`').append(f.getName()).append("`=?");
        }
        String sql = "UPDATE `" + getClass().getSimpleName() + "` SET " + sets + " WHERE `" + id.getName() + "`=?";
        SQL_EXECUTE_STATUS status;
        try (PreparedStatement st = getSql_connection().prepareStatement(sql)) {
            bind(st, fields);
            st.setObject(fields.size() + 1, getFieldValue(id.getName()));
            status = st.executeUpdate() > 0 ? SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS : SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND;
        } catch (SQLException ex) {
            Logger.getLogger(INAbstractRecordObject.class.getName()).log(Level.SEVERE, sql, ex);
            return SQL_EXECUTE_STATUS.SQL_UPDATE_ERROR;
        }
        afterRecordUpdate();
        return status;
    }

    private void bind(PreparedStatement st, List<Field> fields) throws SQLException {
        for (int i = 0; i < fields.size(); i++) {
            st.setObject(i + 1, getFieldValue(fields.get(i).getName()));
        }
    }

    public static String idField(Class<?> recordClass) {
        return "id_" + recordClass.getSimpleName();
    }

    /** The fields of the class and its superclasses that carry the annotation with save="1". */
    public static List<Field> savedFields(Class<?> recordClass) {
        List<Field> list = new ArrayList<>();
        for (Field f : annotatedFields(recordClass)) {
            if ("1".equals(f.getAnnotation(INAnnClass.class).save())) {
                list.add(f);
            }
        }
        return list;
    }

    public static List<Field> annotatedFields(Class<?> recordClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = recordClass; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(INAnnClass.class)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    public static Field findField(Class<?> recordClass, String name) {
        for (Field f : annotatedFields(recordClass)) {
            if (f.getName().equalsIgnoreCase(name)) {
                return f;
            }
        }
        return null;
    }

    public Object getFieldValue(String name) {
        try {
            Field f = findField(getClass(), name);
            return f == null ? null : f.get(this);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Sets a field from a value of any type (a column's or a typed text), converted to the field's type. */
    public boolean setFieldValue(String name, Object value) {
        Field f = findField(getClass(), name);
        if (f == null) {
            return false;
        }
        String text = value == null ? "" : String.valueOf(value).trim();
        Class<?> t = f.getType();
        try {
            if (t == String.class) {
                f.set(this, value == null ? "" : String.valueOf(value));
            } else if (t == int.class) {
                f.setInt(this, text.isEmpty() ? 0 : new BigDecimal(text).intValue());
            } else if (t == long.class) {
                f.setLong(this, text.isEmpty() ? 0 : new BigDecimal(text).longValue());
            } else if (t == double.class) {
                f.setDouble(this, text.isEmpty() ? 0 : Double.parseDouble(text));
            } else if (t == boolean.class) {
                f.setBoolean(this, text.equals("1") || text.equalsIgnoreCase("true"));
            } else if (t == BigDecimal.class) {
                f.set(this, text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text));
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return true;
    }
}
