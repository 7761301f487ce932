/*
 * Shared fixture for the tests: one static session and app, created on the first test and reused
 * afterwards. Every base table is emptied before each test. Helpers build request parameters and
 * tasks for that session. They also insert records through addToDB, so insert hooks run, and load
 * records back by their id field.
 */
package com.evlelin;

import com.inceptium.bridge.INBridge;
import com.inceptium.core.INServerConfig;
import com.inceptium.core.classtodb.INClassToDB;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

/** One session on the tests' database (emptied before each test), with the app loaded, as the console joins them. */
public abstract class TransportTestBase {

    protected static INWebSession session;
    protected static IncAppTransport app;
    private static final List<String> TABLES = new ArrayList<>();

    @BeforeEach
    void emptyDatabase() throws Exception {
        // Setup runs only while session is null. It creates the schema, captures the base table
        // names into TABLES once, registers the session and loads the app; later tests only delete
        // rows.
        if (session == null) {
            Connection cnn = INServerConfig.newConnection();
            INClassToDB.createSchema(cnn);
            // The Table_type filter keeps only base tables, so views such as the query views are
            // not given to DELETE.
            try (ResultSet rs = cnn.createStatement().executeQuery("SHOW FULL TABLES WHERE Table_type = 'BASE TABLE'")) {
                while (rs.next()) {
                    TABLES.add(rs.getString(1));
                }
            }
            session = new INWebSession("tester", cnn);
            INBridge.controllerWebSession.addSession(session);
            app = new IncAppTransport();
            session.setCurrentApp(app);
            app.load(task(""), session);
        }
        try (Statement st = session.getCnn_sql().createStatement()) {
            for (String table : TABLES) {
                // DELETE removes rows but keeps each table and its schema, so the one-time setup
                // stays valid for later tests.
                st.execute("DELETE FROM `" + table + "`");
            }
        }
    }

    protected static INHttpRequestParams params(String params) {
        return new INHttpRequestParams(params);
    }

    protected static INTask task(String params) {
        return new INTask(session.getSessionID(), params(params));
    }

    /** A record of the class with the given field=value pairs, inserted with its hooks as the app inserts. */
    protected static <T extends INAbstractRecordObject> T insert(Class<T> recordClass, String... fieldValues) throws Exception {
        T record = recordClass.getDeclaredConstructor().newInstance();
        record.setWeb_Session(session);
        record.setSql_connection(session.getCnn_sql());
        for (String pair : fieldValues) {
            // Splits at the first '=' only, so "name=a=b" sets name to "a=b". A pair with no '='
            // makes indexOf return -1, and substring then throws.
            int eq = pair.indexOf('=');
            record.setFieldValue(pair.substring(0, eq), pair.substring(eq + 1));
        }
        // addToDB runs after every field is set. A hook such as VehiclesPowerSupply's code
        // generator therefore sees the caller's values and fills only the fields left empty.
        record.addToDB();
        return record;
    }

    /**
     * The id is compared as a string against the class's id field. Class.cast passes null through,
     * so a missing record returns null rather than throwing.
     */
    protected static <T extends INAbstractRecordObject> T load(Class<T> recordClass, Object id) {
        return recordClass.cast(INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), recordClass,
                INAbstractRecordObject.idField(recordClass), String.valueOf(id)));
    }

    protected static <T> List<T> loadAll(Class<T> recordClass, String filter) {
        return (List<T>) INFactoryRecords.getNewIstance(session).getRecordsObjects(filter, "", "", recordClass);
    }

    /**
     * Reads the id field after insert. String.valueOf turns a null value into the text "null".
     */
    protected static String id(INAbstractRecordObject record) {
        return String.valueOf(record.getFieldValue(INAbstractRecordObject.idField(record.getClass())));
    }
}
