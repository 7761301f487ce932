// Stand-in for the platform's result of a record's SQL statement.
package com.inceptium.core.classtodb;

public enum SQL_EXECUTE_STATUS {
    SQL_UPDATE_SUCCESS,
    SQL_UPDATE_ERROR,
    SQL_RECORD_NOT_FOUND
}
