/*
 * Defines the SQL behind a query view that lists each person-to-vehicle link together with the
 * vehicle's description, plate, type and power supply texts, read from QVehiclesRegistry.
 */
package com.evlelin.associati;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * query dei veicoli associati a una persona, con le descrizioni del veicolo
 */
public class QListDependedVehicles extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        // The left join keeps links whose code has no live registry row, and their description
        // columns come back NULL. The record_deleted test sits in the join condition rather than a
        // WHERE, so a deleted vehicle blanks the descriptions instead of dropping the link.
        return "select ldv.id_ListDependedVehicles,\n"
                + "ldv.id_CustomersAndSuppliers,\n"
                + "ldv.companyCode,\n"
                + "ldv.vehiclesBaseCode,\n"
                + "qvr.vehiclesDescription,\n"
                + "qvr.vehiclesNumberPlate,\n"
                + "qvr.vehiclesTypeDescription,\n"
                + "qvr.vehiclesPowerSupplyDescription,\n"
                + "ldv.record_deleted\n"
                + "from ListDependedVehicles ldv\n"
                + "left join QVehiclesRegistry qvr on qvr.vehiclesBaseCode = ldv.vehiclesBaseCode and qvr.record_deleted = FALSE";
    }
}
