// Stand-in for the registry app's VAT codes.
package com.eterea.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class ArticlesVATTable extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1")
    private String id_ArticlesVATTable = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String codVat = "";
    @INAnnClass(save = "1", json_Include = "1", type = 9)
    private double vat = 0;
    @INAnnClass(save = "1", json_Include = "1")
    private String natureCode = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String natureDescription = "";

    public String getCodVat() {
        return codVat;
    }
}
