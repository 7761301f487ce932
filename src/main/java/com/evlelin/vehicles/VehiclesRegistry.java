/*
 * Models one vehicle as a persisted INBaseRecord, holding its codes, plate, state and odometer
 * figures, plus descriptions used only for display. After each load, afterRecordLoad fills the
 * descriptions from the QVehiclesRegistry query, then sums this vehicle's RefuelingList rows into
 * total liters and highest kilometers, and only then derives kilometers per liter, so those three
 * steps must run in that order. Before insert, an empty base code is replaced by a generated one.
 * Web-exposed methods create Documentary, Maintenance, RefuelingList, notification and note
 * records tied to a vehicle id read from the request, and one method builds a JSON summary of
 * movements, refuelings and maintenance for a vehicle base code.
 */
package com.evlelin.vehicles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.code.INCodeGeneration;
import com.evlelin.orderman.OrdineListaMovimentiAutomezzo;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Establisces cars listing
 */


public class VehiclesRegistry  extends INBaseRecord  {



    /**
     * Key matched by the QVehiclesRegistry query, by the RefuelingList lookup in calculateFuel and
     * by the child records created below.
     */
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_VehiclesRegistry = "";


    /**
     * Left empty by callers that want a generated code, because beforeRecordInsert fills it in;
     * _getNotificationsOfTheDay finds vehicles by this value.
     */
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesBaseCode = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesTypeCode = "";

        /**
         * Not saved; uppdateVirtualField reloads it after every record load, turning a SQL null
         * into an empty string.
         */
        @INAnnClass(save = "0", type = 2, size = 254, json_Include = "1")
    private String vehiclesTypeDescription = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesPowerSupplyCode = "";

    /**
     * Not saved; refreshed after load from QVehiclesRegistry in the same way as
     * vehiclesTypeDescription.
     */
    @INAnnClass(save = "0", type = 2, size = 254, json_Include = "1")
    private String vehiclesPowerSupplyDescription = "";

    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String personCode = "";

    /**
     * Not saved; copied after load from the personFullDescription column of QVehiclesRegistry.
     */
    @INAnnClass(save = "0", type = 2, size = 254, json_Include = "1")
    private String personDescription = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesDescription = "";
    
    
    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesNumberPlate = "";

    @INAnnClass(save = "1", type = 2, size = 254, json_Include = "1")
    private String vehiclesState = "";

    @INAnnClass(save = "1", type = 6, json_Include = "1")
    private String orderNote_64 = "";

    /**
     * Not saved, and its getter never reads it: getVehiclesFullDescription builds the text from
     * four other fields each time.
     */
    @INAnnClass(save = "0", type = 2, size = 254, json_Include = "1")
    private String vehiclesFullDescription = "";

    

    /**
     * Starting odometer reading; calculateFuel uses it as the floor for vehicleKilometersTraveled,
     * and calculateKMperL subtracts it.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double vehicleKilometersStarted = 0;

    /**
     * Overwritten on each load with the larger of the highest refueling km reading and
     * vehicleKilometersStarted.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double vehicleKilometersTraveled = 0;
   
    /**
     * Overwritten on each load with the sum of liters over this vehicle's refueling rows.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double vehicleFuelLiters = 0;
    
    /**
     * Overwritten on each load by calculateKMperL; stays zero when no fuel is recorded.
     */
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double vehicleKmperL = 0;
    

   
    
    public VehiclesRegistry() {
    }

    public String getId_VehiclesRegistry() {
        return id_VehiclesRegistry;
    }

    public void setId_VehiclesRegistry(String id_VehiclesRegistry) {
        this.id_VehiclesRegistry = id_VehiclesRegistry;
    }

    public String getVehiclesBaseCode() {
        return vehiclesBaseCode;
    }

    
    public void setVehiclesBaseCode(String vehiclesBaseCode) {
        this.vehiclesBaseCode = vehiclesBaseCode;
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

    public String getVehiclesPowerSupplyCode() {
        return vehiclesPowerSupplyCode;
    }

    public void setVehiclesPowerSupplyCode(String vehiclesPowerSupplyCode) {
        this.vehiclesPowerSupplyCode = vehiclesPowerSupplyCode;
    }

    public String getVehiclesPowerSupplyDescription() {
        return vehiclesPowerSupplyDescription;
    }

    public void setVehiclesPowerSupplyDescription(String vehiclesPowerSupplyDescription) {
        this.vehiclesPowerSupplyDescription = vehiclesPowerSupplyDescription;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    public String getVehiclesDescription() {
        return vehiclesDescription;
    }

    public void setVehiclesDescription(String vehiclesDescription) {
        this.vehiclesDescription = vehiclesDescription;
    }

    
    public String getVehiclesNumberPlate() {
	return vehiclesNumberPlate;
    }

    public void setVehiclesNumberPlate(String vehiclesNumberPlate) {
        this.vehiclesNumberPlate = vehiclesNumberPlate;
    }


    public String getVehiclesState() {
        return vehiclesState;
    }
    
    public void setVehiclesState(String vehiclesState) {
        this.vehiclesState = vehiclesState;
    }

    public String getOrderNote_64() {
        return orderNote_64;
    }

    public void setOrderNote_64(String orderNote_64) {
        this.orderNote_64 = orderNote_64;
    }
    /**
     * Composed on every call, so a value given to the setter is not what callers get back; for
     * example description Van, plate AB123CD, type Truck and supply Diesel give "Van (AB123CD)
     * Truck - Diesel".
     */
    public String getVehiclesFullDescription() {
        return (getVehiclesDescription() + " (" +   getVehiclesNumberPlate() + ") " +   getVehiclesTypeDescription() + " - " +   getVehiclesPowerSupplyDescription());
    }
    public void setVehiclesFullDescription(String vehiclesFullDescription) {
        this.vehiclesFullDescription = vehiclesFullDescription;
    }

 
    public double getVehicleKilometersStarted() {
        return vehicleKilometersStarted;
    }

    public void setVehicleKilometersStarted(double vehicleKilometersStarted) {
        this.vehicleKilometersStarted = vehicleKilometersStarted;
    }

    public double getVehicleKilometersTraveled() {
        return vehicleKilometersTraveled;
    }

    public void setVehicleKilometersTraveled(double vehicleKilometersTraveled) {
        this.vehicleKilometersTraveled = vehicleKilometersTraveled;
    }

    public double getVehicleFuelLiters() {
        return vehicleFuelLiters;
    }

    public void setVehicleFuelLiters(double vehicleFuelLiters) {
        this.vehicleFuelLiters = vehicleFuelLiters;
    }

    public double getVehicleKmperL() {
        return vehicleKmperL;
    }

    public void setVehicleKmperL(double vehicleKmperL) {
        this.vehicleKmperL = vehicleKmperL;
    }

    /**
     * Reads the type, power-supply and person descriptions for this id from QVehiclesRegistry,
     * skipping rows flagged record_deleted, and copies them into the fields that are not saved.
     */
    private void uppdateVirtualField() {
        try {
            PreparedStatement st = getSql_connection().prepareStatement("select vehiclesPowerSupplyDescription,\n" +
                                             "vehiclesTypeDescription,\n" +
                                             "personFullDescription\n" +
                                             "from QVehiclesRegistry qvr \n" +
                                             "where record_deleted = false and id_VehiclesRegistry = ?");
            st.setString(1, getId_VehiclesRegistry());
            ResultSet rs = st.executeQuery();
            // Only the first matching row is used; when none matches, the three descriptions keep
            // their previous values.
            if (rs.next()) {
                setVehiclesPowerSupplyDescription(Objects.toString(rs.getString("vehiclesPowerSupplyDescription"), ""));
                setVehiclesTypeDescription(Objects.toString(rs.getString("vehiclesTypeDescription"), ""));
                setPersonDescription(rs.getString("personFullDescription"));

            }
            rs.close();
            st.close();
        } catch (SQLException ex) {
            // Errors are only logged, so loading goes on with whatever descriptions were already
            // set.
            Logger.getLogger(VehiclesRegistry.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void afterRecordLoad() {
        uppdateVirtualField();
        // Must follow the description refresh and precede calculateKMperL, which divides using the
        // liters and kilometers computed here.
        calculateFuel();
        calculateKMperL ();


    }
    
    /**
     * Loads every RefuelingList row for this vehicle, adds up its liters and keeps the highest km
     * reading; any exception raised in the try block is discarded, leaving the values reached so
     * far.
     */
    private void calculateFuel() {
        // Reset first so that loading the same object again does not add the liters twice.
        vehicleFuelLiters  = 0;
        try {
               // Backslashes and single quotes are doubled so the id stays inside the
               // single-quoted SQL literal built below; O'Neil becomes O''Neil.
               String escaped_id_VehiclesRegistry = id_VehiclesRegistry.replace("\\", "\\\\").replace("'", "''");
               List<INAbstractRecordObject> list =  INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("where id_VehiclesRegistry ='"+ escaped_id_VehiclesRegistry + "'", "",  "", RefuelingList.class, true);

                double maxKM = 0; 
                for (INAbstractRecordObject single : list) {
                RefuelingList refueling = (RefuelingList)single;
                    // Tracks the highest odometer reading among the refuelings, starting from
                    // zero.
                    if (maxKM<refueling.getKmTraveled()) {
                        maxKM = refueling.getKmTraveled();
                    }
                vehicleFuelLiters += refueling.getLitersFuel();
            }
            // Example: started at 1000 with refuelings at 1200 and 1500 km gives 1500; with no
            // refuelings maxKM stays 0, so the starting value is used and the distance becomes
            // zero.
            if (maxKM>vehicleKilometersStarted)  {
                    vehicleKilometersTraveled=maxKM;
            }  else {        
                vehicleKilometersTraveled=vehicleKilometersStarted;
            }
        } catch (Exception e) {
        }
    }

    private void calculateKMperL () {
        // Determine the km traveled since the vehicle's starting kilometers
        double kmtraveled = vehicleKilometersTraveled - vehicleKilometersStarted;
        // Example: 1500 - 1000 = 500 km over 75 liters gives about 6.67; when no liters are
        // recorded the result is 0.0, which avoids a division by zero.
        vehicleKmperL = (vehicleFuelLiters!=0.0)? (kmtraveled / vehicleFuelLiters) : 0.0;
    }

    @Override
    public void beforeRecordInsert() {
        // Only an empty base code is replaced, so a code set by the caller is kept; the lock-table
        // controller is asked for a new code for this class's vehiclesBaseCode column, using the
        // generator built from the pattern shown.
        if (vehiclesBaseCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAAAA", false));
            setVehiclesBaseCode( controller_lock.getNewUniqueCodeForTable(this.getClass(), "vehiclesBaseCode"));
        }
    }
    
    /**
     * Creates a Documentary linked to the vehicle id from the request, stamped with the current
     * time; returns the status text if the insert fails, otherwise the new record as JSON.
     */
    @INAnnClass (exposeOnWeb = true)
    public String _getNewDocumentary(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        
        String str_id_VehiclesRegistry = param.getNoNullParamValue("id_VehiclesRegistry");
        Documentary newlink = new Documentary();
        // Single quotes are removed from the id before it is stored as the reference; the
        // Maintenance and RefuelingList creators below pass the id unchanged.
        newlink.setId_record_Ref(str_id_VehiclesRegistry.replaceAll("'", ""));
        newlink.setClass_TableRef(VehiclesRegistry.class.getCanonicalName());
        newlink.setDocumentary_Date(System.currentTimeMillis());
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        // The generated key is read back from the same connection right after the insert, so no
        // other insert may run on that connection in between.
        newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
        return newlink.toJsonString();
    }
    
    
    
    
    /**
     * Inserts an otherwise empty Maintenance row for the vehicle and returns it as JSON with its
     * new id, or the failing status text.
     */
    @INAnnClass ( exposeOnWeb = true)
    public String _getNewMaintenance(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_VehiclesRegistry = param.getNoNullParamValue("id_VehiclesRegistry");
        Maintenance vehicles_maintenance = new Maintenance();
        vehicles_maintenance.setWeb_Session(session);
        vehicles_maintenance.setSql_connection(session.getCnn_sql());
        vehicles_maintenance.setId_VehiclesRegistry(str_id_VehiclesRegistry);
        SQL_EXECUTE_STATUS status = vehicles_maintenance.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        vehicles_maintenance.setId_Maintenance(vehicles_maintenance._getLastInsertIDInConnection());
        return vehicles_maintenance.toJsonString();
    }
    
    
    
    
    /**
     * Same pattern as _getNewMaintenance, creating a RefuelingList row for the vehicle.
     */
    @INAnnClass ( exposeOnWeb = true)
    public String _getNewRefuelingList(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_VehiclesRegistry = param.getNoNullParamValue("id_VehiclesRegistry");
        RefuelingList refuelingList = new RefuelingList();
        refuelingList.setWeb_Session(session);
        refuelingList.setSql_connection(session.getCnn_sql());
        refuelingList.setId_VehiclesRegistry(str_id_VehiclesRegistry);
        SQL_EXECUTE_STATUS status = refuelingList.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        refuelingList.setId_RefuelingList(refuelingList._getLastInsertIDInConnection());
        return refuelingList.toJsonString();
    }

    
    
    
    
    /**
     * Creates a notification for an existing vehicle, referencing the current app class and this
     * table; answers SQL_RECORD_NOT_FOUND when no vehicle has the id.
     */
    @INAnnClass ( exposeOnWeb = true)
    public String _getNewNotification(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_VehiclesRegistry = param.getNoNullParamValue("id_VehiclesRegistry");
        // The vehicle is loaded from the database only to check that it exists and to build the
        // detail text.
        VehiclesRegistry vehicles = (VehiclesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), VehiclesRegistry.class, "id_VehiclesRegistry", str_id_VehiclesRegistry);
        if (vehicles != null) {
            // se esiste il record vai in avanti con creazione notifica
            INNotification vehicles_notification = new INNotification();
            vehicles_notification.setWeb_Session(session);
            vehicles_notification.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
            vehicles_notification.setId_record_Ref(str_id_VehiclesRegistry.replaceAll("'", ""));
            vehicles_notification.setClass_TableRef(VehiclesRegistry.class.getCanonicalName());
            // Example: base code 00012, description Van and plate AB123CD give "00012 - Van
            // AB123CD".
            vehicles_notification.setRecord_ref_detail(vehicles.getVehiclesBaseCode() + " - " + vehicles.getVehiclesDescription() + " " + vehicles.getVehiclesNumberPlate());
            vehicles_notification.setSql_connection(session.getCnn_sql());
            SQL_EXECUTE_STATUS status = vehicles_notification.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            }
            vehicles_notification.setId_INNotification(vehicles_notification._getLastInsertIDInConnection());
            return vehicles_notification.toJsonString();
        } else {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
    }
    
    
    
    
    
    /**
     * Insert a note in the records table of Inc_Note.class
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNote(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
          String str_id_VehiclesRegistry     = param.getNoNullParamValue("id_VehiclesRegistry");
          // Looks up the vehicle through the session's last soft-update record instead of querying
          // the database, so the note is refused when the session holds none for this id.
          VehiclesRegistry vehicles = (VehiclesRegistry) session.getLastSoftUpdateRecord(VehiclesRegistry.class, str_id_VehiclesRegistry);
          if (vehicles!=null) {
            Inc_Note newlink = new Inc_Note();
            newlink.setId_record_Ref(str_id_VehiclesRegistry.replaceAll("'", ""));
            newlink.setClass_TableRef(VehiclesRegistry.class.getCanonicalName());
            // Example: code 00012, description Van and plate AB123CD give "RifVeicolo -> (00012)
            // Van AB123CD".
            newlink.setDescription_record_Ref("RifVeicolo -> (" + vehicles.getVehiclesBaseCode() + ") " + vehicles.getVehiclesDescription() + " " + vehicles.getVehiclesNumberPlate());
            newlink.setNote_Date(System.currentTimeMillis());
            newlink.setSql_connection(session.getCnn_sql());
            newlink.setWeb_Session(session);
            SQL_EXECUTE_STATUS status = newlink.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            } else {
                newlink.setId_Inc_Note(newlink._getLastInsertIDInConnection());
                return newlink.toJsonString();
            }
          } else {
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();              
          }
    }

    
    
    
    /**
     * Returns a hand-built JSON object with movement, refueling and maintenance arrays for the
     * vehicle whose base code is in the request, or an empty object when no vehicle has that code.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNotificationsOfTheDay(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_vehicleCode = param.getNoNullParamValue("vehicleCode");
   

        // The JSON text is concatenated by hand, so the commas added after the first two arrays
        // must stay in step with the order of the keys.
        String response = "{";
         try {   
                // Check Vehicle Code (escaped, as it is placed inside an SQL literal)
                String safe_vehicleCode = str_vehicleCode.replace("\\", "\\\\").replace("'", "''");
                // The escaped code is used only in this SQL condition.
                VehiclesRegistry vehicle = (VehiclesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObject(VehiclesRegistry.class, "vehiclesBaseCode='"+safe_vehicleCode+"'", true);
                
                // Check if the vehicle's code exists in the db
                if (vehicle != null) {
                        // Collect the vehicle's movement notifications
                        List <OrdineListaMovimentiAutomezzo> movmentList = OrdineListaMovimentiAutomezzo._getNotifyFromVehicleCode(str_vehicleCode, session);

                        // Movements are looked up by the raw base code, while refuelings and
                        // maintenance below are looked up by the vehicle's id.
                        if (!movmentList.isEmpty()) {
                            response +="\n \"movement\" : ";
                            response += INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering (movmentList);
                            response += ","; 
                        } else {
                            response += "\n \"movement\" : [] ," ;
                        }

                        // Check if there are refueling list
                         List <RefuelingList> refuelingList = RefuelingList._getFuelListFromVehicleCode(vehicle.getId_VehiclesRegistry(), "", session);
                        if (!refuelingList.isEmpty()) {
                             response +="\n \"refueling\" : ";
                             response += INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering (refuelingList);
                             response +=",";
                         } else {
                             response += " \n \"refueling\" : [] ,";
                         }
                    
                        // Check if there are maintenance list
                        List <Maintenance> maintenanceingList = Maintenance._getMaintenanceListFromVehicleCode(vehicle.getId_VehiclesRegistry(), "", session);
                        // Maintenance is the last key, so neither of its branches adds a trailing
                        // comma.
                        if (!maintenanceingList.isEmpty()) {
                            response +="\n \"maintenance\" : ";
                            response +=  INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering (maintenanceingList) ;
                            response +="";
                        } else {
                            response += "\n \"maintenance\" :[] " ;
                        }

                }
                // Appended whether or not the vehicle was found, so an unknown code yields {}.
                response +="}";

            } catch (NumberFormatException e) {
                  Logger.getLogger(RefuelingList.class.getName()).log(Level.SEVERE, null, e);
            }
        return response;
    }
    
    
    /**
     * Returns null instead of a list of classes.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }

   
}
