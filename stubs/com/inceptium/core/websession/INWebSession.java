// Stand-in for the platform's web session: one user, its database connection and the loaded app.
package com.inceptium.core.websession;

import com.inceptium.core.app.InceptiumApp;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.comunicationws.INWebSessionComunication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class INWebSession {

    private final String sessionID = UUID.randomUUID().toString();
    private final String user;
    private final Connection cnn_sql;
    private final InceptiumID inceptiumID = new InceptiumID();
    private final Variables variablesContainer = new Variables();
    private InceptiumApp currentApp;
    private INWebSessionComunication comunicator = new INWebSessionComunication(new BufferedReader(new InputStreamReader(System.in)), System.out);

    public INWebSession(String user, Connection cnn_sql) {
        this.user = user;
        this.cnn_sql = cnn_sql;
    }

    public String getSessionID() {
        return sessionID;
    }

    public Connection getCnn_sql() {
        return cnn_sql;
    }

    public String getCurrentWebUserStr() {
        return user;
    }

    public String getCurrentWebUserFullPath() {
        return "/users/" + user;
    }

    public InceptiumID getInceptiumID() {
        return inceptiumID;
    }

    public InceptiumApp getCurrentApp() {
        return currentApp;
    }

    public void setCurrentApp(InceptiumApp currentApp) {
        this.currentApp = currentApp;
    }

    public String translate(String text) {
        return text;
    }

    /** The record as it is stored now. */
    public Object getLastSoftUpdateRecord(Class recordClass, String id) {
        return INFactoryRecords.getNewIstance(this).getSingleRecordObject(cnn_sql, recordClass,
                INAbstractRecordObject.idField(recordClass), id.replace("'", ""));
    }

    public INWebSessionComunication getComunicator() {
        return comunicator;
    }

    public void setComunicator(INWebSessionComunication comunicator) {
        this.comunicator = comunicator;
    }

    public Variables getVariablesContainer() {
        return variablesContainer;
    }

    /** The session's platform id, with the connection and session a service task works with. */
    public class InceptiumID {

        private Connection sql_connection;
        private INWebSession web_Session;

        public String getInceptiumID() {
            return sessionID;
        }

        public void setSql_connection(Connection sql_connection) {
            this.sql_connection = sql_connection;
        }

        public void setWeb_Session(INWebSession web_Session) {
            this.web_Session = web_Session;
        }
    }

    /** Values a class keeps in the session for some minutes. */
    public static class Variables {

        private final Map<String, String> values = new HashMap<>();

        public void addNewVariable(Class owner, String name, String value, int minutes) {
            values.put(owner.getName() + "." + name, value);
        }

        public String getVariable(Class owner, String name) {
            return values.get(owner.getName() + "." + name);
        }
    }
}
