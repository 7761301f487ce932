// Stand-in for the platform's record of a user's last file import (its code and time).
package com.inceptium.gui.desktop.form.uploadlink;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

public class INVirtualRecordImportFile extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_INVirtualRecordImportFile = "";
    @INAnnClass(save = "1")
    private String userName = "";
    @INAnnClass(save = "1")
    private String importCode = null;
    @INAnnClass(save = "1", type = 3)
    private long importTime = 0;

    public void setSession(INWebSession session) {
        setWeb_Session(session);
        userName = session.getCurrentWebUserStr();
    }

    public void loadValue() {
        INVirtualRecordImportFile stored = (INVirtualRecordImportFile) INFactoryRecords.getNewIstance(getWeb_Session())
                .getSingleRecordObject(getSql_connection(), INVirtualRecordImportFile.class, "userName", userName);
        if (stored != null) {
            id_INVirtualRecordImportFile = stored.id_INVirtualRecordImportFile;
            importCode = stored.importCode;
            importTime = stored.importTime;
        }
    }

    public String getLastImportCode() {
        return importCode;
    }

    @Override
    public void setLastImportCode(String lastImportCode) {
        importCode = lastImportCode;
    }

    @Override
    public void setLastImportTime(long lastImportTime) {
        importTime = lastImportTime;
    }

    public void SaveRecord(boolean updateDependencies) {
        if (id_INVirtualRecordImportFile.isEmpty()) {
            addToDB();
        } else {
            updateCurrentIDToDB(updateDependencies);
        }
    }
}
