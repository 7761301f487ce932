// Stand-in for the registry app's price list; its code is generated on insert as the app's own codes are.
package com.eterea.data.registry.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

public class PriceListsRegistry extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1")
    private String id_PriceListsRegistry = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String priceListsCode = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String priceListsDescription = "";
    @INAnnClass(save = "1", json_Include = "1", type = 0)
    private int priceListsNumber = 0;
    @INAnnClass(save = "1", json_Include = "1", type = 5)
    private boolean exposeOnWeb = false;

    public String getId_PriceListsRegistry() {
        return id_PriceListsRegistry;
    }

    public String getPriceListsCode() {
        return priceListsCode;
    }

    public String getPriceListsDescription() {
        return priceListsDescription;
    }

    public void setPriceListsDescription(String priceListsDescription) {
        this.priceListsDescription = priceListsDescription;
    }

    public int getPriceListsNumber() {
        return priceListsNumber;
    }

    public void setPriceListsNumber(int priceListsNumber) {
        this.priceListsNumber = priceListsNumber;
    }

    @Override
    public void beforeRecordInsert() {
        if (priceListsCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            priceListsCode = controller_lock.getNewUniqueCodeForTable(getClass(), "priceListsCode");
        }
    }
}
