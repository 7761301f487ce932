/*
 * Maintenance record for a vehicle, linked by id_VehiclesRegistry, whose totalPrice is the sum of
 * the VAT-inclusive totals of its MaintenanceList lines. calculateTotalPrice recomputes that sum
 * after each load and before each update. Web-exposed methods create a maintenance from a vehicle
 * base code, add priced lines to an existing maintenance, create a blank line, and list a
 * maintenance's lines as JSON. Each of them looks records up through INFactoryRecords, quoting the
 * text values with escapeSqlValue. The static day query returns one vehicle's maintenances whose
 * operationDate falls within a single calendar day.
 */
package com.evlelin.vehicles;

import com.eterea.data.registry.articles.ArticlesVATTable;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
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

public class Maintenance extends INBaseRecord{
    
    
    
    
    /**
     * Primary key; after an insert the web methods fill it from _getLastInsertIDInConnection on
     * the same connection.
     */
    @INAnnClass(  save = "1", type = 2, json_Include = "1")
    private String       id_Maintenance= "";
    /**
     * Vehicle this maintenance belongs to; addMaintenanceFromApp copies it from the matched
     * VehiclesRegistry, and the day query filters on it.
     */
    @INAnnClass(  save = "1", type = 2, json_Include = "1")
    private String       id_VehiclesRegistry="";
    @INAnnClass(  save = "1", type = 2, size=254, json_Include = "1")
    private String       maintenceType="";
    /**
     * Derived value: calculateTotalPrice overwrites it with the sum of the lines' totalPriceVAT
     * whenever a web session is set.
     */
    @INAnnClass(  save = "1", type = 10, json_Include = "1")
    private BigDecimal   totalPrice= new BigDecimal(0);
    /**
     * Epoch milliseconds, defaulting to the object's creation time; the day query matches it
     * against the half-open window [midnight, next midnight).
     */
    @INAnnClass(  save = "1", type = 3, json_Include = "1")
    private long operationDate = System.currentTimeMillis();
    /**
     * Holds the note after it passes through getBase64String in addMaintenanceFromApp.
     */
    @INAnnClass(  save = "1", type = 2, size=1000, json_Include = "1")
    private String       note_64="";
    
    
    
    public String getId_Maintenance() {
        return id_Maintenance;
    }

    public void setId_Maintenance(String id_Maintenance) {
        this.id_Maintenance = id_Maintenance;
    }

    public String getId_VehiclesRegistry() {
        return id_VehiclesRegistry;
    }

    public void setId_VehiclesRegistry(String id_VehiclesRegistry) {
        this.id_VehiclesRegistry = id_VehiclesRegistry;
    }

    public String getMaintenceType() {
        return maintenceType;
    }

    public void setMaintenceType(String maintenceType) {
        this.maintenceType = maintenceType;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNote_64() {
        return note_64;
    }

    public void setNote_64(String note_64) {
        this.note_64 = note_64;
    }

    public long getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(long operationDate) {
        this.operationDate = operationDate;
    }

    // esegue l'escape di apici e backslash per i valori inseriti tra apici nelle condizioni SQL
    private static String escapeSqlValue(String value) {
        // Backslashes and single quotes are both doubled, so a value such as l'auto becomes
        // l''auto and stays inside the surrounding quotes of the condition.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
 
    /**
     * Creates a blank line for the id_Maintenance in the request and returns it as JSON with its
     * new id, or the status name if the insert fails; the id is not checked against existing
     * maintenances.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewMaintenanceList(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Maintenance    = param.getNoNullParamValue("id_Maintenance");
        MaintenanceList maintenanceList = new MaintenanceList();
        maintenanceList.setWeb_Session        (session);
        maintenanceList.setSql_connection     (session.getCnn_sql());
        maintenanceList.setId_Maintenance(str_id_Maintenance);
        SQL_EXECUTE_STATUS status = maintenanceList.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS)
            return status.toString();
        // recupero l'id della riga appena inserita nella stessa connessione
        maintenanceList.setId_MaintenanceList(maintenanceList._getLastInsertIDInConnection());
        return maintenanceList.toJsonString();
    }
    
    
       /**
        * Recomputing on load and again before update keeps totalPrice in line with the lines
        * currently stored, even when lines changed after this record was last saved.
        */
       @Override
    public void afterRecordLoad() {
        calculateTotalPrice();
    };

    @Override
    public void beforeRecordUpdate() {
        calculateTotalPrice();
    };
    
    
    /**
     * Sums totalPriceVAT over every line with this id_Maintenance, e.g. lines of 122 and 61 give
     * 183. With no session no lookup runs and the stored total is kept; a null list also keeps it,
     * and an empty list sets it to 0. Because the total is set only after the loop, an exception
     * logged mid-loop leaves totalPrice as it was.
     */
    private void calculateTotalPrice(){
        try {
            // il calcolo viene eseguito solo se è presente la web_session
            if (this.getWeb_Session() != null){
                BigDecimal tot = new BigDecimal(0);

                List<INAbstractRecordObject> list = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("where id_Maintenance='"+escapeSqlValue(getId_Maintenance())+"'", "", "", MaintenanceList.class);
                
                if(list != null)
                {
                     for (INAbstractRecordObject single:list){
                         MaintenanceList maintence = (MaintenanceList)single;
                         tot = tot.add(maintence.getTotalPriceVAT());
                     }

                    this.setTotalPrice(tot);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(Maintenance.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Returns the lines of one maintenance as a JSON array built by getJSONArrayTOStringFiltering,
     * or the literal [] when no line matches.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewMaintenanceListFromApp(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Maintenance    = param.getNoNullParamValue("id_Maintenance");
        List<INAbstractRecordObject> list = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_Maintenance='"+escapeSqlValue(str_id_Maintenance)+"'", "", "", MaintenanceList.class,true);
        if (!list.isEmpty()){
            return INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(list);
        }
        return "[]";
    }
    
    /**
     * Creates a maintenance stamped with the current time for the vehicle whose vehiclesBaseCode
     * equals vehicleCode, and returns its JSON with the new id. It returns an empty string when
     * the code is empty or no vehicle matches, and the status name when the insert fails.
     */
    @INAnnClass(exposeOnWeb = true)
    public String addMaintenanceFromApp(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_vehicleCode = param.getNoNullParamValue("vehicleCode");
        String note64 = param.getNoNullParamValue("note.64");
        String maintenceType = param.getNoNullParamValue("maintenceType");
        if (!str_vehicleCode.isEmpty()){
          VehiclesRegistry vehicle = INFactoryRecords.getNewIstance(session).getSingleRecordObject(VehiclesRegistry.class,"vehiclesBaseCode='"+escapeSqlValue(str_vehicleCode)+"'");
          if (vehicle!=null){
              Maintenance maintenance = new Maintenance();
              maintenance.setWeb_Session(session);
              maintenance.setSql_connection     (session.getCnn_sql());
              maintenance.setId_VehiclesRegistry(vehicle.getId_VehiclesRegistry());
              maintenance.setNote_64(INJSonUtility.getNewInstance().getBase64String(note64));
              maintenance.setMaintenceType(maintenceType);
              maintenance.setOperationDate(System.currentTimeMillis());
              SQL_EXECUTE_STATUS status = maintenance.addToDB();
              if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                  return status.toString();
              }
              maintenance.setId_Maintenance(maintenance._getLastInsertIDInConnection());
              return maintenance.toJsonString();
              
          }
        } 
        return "";
    }
    
    /**
     * Adds one priced line to an existing maintenance and returns the line as JSON; an empty or
     * unknown id_Maintenance gives an empty string. An empty price or discount counts as 0, while
     * non-numeric text makes Double.parseDouble throw NumberFormatException.
     */
    @INAnnClass(exposeOnWeb = true)
    public String addMaintenanceListToMaintenance(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Maintenance = param.getNoNullParamValue("id_Maintenance");
        String description = param.getNoNullParamValue("description");
        String price = param.getNoNullParamValue("price");
        String vat = param.getNoNullParamValue("vat");
        String discount = param.getNoNullParamValue("discount");
        if (!str_id_Maintenance.isEmpty()){
          Maintenance maintenance = INFactoryRecords.getNewIstance(session).getSingleRecordObject(Maintenance.class,"id_Maintenance='"+escapeSqlValue(str_id_Maintenance)+"'");
          if (maintenance!=null){
              MaintenanceList maintenanceList = new MaintenanceList();
              maintenanceList.setWeb_Session(session);
              maintenanceList.setSql_connection     (session.getCnn_sql());
              maintenanceList.setId_Maintenance(maintenance.getId_Maintenance());
              maintenanceList.setDescription(description);
              maintenanceList.setPrice(BigDecimal.valueOf(Double.parseDouble(price.isEmpty() ? "0" : price)));
              maintenanceList.setDiscountOnly(Double.parseDouble(discount.isEmpty() ? "0" : discount));
              // An empty vat leaves the line at 0.0 and without a codVat. A rate found in
              // ArticlesVATTable also supplies its code, while a rate not found there is stored
              // without a code.
              if (!vat.isEmpty()){
                  // The rate is concatenated as a double, so a vat of 22 is matched as vat=22.0.
                  ArticlesVATTable singlevat = INFactoryRecords.getNewIstance(session).getSingleRecordObject(ArticlesVATTable.class,"vat="+Double.parseDouble(vat));
                 if (singlevat!=null){
                     maintenanceList.setCodVat(singlevat.getCodVat());
                     maintenanceList.setVat(Double.parseDouble(vat));
                 } else {
                     maintenanceList.setVat(Double.parseDouble(vat));
                 }
              }
              
              maintenanceList.addToDB();
              return maintenanceList.toJsonString();
          }
        } 
        return "";
    }
    
    // filterDate come timestamp in millisecondi (vuoto = oggi)
    public static List<Maintenance> _getMaintenanceListFromVehicleCode(String id_VehiclesRegistry,String filterDate,INWebSession session) throws UnsupportedEncodingException {
        // An empty filterDate maps to 0, and a non-numeric one is logged and also leaves 0; either
        // way the current day is selected.
        long filterDateLong = 0l;
        try {
            filterDateLong = Long.parseLong(filterDate.isEmpty()?"0":filterDate);
        } catch (NumberFormatException e) {
            Logger.getLogger(RefuelingList.class.getName()).log(Level.SEVERE, null, e);
        }
        // Without a vehicle id no query runs, and the method returns null rather than an empty
        // list.
        if (!id_VehiclesRegistry.isEmpty()){
            // se non è indicata una data si estraggono i record a partire dalla data di oggi
            // ottengo l'inizio del giorno 
                Calendar cal = Calendar.getInstance(Locale.ITALY);
                
                if (filterDateLong!=0){
                    cal.setTimeInMillis(filterDateLong);
                }
                // Truncates to midnight of the chosen day in the default time zone, so a timestamp
                // at 15:30 gives the window from 00:00 that day to 00:00 the next day.
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                Date thisDay = cal.getTime();

                // Calendar.add rolls over month and year ends, so 31 December gives 1 January of
                // the next year as the exclusive upper bound.
                cal.add(Calendar.DATE, 1);
                Date towmorrowDay = cal.getTime();
                
                // Both bounds are numeric milliseconds, so only the vehicle id needs quoting.
                List<INAbstractRecordObject> maintenanceList = INFactoryRecords.getNewIstance(session).getRecordsObjects("id_VehiclesRegistry='"+escapeSqlValue(id_VehiclesRegistry)+"' "
                            + "and operationDate >= "+thisDay.getTime() +" and operationDate < "+towmorrowDay.getTime(), "", "", Maintenance.class);
                List<Maintenance> mainList= new ArrayList<>();
                
                for (INAbstractRecordObject maintenance:maintenanceList){
                    Maintenance main = (Maintenance) maintenance;
                    mainList.add(main);
                }

                return mainList;
        } 
        return null;
    }
    
    /**
     * Names VehiclesRegistry as the only class returned as a dependent table for this record.
     */
    @Override
    public List<Class> _getClassDependentTable(){
       List<Class> lista = new ArrayList<>();
       lista.add(VehiclesRegistry.class);
       return lista;
    }

}
