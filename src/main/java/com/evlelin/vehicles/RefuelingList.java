/*
 * Records vehicle refuelings and exposes web actions that add and update them. Both web methods
 * read request parameters and look up the vehicle. They reject a kilometre reading that is not
 * above the vehicle's current kilometres with "RANGE_ERROR", and they answer "FORMAT_ERROR" when a
 * number cannot be parsed. actionEventCancelUpdate repeats the kilometre check when the record
 * layer cancels an update. _getFuelListFromVehicleCode returns one vehicle's entries whose
 * operationDate falls within a single calendar day.
 */
package com.evlelin.vehicles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.action.event.INActionEvt_ShowMessageBox;
import com.inceptium.util.INJSonUtility;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RefuelingList extends INBaseRecord{
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_RefuelingList="";
    
    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_VehiclesRegistry="";
    
    @INAnnClass(save = "1", type = 10, json_Include = "1")
    private BigDecimal price = new BigDecimal(0);
    
    /**
     * Defaults to the creation time in epoch milliseconds; addVehicleRefuel never sets it, so a
     * new entry is dated when it is built, and the day filter below compares against this value.
     */
    @INAnnClass(save = "1", type = 3, json_Include = "1")
    private long operationDate = System.currentTimeMillis();
    
    @INAnnClass(save = "1", type = 9, json_Include = "1")
    private double kmTraveled = 0;
    
    @INAnnClass(save = "1", type = 9, size = 254, json_Include = "1")
    private double litersFuel = 0;

    @INAnnClass(save = "1", type = 2, size = 1000, json_Include = "1")
    private String note_64 = "";

    public String getId_RefuelingList() {
        return id_RefuelingList;
    }

    public void setId_RefuelingList(String id_RefuelingList) {
        this.id_RefuelingList = id_RefuelingList;
    }

    public String getId_VehiclesRegistry() {
        return id_VehiclesRegistry;
    }

    public void setId_VehiclesRegistry(String id_VehiclesRegistry) {
        this.id_VehiclesRegistry = id_VehiclesRegistry;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public long getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(long operationDate) {
        this.operationDate = operationDate;
    }

    public double getKmTraveled() {
        return kmTraveled;
    }

    public void setKmTraveled(double kmTraveled) {
        this.kmTraveled = kmTraveled;
    }

    public double getLitersFuel() {
        return litersFuel;
    }

    public void setLitersFuel(double litersFuel) {
        this.litersFuel = litersFuel;
    }

    public String getNote_64() {
        return note_64;
    }

    public void setNote_64(String note_64) {
        this.note_64 = note_64;
    }

    // escapes a value placed inside a quoted SQL literal
    private static String escapeSql(String value){
        // Backslashes are doubled and single quotes doubled, so O'Neil\x becomes O''Neil\\x and
        // the value cannot close the surrounding quote.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    @INAnnClass(exposeOnWeb = true)
    public String addVehicleRefuel(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        String str_vehicleCode=param.getNoNullParamValue("vehicleCode");
        String km= param.getNoNullParamValue("kmTraveled");
        String liters= param.getNoNullParamValue("litersFuel");
        String price= param.getNoNullParamValue("price");
        String note = param.getNoNullParamValue("note.b64");
        String response="";
        try{
            // The vehicle is found by its base code; when this yields null, no branch runs and the
            // caller receives an empty string.
            VehiclesRegistry vehicle = (VehiclesRegistry)INFactoryRecords.getNewIstance(session).getSingleRecordObject(VehiclesRegistry.class, "vehiclesBaseCode='"+escapeSql(str_vehicleCode)+"'",true);
            if (vehicle!=null){                                
                // Equal values are rejected too: with the vehicle at 12000, km "12000" gives
                // RANGE_ERROR while "12050" is saved. Empty or non-numeric km throws
                // NumberFormatException, caught below.
                if(vehicle.getVehicleKilometersTraveled()<Double.parseDouble(km)){
                    RefuelingList refuelingList=new RefuelingList();
                    // The new record gets the session and its SQL connection before addToDB writes
                    // it.
                    refuelingList.setWeb_Session(session);
                    refuelingList.setSql_connection(session.getCnn_sql());
                    refuelingList.setId_VehiclesRegistry(vehicle.getId_VehiclesRegistry());
                    refuelingList.setKmTraveled(Double.parseDouble(km));
                    refuelingList.setLitersFuel(Double.parseDouble(liters));
                    // km, liters and price are all parsed before addToDB, so a bad value in any of
                    // them stores nothing. BigDecimal.valueOf uses the double's shortest text
                    // form, so "12.5" becomes exactly 12.5.
                    refuelingList.setPrice(BigDecimal.valueOf(Double.parseDouble(price)));
                    refuelingList.setNote_64(INJSonUtility.getNewInstance().getBase64String(note));
                    refuelingList.addToDB();

                    // On success the caller receives the saved record as JSON.
                    response= refuelingList.toJsonString();
                }else{
                    response="RANGE_ERROR";
                }             
            }
        }catch(NumberFormatException e){
            Logger.getLogger(RefuelingList.class.getName()).log(Level.SEVERE, null, e);
            // The exception is logged and only the code string reaches the caller.
            response="FORMAT_ERROR";
        }
        return response;
    }
    
    @INAnnClass(exposeOnWeb = true)
    public String updateVehicleRefuel(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException{
        String str_id_RefuelingList=param.getNoNullParamValue("id_RefuelingList");
        String km= param.getNoNullParamValue("kmTraveled");
        String liters= param.getNoNullParamValue("litersFuel");
        String price= param.getNoNullParamValue("price");
        String note = param.getNoNullParamValue("note.b64");
        String response="";
        try{
            // The entry is located by its own id; a missing entry leaves the response empty.
            RefuelingList refuelingList=(RefuelingList)INFactoryRecords.getNewIstance(session).getSingleRecordObject(RefuelingList.class, "id_RefuelingList='"+escapeSql(str_id_RefuelingList)+"'",true);
            if (refuelingList!=null){
                VehiclesRegistry vehicle = (VehiclesRegistry)INFactoryRecords.getNewIstance(session).getSingleRecordObject(VehiclesRegistry.class, "id_VehiclesRegistry='"+refuelingList.getId_VehiclesRegistry()+"'",true);
                if(vehicle!=null){
                    // The new reading is compared with the vehicle's current kilometres, not with
                    // the entry's previous value.
                    if(vehicle.getVehicleKilometersTraveled()<Double.parseDouble(km)){
                        refuelingList.setId_VehiclesRegistry(vehicle.getId_VehiclesRegistry());
                        refuelingList.setKmTraveled(Double.parseDouble(km));
                        refuelingList.setLitersFuel(Double.parseDouble(liters));
                        refuelingList.setPrice(BigDecimal.valueOf(Double.parseDouble(price)));
                        refuelingList.setNote_64(INJSonUtility.getNewInstance().getBase64String(note));                       
                        // Unlike addVehicleRefuel, a successful update leaves the response as an
                        // empty string, the same answer as a missing entry or vehicle.
                        refuelingList.updateCurrentIDToDB(true);
                    }else{
                        response="RANGE_ERROR";
                    }
                }
            }
        }catch(NumberFormatException e){
            Logger.getLogger(RefuelingList.class.getName()).log(Level.SEVERE, null, e);
            response="FORMAT_ERROR";
        }
        return response;
    } 
    
    /**
     * No work is done after an update.
     */
    public void afterRecordUpdate() {
    }
    
    /**
     * Names VehiclesRegistry as the only table this record depends on.
     */
    public List<Class> _getClassDependentTable(){
        List<Class> lista = new ArrayList<>();
        lista.add(VehiclesRegistry.class);
        return lista;
    }

    /* --- DataBase Handler ----------------------------------------------------- */
    @Override
    public INActionEvent actionEventCancelUpdate(boolean deleteRecord){
        // The parent's result is kept; only when it returns no event and the record is being kept
        // rather than deleted is the kilometre rule checked again.
        Object o = super.actionEventCancelUpdate(deleteRecord);
        if (o==null && !deleteRecord){
            try{
                VehiclesRegistry vehicle = (VehiclesRegistry)INFactoryRecords.getNewIstance(this.getWeb_Session()).getSingleRecordObject(VehiclesRegistry.class, "id_VehiclesRegistry='"+getId_VehiclesRegistry()+"'",true);
            // A reading at or below the vehicle's kilometres yields a message box event; any
            // exception here, including a null vehicle, is logged and the parent's null result is
            // returned.
            if(vehicle.getVehicleKilometersTraveled()>=getKmTraveled())o=new INActionEvt_ShowMessageBox("You have entered too small a value, you are out of the rainge!!!");
                 
            }catch(Exception e){
                Logger.getLogger(RefuelingList.class.getName()).log(Level.SEVERE, null, e);
            }
            
        }
        return (INActionEvent) o;
        
    }
    
    //query dinamica sul DB dei rifornimenti del veicolo nel giorno indicato
    public static List <RefuelingList> _getFuelListFromVehicleCode(String id_VehiclesRegistry, String filterDate, INWebSession session) throws UnsupportedEncodingException{
        long filterDateLong=0;
        try{
            // An empty or unparseable date leaves 0, which selects today below.
            filterDateLong = Long.parseLong(filterDate.isEmpty()?"0":filterDate);
        }catch(NumberFormatException e){
            Logger.getLogger(RefuelingList.class.getName()).log(Level.SEVERE, null, e);
        }
        // An empty vehicle id returns null, not an empty list.
        if (!id_VehiclesRegistry.isEmpty()) {
            // Calendar.getInstance(Locale) uses the JVM default time zone, so day boundaries
            // follow that zone; the locale does not shift them.
            Calendar cal = Calendar.getInstance(Locale.ITALY);
            // se la data non è indicata si usa la data di oggi
            if (filterDateLong!=0) {
                cal.setTimeInMillis(filterDateLong);
            }
            // Truncates to midnight, e.g. a filter at 15:30 on some day gives that day's
            // 00:00:00.000.
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date thisDay = cal.getTime();
            // Adding one day moves to the next midnight, rolling over month and year ends, so the
            // range is the half-open interval [thisDay, towmorrowDay).
            cal.add(Calendar.DAY_OF_MONTH, 1);
            Date towmorrowDay = cal.getTime();
            
            /* ora devo ritornare i fornimenti di questo giorno */
            List <INAbstractRecordObject> fuelList=INFactoryRecords.getNewIstance(session).getRecordsObjects("id_VehiclesRegistry='" + escapeSql(id_VehiclesRegistry) + "' and operationDate >= "+ thisDay.getTime() +" and operationDate < "+ towmorrowDay.getTime(), "", "", RefuelingList.class);
            List<RefuelingList> refuelList= new ArrayList<>();
            // Each record is cast so callers get a typed list in the order the query returned.
            for (INAbstractRecordObject refuel : fuelList){
                RefuelingList fuel = (RefuelingList) refuel;
                refuelList.add(fuel);
            }
            return refuelList;
        } 
        return null;
        
    }
}
