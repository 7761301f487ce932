// Stand-in for the platform's service request: a new connection to the same database, or the number of unread
// notifications of the app named in args[0].
package com.inceptium.bridge.srvrequest;

import com.inceptium.core.INServerConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class INServerRequest {

    private final Object returnedObject;

    public INServerRequest(INServerRequestType type, String[] args) {
        try {
            if (type == INServerRequestType.NEW_SQLCONNECTION_SERVER) {
                returnedObject = INServerConfig.newConnection();
            } else {
                try (Connection cnn = INServerConfig.newConnection();
                     PreparedStatement st = cnn.prepareStatement("SELECT COUNT(*) FROM INNotification WHERE record_deleted = FALSE AND class_AppRef=? AND status='unread'")) {
                    st.setString(1, args[0]);
                    try (ResultSet rs = st.executeQuery()) {
                        rs.next();
                        returnedObject = rs.getInt(1);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public Object getReturnedObject() {
        return returnedObject;
    }
}
