// Stand-in for the platform's query view: a database VIEW named by the class, made from getPersonalSQLQuery().
package com.inceptium.core.classtodb.mysql;

import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;

import net.sf.json.JSONObject;

public abstract class INQueryView {

    public abstract String getPersonalSQLQuery();

    /** Called for each row of the view that is sent to a list; may add values to the row. */
    public void setOtherValueForRecord(JSONObject recordToPut, ResultSet rs, INWebSession web_session) {
    }
}
