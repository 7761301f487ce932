// Stand-in for the calendar app's notification (reminder) record, with the fields this project and its SQL name.
package com.inceptium.core.scheduler;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class INNotification extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1")
    private String id_INNotification = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String class_AppRef = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String class_TableRef = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String id_record_Ref = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String record_ref_detail = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String object = "";
    @INAnnClass(save = "1", json_Include = "1", type = 3)
    private long start_Date = System.currentTimeMillis();
    @INAnnClass(save = "1", json_Include = "1", type = 3)
    private long end_Date = System.currentTimeMillis();
    @INAnnClass(save = "1", json_Include = "1")
    private String status = "unread";
    @INAnnClass(save = "1", json_Include = "1", type = 6)
    private String note_b64 = "";

    public String getId_INNotification() {
        return id_INNotification;
    }

    public void setId_INNotification(String id_INNotification) {
        this.id_INNotification = id_INNotification;
    }

    public void setClass_AppRef(String class_AppRef) {
        this.class_AppRef = class_AppRef;
    }

    public void setClass_TableRef(String class_TableRef) {
        this.class_TableRef = class_TableRef;
    }

    public void setId_record_Ref(String id_record_Ref) {
        this.id_record_Ref = id_record_Ref;
    }

    public void setRecord_ref_detail(String record_ref_detail) {
        this.record_ref_detail = record_ref_detail;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setStart_Date(long start_Date) {
        this.start_Date = start_Date;
    }

    public void setEnd_Date(long end_Date) {
        this.end_Date = end_Date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote_b64(String note_b64) {
        this.note_b64 = note_b64;
    }
}
