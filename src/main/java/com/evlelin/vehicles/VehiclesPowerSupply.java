/*
 * Record for a kind of vehicle power supply, made of an id, a code and a description. When a row
 * is inserted with an empty code, beforeRecordInsert asks the table lock controller for a code not
 * yet used in that column. This is why the tests can refer to the first kind they insert as AAA.
 */
package com.evlelin.vehicles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

/**
 * Tipi di alimentazione dei veicoli
 */
public class VehiclesPowerSupply extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_VehiclesPowerSupply = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesPowerSupplyCode = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesPowerSupplyDescription = "";

    public String getVehiclesPowerSupplyCode() {
        return vehiclesPowerSupplyCode;
    }

    public void setVehiclesPowerSupplyCode(String vehiclesPowerSupplyCode) {
        this.vehiclesPowerSupplyCode = vehiclesPowerSupplyCode;
    }

    @Override
    public void beforeRecordInsert() {
        // A code the caller set is kept; only an empty code triggers generation. The generator is
        // built with "AAA" as its seed, and uniqueness is checked against vehiclesPowerSupplyCode
        // across this class's table.
        if (vehiclesPowerSupplyCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            setVehiclesPowerSupplyCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "vehiclesPowerSupplyCode"));
        }
    }

    /**
     * Returns null rather than an empty list: no dependent table is declared.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
