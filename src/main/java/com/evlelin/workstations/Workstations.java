/*
 * Models a workstation record that holds a code, a description and address parts as strings, each
 * starting out empty. Before an insert, an empty code is replaced with a unique code generated
 * through a lock-table controller on the record's own SQL connection. A web-exposed method finds a
 * workstation by code from the request parameters and returns it as a JSON string, or "[]" when no
 * record matches.
 */
package com.evlelin.workstations;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.code.INCodeGeneration;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class Workstations extends INBaseRecord{

    /**
     * Every field uses the same save, type and JSON-include values; only the id omits a size,
     * while the other fields use 254.
     */
    @INAnnClass(save = "1", type = 2, json_Include="1")
    private String id_Workstations = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include="1")
    private String workstationsCode = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include="1")
    private String workstationsDescription = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include="1")
    private String workstationsStreet = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include="1")
    private String workstationsPostalCode = "";
   
    @INAnnClass(save = "1", type = 2, size = 254, json_Include="1")
    private String workstationsCity = "";
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include="1")
    private String workstationsProvince = "";

    
    
    public String getId_Workstations() {
        return id_Workstations;
    }

    public void setId_Workstations(String id_Workstations) {
        this.id_Workstations = id_Workstations;
    }

    public String getWorkstationsCode() {
        return workstationsCode;
    }

    public void setWorkstationsCode(String workstationsCode) {
        this.workstationsCode = workstationsCode;
    }

    public String getWorkstationsDescription() {
        return workstationsDescription;
    }

    public void setWorkstationsDescription(String workstationsDescription) {
        this.workstationsDescription = workstationsDescription;
    }

    public String getWorkstationsStreet() {
        return workstationsStreet;
    }

    public void setWorkstationsStreet(String workstationsStreet) {
        this.workstationsStreet = workstationsStreet;
    }

    public String getWorkstationsPostalCode() {
        return workstationsPostalCode;
    }

    public void setWorkstationsPostalCode(String workstationsPostalCode) {
        this.workstationsPostalCode = workstationsPostalCode;
    }

    public String getWorkstationsCity() {
        return workstationsCity;
    }

    public void setWorkstationsCity(String workstationsCity) {
        this.workstationsCity = workstationsCity;
    }

    public String getWorkstationsProvince() {
        return workstationsProvince;
    }

    public void setWorkstationsProvince(String workstationsProvince) {
        this.workstationsProvince = workstationsProvince;
    }

    
    @Override
    public void beforeRecordInsert() {
        // A caller-supplied code is kept; generation runs only when the code is still the empty
        // string it starts as.
        if (workstationsCode.isEmpty()) {
            // The generator is created with the pattern "AAAA" and the flag false, and the
            // controller shares the record's SQL connection so the new code is read within the
            // same connection.
            INLockTableController controller_lock = new INLockTableController(this.getSql_connection(),new INCodeGeneration("AAAA", false));
            // The generated code is unique for this class's workstationsCode column, so it is
            // stored before the insert continues.
            this.setWorkstationsCode(controller_lock.getNewUniqueCodeForTable(getClass(),"workstationsCode"));
        }
    }
     
    @INAnnClass(exposeOnWeb = true)
    public String _getAddressFromCode(INHttpRequestParams requestParams, INWebSession session) throws UnsupportedEncodingException
    {
        // This is the fallback reply when no record matches: an empty JSON array, whereas a match
        // is returned as a serialized object.
        String rest= "[]";
        String workstationsCodeValue = requestParams.getNoNullParamValue("workstationsCode");

        // The lookup matches the workstationsCode column exactly against the request value, using
        // the session's connection rather than this instance's.
        Workstations workstations = (Workstations) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), Workstations.class, "workstationsCode", workstationsCodeValue);
        if(workstations!=null)
        {
            // The found record is serialized with filtering; here every field is marked for JSON
            // inclusion.
            rest = INJSonUtility.getNewInstance().getJSONOjectTOStringFiltering(workstations);                    
        }                
        return rest;

    }        
    
    @Override
    public List<Class> _getClassDependentTable() {
        // Returns null instead of an empty list, so callers must handle null.
        return null;
    }


    
}
