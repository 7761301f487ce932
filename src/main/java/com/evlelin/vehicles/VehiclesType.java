/*
 * Models a vehicle type with its code, description, model, row color and maximum pallet count,
 * persisted through INBaseRecord; the only logic assigns a generated type code before insert when
 * none was set.
 */
package com.evlelin.vehicles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

/**
 * Basic implementation to manage vehicle types based in INBaseRecord class 
 */


public class VehiclesType  extends INBaseRecord  {


    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_VehiclesType = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesTypeCode = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesTypeDescription = "";

    /**
     * The only numeric field; it defaults to zero pallets and is saved and sent in JSON like the
     * string fields.
     */
    @INAnnClass(save = "1", type = 0, size = 254, json_Include = "1")
    private int vehiclesPalletsMax = 0;
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesTypeModel = "";

     @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String colorRow = "";
    public String getColorRow() {
		return colorRow;
	}

	public void setColorRow(String colorRow) {
		this.colorRow = colorRow;
	}

	public int getVehiclesPalletsMax() {
		return vehiclesPalletsMax;
	}

	public void setVehiclesPalletsMax(int vehiclesPalletsMax) {
		this.vehiclesPalletsMax = vehiclesPalletsMax;
	}


    
    public VehiclesType() {
    }

    public String getId_VehiclesType() {
        return id_VehiclesType;
    }

    public void setId_VehiclesType(String id_VehiclesType) {
        this.id_VehiclesType = id_VehiclesType;
    }

    public String getVehiclesTypeCode() {
        return vehiclesTypeCode;
    }

    public void setVehiclesTypeCode(String vehiclesTypeCode) {
        this.vehiclesTypeCode = vehiclesTypeCode;
    }

    public String getVehiclesTypeDescription() {
        return vehiclesTypeDescription;
    }

    public void setVehiclesTypeDescription(String vehiclesTypeDescription) {
        this.vehiclesTypeDescription = vehiclesTypeDescription;
    }

        public String getVehiclesTypeModel() {
		return vehiclesTypeModel;
	}

	public void setVehiclesTypeModel(String vehiclesTypeModel) {
		this.vehiclesTypeModel = vehiclesTypeModel;
	}

	/**
	 * Only an empty vehiclesTypeCode is replaced, so a caller-supplied code is kept; the
	 * lock-table controller is asked for a new code for this class's vehiclesTypeCode column,
	 * using a shorter generator pattern than the one VehiclesRegistry uses for base codes.
	 */
	@Override
    public void beforeRecordInsert() {
        if (vehiclesTypeCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            setVehiclesTypeCode( controller_lock.getNewUniqueCodeForTable(this.getClass(), "vehiclesTypeCode"));
        }
    }
    
    
    /**
     * Returns null instead of a list of classes.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }

   
}
