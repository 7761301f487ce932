/*
 * Stores one link between a customer or supplier and a vehicle, by the vehicle's base code and the
 * owning company code. The ids, companyCode and vehiclesBaseCode carry save = "1". The four
 * vehicle description fields carry save = "0" and json_Include = "1". afterRecordLoad fills those
 * four after each load by reading the VehiclesRegistry record with the same vehiclesBaseCode.
 * _getClassDependentTable names CustomersAndSuppliers as the table these rows depend on.
 */
package com.evlelin.associati;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.db.model.INBaseRecord;
import com.evlelin.vehicles.VehiclesRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Veicoli associati a una persona
 */
public class ListDependedVehicles extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1", type = 2)
    private String id_ListDependedVehicles = "";

    @INAnnClass(save = "1", json_Include = "1", type = 2)
    private String id_CustomersAndSuppliers = "";

    @INAnnClass(save = "1", json_Include = "1", type = 2, size = 254)
    private String companyCode = "";

    @INAnnClass(save = "1", json_Include = "1", type = 2, size = 254)
    private String vehiclesBaseCode = "";

    /**
     * These four fields start empty and are set only by afterRecordLoad, from the matching
     * vehicle. They go out in JSON but carry save = "0".
     */
    @INAnnClass(save = "0", json_Include = "1", type = 2, size = 254)
    private String vehiclesDescription = "";

    @INAnnClass(save = "0", json_Include = "1", type = 2, size = 254)
    private String vehiclesNumberPlate = "";

    @INAnnClass(save = "0", json_Include = "1", type = 2, size = 254)
    private String vehiclesTypeDescription = "";

    @INAnnClass(save = "0", json_Include = "1", type = 2, size = 254)
    private String vehiclesPowerSupplyDescription = "";

    public void setId_ListDependedVehicles(String id_ListDependedVehicles) {
        this.id_ListDependedVehicles = id_ListDependedVehicles;
    }

    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    // descrizioni del veicolo associato
    @Override
    public void afterRecordLoad() {
        // Looks up the vehicle through the record's own session and connection, matching on this
        // row's vehiclesBaseCode. When no vehicle matches, the lookup yields null and the
        // descriptions keep their previous values, which are empty strings on a fresh instance.
        VehiclesRegistry vehicle = (VehiclesRegistry) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getSql_connection(), VehiclesRegistry.class, "vehiclesBaseCode", vehiclesBaseCode);
        if (vehicle != null) {
            vehiclesDescription = vehicle.getVehiclesDescription();
            vehiclesNumberPlate = vehicle.getVehiclesNumberPlate();
            vehiclesTypeDescription = vehicle.getVehiclesTypeDescription();
            vehiclesPowerSupplyDescription = vehicle.getVehiclesPowerSupplyDescription();
        }
    }

    /**
     * Builds a new list on each call, holding only CustomersAndSuppliers, the table that
     * id_CustomersAndSuppliers refers to.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> list = new ArrayList<>();
        list.add(CustomersAndSuppliers.class);
        return list;
    }
}
