// Stand-in for the platform's base of saved records: adds the platform's columns every table has.
package com.inceptium.db.model;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;

public abstract class INBaseRecord extends INAbstractRecordObject {

    @INAnnClass(save = "1", type = 5)
    private boolean record_deleted = false;

    @INAnnClass(save = "1", type = 2, size = 254)
    private String lastImportCode = "";

    @INAnnClass(save = "1", type = 3)
    private long lastImportTime = 0;

    public void setLastImportCode(String lastImportCode) {
        this.lastImportCode = lastImportCode;
    }

    public void setLastImportTime(long lastImportTime) {
        this.lastImportTime = lastImportTime;
    }
}
