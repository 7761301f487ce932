// Stand-in for the platform's record loader: SELECTs rows of a record's table (deleted rows left out) into records.
package com.inceptium.core.classtodb;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INFactoryRecords {

    private final INWebSession session;

    private INFactoryRecords(INWebSession session) {
        this.session = session;
    }

    public static INFactoryRecords getNewIstance(INWebSession session) {
        return new INFactoryRecords(session);
    }

    public static INFactoryRecords getNewIstance(INWebSession session, boolean noCache) {
        return new INFactoryRecords(session);
    }

    public List<INAbstractRecordObject> getRecordsObjects(String filter, String order, String unused, Class recordClass) {
        return getRecordsObjects(session.getCnn_sql(), filter, order, unused, recordClass);
    }

    public List<INAbstractRecordObject> getRecordsObjects(String filter, String order, String unused, Class recordClass, boolean noCache) {
        return getRecordsObjects(session.getCnn_sql(), filter, order, unused, recordClass);
    }

    public List<INAbstractRecordObject> getRecordsObjects(Connection cnn, String filter, String order, String unused, Class recordClass) {
        return load(cnn, recordClass, filter, Collections.emptyList(), order);
    }

    public <T> T getSingleRecordObject(Class<T> recordClass, String filter) {
        return first(load(session.getCnn_sql(), recordClass, filter, Collections.emptyList(), ""));
    }

    public Object getSingleRecordObject(Class recordClass, String filter, boolean noCache) {
        return getSingleRecordObject(recordClass, filter);
    }

    public Object getSingleRecordObject(Connection cnn, Class recordClass, String filter) {
        return first(load(cnn, recordClass, filter, Collections.emptyList(), ""));
    }

    public Object getSingleRecordObject(Connection cnn, Class recordClass, String field, String value) {
        return first(load(cnn, recordClass, "`" + field + "`=?", List.of(value == null ? "" : value), ""));
    }

    public Object getSingleRecordObject(Connection cnn, Class recordClass, String field, String value, boolean noCache) {
        return getSingleRecordObject(cnn, recordClass, field, value);
    }

    private static <T> T first(List<INAbstractRecordObject> list) {
        return list.isEmpty() ? null : (T) list.get(0);
    }

    /** Filter with or without a leading "where", values of its ? marks in params, order a whole clause or "". */
    public List<INAbstractRecordObject> load(Connection cnn, Class recordClass, String filter, List<?> params, String order) {
        String sql = "SELECT * FROM `" + recordClass.getSimpleName() + "` WHERE record_deleted = FALSE" + where(filter) + " " + (order == null ? "" : order);
        List<INAbstractRecordObject> list = new ArrayList<>();
        try (PreparedStatement st = cnn.prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                st.setObject(i + 1, params.get(i));
            }
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    INAbstractRecordObject record = (INAbstractRecordObject) recordClass.getDeclaredConstructor().newInstance();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        record.setFieldValue(md.getColumnLabel(c), rs.getObject(c));
                    }
                    record.setWeb_Session(session);
                    record.setSql_connection(cnn);
                    list.add(record);
                }
            }
        } catch (SQLException | ReflectiveOperationException ex) {
            Logger.getLogger(INFactoryRecords.class.getName()).log(Level.SEVERE, sql, ex);
        }
        for (INAbstractRecordObject record : list) {
            record.afterRecordLoad();
        }
        return list;
    }

    public static String where(String filter) {
        String f = filter == null ? "" : filter.trim();
        if (f.regionMatches(true, 0, "where ", 0, 6)) {
            f = f.substring(6).trim();
        }
        return f.isEmpty() ? "" : " AND (" + f + ")";
    }
}
