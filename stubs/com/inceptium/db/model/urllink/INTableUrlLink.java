// Stand-in for the platform's file link of a record (File & Link).
package com.inceptium.db.model.urllink;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class INTableUrlLink extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1")
    private String id_INTableUrlLink = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String class_TableRef = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String id_record_Ref = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String fileName = "";
    @INAnnClass(save = "1", json_Include = "1", size = 1000)
    private String urlLink = "";

    public String getId_INTableUrlLink() {
        return id_INTableUrlLink;
    }

    public void setClass_TableRef(String class_TableRef) {
        this.class_TableRef = class_TableRef;
    }

    public void setId_record_Ref(String id_record_Ref) {
        this.id_record_Ref = id_record_Ref;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
