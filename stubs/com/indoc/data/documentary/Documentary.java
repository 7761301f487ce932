// Stand-in for the documents app's document registered for a record.
package com.indoc.data.documentary;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class Documentary extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1")
    private String id_Documentary = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String class_TableRef = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String id_record_Ref = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String type_Registration = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String title = "";
    @INAnnClass(save = "1", json_Include = "1", type = 3)
    private long documentary_Date = 0;

    public void setId_Documentary(String id_Documentary) {
        this.id_Documentary = id_Documentary;
    }

    public void setClass_TableRef(String class_TableRef) {
        this.class_TableRef = class_TableRef;
    }

    public void setId_record_Ref(String id_record_Ref) {
        this.id_record_Ref = id_record_Ref;
    }

    public void setDocumentary_Date(long documentary_Date) {
        this.documentary_Date = documentary_Date;
    }
}
