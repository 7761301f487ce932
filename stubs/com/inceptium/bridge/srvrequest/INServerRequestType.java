// Stand-in for the platform's kinds of service request.
package com.inceptium.bridge.srvrequest;

public enum INServerRequestType {
    NEW_SQLCONNECTION_SERVER,
    USER_REQUEST_NUMBER
}
