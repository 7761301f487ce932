// Stand-in for the registry app's contact (customer, supplier, driver): the fields the project's forms, code and
// SQL name. Its code is generated on insert and its full description saved, as the platform's records do.
package com.eterea.data.registry.person;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

public class CustomersAndSuppliers extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1")
    private String id_CustomersAndSuppliers = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String personCode = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String companyCode = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String personFullDescription = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String inceptiumUser = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String personType = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String contactSource = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String companyType = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String personName = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String personSurname = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String personSex = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String companyName = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String companyVATNumber = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String companyFiscalCode = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String phoneNumber = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String emailAddress = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String residenceStreet = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String residenceCity = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String residencePostalCode = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String residenceProvince = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String residenceNation = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String sdi = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String iban = "";
    @INAnnClass(save = "1", json_Include = "1", type = 6)
    private String note_b64 = "";

    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    public String getPersonCode() {
        return personCode;
    }

    public String getPersonFullDescription() {
        return personFullDescription;
    }

    @Override
    public void beforeRecordInsert() {
        if (personCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAAAA", false));
            personCode = controller_lock.getNewUniqueCodeForTable(getClass(), "personCode");
        }
        beforeRecordUpdate();
    }

    @Override
    public void beforeRecordUpdate() {
        personFullDescription = companyName.isEmpty() ? (personName + " " + personSurname).trim() : companyName;
    }
}
