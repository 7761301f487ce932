/*
 * Wraps a web session so callers can fetch one VehiclesRegistry by id or by number plate through
 * INFactoryRecords on that session's SQL connection.
 */
package com.evlelin.vehicles;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;

public class VehiclesUtility {
    INWebSession session;
    public VehiclesUtility(INWebSession session) {
        this.session = session;
    }
    public static VehiclesUtility getNewInstance(INWebSession session) {
        return new VehiclesUtility(session);
    }
    
    
    /**
     * Despite the name, matches the id_VehiclesRegistry column, not vehiclesBaseCode; the factory
     * result is cast and returned as is.
     */
    public VehiclesRegistry getVehiclesFromVehicleCode(String id_VehiclesRegistry) {
           VehiclesRegistry vehicle = (VehiclesRegistry) INFactoryRecords.getNewIstance(session, true).getSingleRecordObject( session.getCnn_sql(), VehiclesRegistry.class, "id_VehiclesRegistry", id_VehiclesRegistry);
           return vehicle; 
    }

    
    /**
     * Matches on the vehiclesNumberPlate column through the same factory call.
     */
    public VehiclesRegistry getVehiclesFromPlate(String vehiclesNumberPlate) {
           VehiclesRegistry vehicle = (VehiclesRegistry) INFactoryRecords.getNewIstance(session, true).getSingleRecordObject( session.getCnn_sql(), VehiclesRegistry.class, "vehiclesNumberPlate", vehiclesNumberPlate);
           return vehicle; 
    }
    
}
