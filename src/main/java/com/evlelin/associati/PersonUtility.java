/*
 * Provides web-exposed actions that each insert a new child record for the
 * id_CustomersAndSuppliers request parameter and return it as JSON. The vehicle and ListFiliari
 * actions first load the person and answer with SQL_RECORD_NOT_FOUND's name if there is none. The
 * salary action inserts without that lookup. In all three, an insert status other than
 * SQL_UPDATE_SUCCESS is returned as its name instead of JSON. On success, the new ID is read from
 * the same connection and set on the record before serializing.
 */
package com.evlelin.associati;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.evlelin.person.salary.Salary;

import java.io.UnsupportedEncodingException;

public class PersonUtility {




    @INAnnClass(exposeOnWeb = true)
    public String _getNewDependedVehicles(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        // The lookup below uses the raw value, while the stored value has single quotes removed:
        // for "'42'" the record gets "42".
        String str_id_Customers = param.getNoNullParamValue("id_CustomersAndSuppliers");
        CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "id_CustomersAndSuppliers", str_id_Customers);
        if (person != null) {
            ListDependedVehicles ldv = new ListDependedVehicles();
            ldv.setId_CustomersAndSuppliers(str_id_Customers.replaceAll("'", ""));
            // The person's code is copied as the company code, so the person must be loaded before
            // this record is built.
            ldv.setCompanyCode(person.getPersonCode());
            ldv.setSql_connection(session.getCnn_sql());
            SQL_EXECUTE_STATUS res = ldv.addToDB();
            if (res != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return res.toString();
            }
            // Must run right after addToDB on the same connection, because the last insert ID
            // belongs to that connection.
            ldv.setId_ListDependedVehicles(ldv._getLastInsertIDInConnection());
            return ldv.toJsonString();
        } else {
            // With no matching person nothing is inserted, and the caller gets the status name
            // instead of JSON.
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
    }

      @INAnnClass(exposeOnWeb = true)
    public String _getNewListFiliare(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Customers = param.getNoNullParamValue("id_CustomersAndSuppliers");
        CustomersAndSuppliers person = (CustomersAndSuppliers) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), CustomersAndSuppliers.class, "id_CustomersAndSuppliers", str_id_Customers);
        if (person != null) {
            ListFiliari lf = new ListFiliari();
            // Unlike ListDependedVehicles, only the customer ID is set, so the other fields are
            // saved as empty strings.
            lf.setId_CustomersAndSuppliers(str_id_Customers.replaceAll("'", ""));
            lf.setSql_connection(session.getCnn_sql());
            SQL_EXECUTE_STATUS res = lf.addToDB();
            if (res != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return res.toString();
            }
            lf.setId_ListFiliari(lf._getLastInsertIDInConnection());
            return lf.toJsonString();
        } else {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
    }

    @INAnnClass(exposeOnWeb = true)
    public String _getNewSalary(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        // No person lookup here, and the value is stored as received, with no quotes removed.
        String str_id_Customers = param.getNoNullParamValue("id_CustomersAndSuppliers");
        Salary salary = new Salary();
        // Salary gets both the web session and its SQL connection before insertion.
        salary.setWeb_Session(session);
        salary.setSql_connection(session.getCnn_sql());
        salary.setId_CustomersAndSuppliers(str_id_Customers);

        SQL_EXECUTE_STATUS res = salary.addToDB();
        if (res != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return res.toString();
        }
        salary.setId_Salary(salary._getLastInsertIDInConnection());
        return salary.toJsonString();
    }
}
