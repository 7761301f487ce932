/*
 * Stores one trip record (codes for order type, subcontractor, driver and vehicle, a day and a
 * load time), keeps its pallet total in step with its orders, and serves trip data to web callers.
 * Inserting generates a code when none is set, updating re-sums pallets from the Ordine rows that
 * share id_ListaViaggi, and loading fills the description fields from the referenced records. The
 * web methods create a documentary, order, notification or note tied to a trip id and return the
 * new record as JSON, or the failing status text. The static helpers list a vehicle's trips or
 * orders for one calendar day.
 */
package com.evlelin.orderman;

import com.eterea.data.docmanag.DocumentManagement;
import com.eterea.data.registry.person.CustomersAndSuppliers;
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
import com.evlelin.vehicles.VehiclesRegistry;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ListaViaggi extends INBaseRecord
{
    /**
     * Key that Ordine rows carry in their own id_ListaViaggi field and that the linked
     * documentary, note and notification rows store as their record reference, so the pallet sum
     * and the order queries all join on it.
     */
    @INAnnClass(save = "1",type=2,json_Include = "1")          private String id_ListaViaggi           = "";
    /**
     * Set by beforeRecordInsert when still empty on insert; a code set by the caller before insert
     * is kept.
     */
    @INAnnClass(save = "1",type=2,size=254,json_Include = "1")         private String codListaViaggi           = "";
    @INAnnClass(save = "1",type=2,size=254,json_Include = "1")         private String codOrderType             = "";
    /**
     * Filled in afterRecordLoad from the OrderType whose codOrderType matches, and reused in the
     * notification and note labels.
     */
    @INAnnClass(save = "0",type=2,size=254,json_Include = "1")         private String descriptionOrderType     = "";
    /**
     * Starts as the creation instant in epoch milliseconds; the vehicle queries compare it against
     * a midnight-to-midnight window, so it must stay in epoch milliseconds.
     */
    @INAnnClass(save = "1",type=3,size=254,json_Include = "1")       private long   giorno                   = System.currentTimeMillis();
    @INAnnClass(save = "1",type=2, size=254,json_Include = "1")        private String codSubvettore            = "";
    /**
     * Like the driver and vehicle descriptions and the number plate, filled in afterRecordLoad
     * from the record that the matching code points to, and left unchanged when that code is empty
     * or no record matches.
     */
    @INAnnClass(save = "0",type=2, size=254,json_Include = "1")        private String descriptionSubvettore    = "";
    @INAnnClass(save = "1",type=2,size=254,json_Include = "1")         private String codAutista               = "";
    @INAnnClass(save = "0",type=2,size=254,json_Include = "1")         private String descriptionAutista       = "";
    @INAnnClass(save = "1",type=2,size=254,json_Include = "1")         private String codMezzo                 = "";
    @INAnnClass(save = "0",type=2,size=254,json_Include = "1")         private String descriptionMezzo         = "";
    @INAnnClass(save = "0",type=2,size=254,json_Include = "1")         private String vehiclesNumberPlate      = "";
    /**
     * Replaced on every update by the sum over the linked orders, so a value set directly only
     * lasts until the next update.
     */
    @INAnnClass(save = "1",type=0,json_Include = "1")                     private int    numeroPallet             = 0;
    @INAnnClass(save = "1",type=2,size=254,json_Include = "1")         private String statoOrdine              = "";
    @INAnnClass(save = "1",type=6,json_Include = "1")             private String orderNote_64             = "";
    @INAnnClass(save = "1",type=2 ,size=254,json_Include="1")          private String workstationsCode         = "";         // Work centre Code
    @INAnnClass(save = "1",type=2, size=254,json_Include="1")          private String workstationsDescription  = "";         //  Work centre Description        
    @INAnnClass(save = "1",type=3,size=254,json_Include = "1")       private long   loadHour                 = System.currentTimeMillis();
    
    
    public ListaViaggi() {}

    public String getId_ListaViaggi() {
        return id_ListaViaggi;
    }

    public void setId_ListaViaggi(String id) {
        this.id_ListaViaggi = id;
    }


    public String getCodListaViaggi() {
        return codListaViaggi;
    }

    public void setCodListaViaggi(String code) {
        this.codListaViaggi=code;
    }


    public String getCodOrderType() {
        return codOrderType;
    }

    public void setCodOrderType(String code) {
        this.codOrderType=code;
    }

    public String getDescriptionOrderType() {
        return descriptionOrderType;
    }

    public void setDescriptionOrderType(String description) {
        this.descriptionOrderType=description;
    }

    public long getGiorno() {
        return giorno;
    }
    public void setGiorno(long giorno) {
        this.giorno=giorno;
    }


    public String getCodSubvettore() {
        return codSubvettore;
    }
    public void setCodSubvettore(String cod) {
        this.codSubvettore=cod;
    }

    public String getDescriptionSubvettore()
    { return descriptionSubvettore;}
    public void setDescriptionSubvettore(String descriptionSubvettore) {
        this.descriptionSubvettore=descriptionSubvettore;
    }
    

    public String getCodAutista() {
        return codAutista;
    }
    public void  setCodAutista(String codAutista) {
        this.codAutista= codAutista;
    }
    
    public String getDescriptionAutista()
    { return  descriptionAutista;   }
    public void   setDescriptionAutista(String descriptionAutista)
    {this.descriptionAutista=descriptionAutista;}
    
    

    public String getCodMezzo() {
        return codMezzo;
    }
    public void  setCodMezzo(String codmezzo) {
        this.codMezzo=codmezzo;
    }
    
    public String getDescriptionMezzo()
    {
        return descriptionMezzo;
    }
    public void  setDescriptionMezzo(String desc)
    {
        descriptionMezzo=desc;
    }
    

    public int getNumeroPallet() {
        return numeroPallet;
    }
    public void setNumeroPallet(int pallet)
    {
        this.numeroPallet=pallet;
    }
    
    
    public String getStatoOrdine() {
        return statoOrdine;
    }
    public void setStatoOrdine(String desc)
    { this.statoOrdine=desc; }

    public String getOrderNote_64() {
        return orderNote_64;
    }
    public void   setOrderNote_64(String   order64)
    {  this.orderNote_64=order64;}
    
   public String getWorkstationsCode() {
        return workstationsCode;
    }
   public void   setWorkstationsCode(String  code)
   {    this.workstationsCode=code;}   
   public String getWorkstationsDescription() {
           return workstationsDescription;
    }
   public void  setWorkstationsDescription(String  description)
   {   this.workstationsDescription=description;} 

   public String getVehiclesNumberPlate() {
           return vehiclesNumberPlate;
   }
   public void  setVehiclesNumberPlate(String  targa)
   {    this.vehiclesNumberPlate=targa;}
   
    public long getLoadHour()
    {
        return loadHour;
    }
    public void setLoadHour(long ora)
    {
        this.loadHour=ora;
    }
    /**
     * Generates the code only when it is empty, through INLockTableController, which asks for a
     * code for the codListaViaggi column of this table.
     */
    @Override
    public void beforeRecordInsert() 
    {
        if(this.codListaViaggi.isEmpty())
        {
            INLockTableController controller_lock = new INLockTableController(this.getSql_connection(), new INCodeGeneration("AAAAAA", false));
            this.setCodListaViaggi(controller_lock.getNewUniqueCodeForTable(this.getClass(), "codListaViaggi"));
        }
    }
    
    /**
     * Re-sums pallets before each update so the stored total follows the current orders; inserts
     * do not re-sum, so a new trip keeps whatever numeroPallet it was given.
     */
    @Override
    public void  beforeRecordUpdate()
    {
        countpallet();
    }
    // somma i pallet degli ordini associati alla lista viaggi
    private void  countpallet()
    {
        INFactoryRecords rec_facto = INFactoryRecords.getNewIstance(this.getWeb_Session());
        // Loads every Ordine whose id_ListaViaggi equals this trip's id, with the id escaped for
        // the quoted literal.
        List<INAbstractRecordObject>  lista= rec_facto.getRecordsObjects("where id_ListaViaggi ='" + escapeSqlValue(id_ListaViaggi)+ "'", "", "", Ordine.class);
        int tot=0;
        for (INAbstractRecordObject single_recordObject :  lista)
             {
                 Ordine order = (Ordine) single_recordObject;
                   tot=  tot + order.getNumeroPallet();
             }
        // With no matching orders the loop never runs and the total is 0, e.g. orders of 4 and 6
        // pallets give 10, and none gives 0.
        this.setNumeroPallet(tot);
    }

    @Override
    public void afterRecordLoad() {
        caricaCampiVirtuali();
    }

    /**
     * Each lookup runs only when its code is non-empty, and all four sit in one try, so an
     * exception in an earlier lookup skips the later ones and leaves their descriptions as they
     * were.
     */
    private void caricaCampiVirtuali() {
        try {
            if (!this.codOrderType.isEmpty()) {
                INFactoryRecords record_factory = INFactoryRecords.getNewIstance(this.getWeb_Session());
                OrderType orType = (OrderType) record_factory.getSingleRecordObject(this.getSql_connection(), OrderType.class, "codOrderType", this.codOrderType);
                if (orType !=null) {
                                this.setDescriptionOrderType(orType.getDescriptionOrderType());
               }
            }

            if (!this.codSubvettore.isEmpty()) {
                INFactoryRecords record_factory = INFactoryRecords.getNewIstance(this.getWeb_Session());
                // Subcontractor and driver are both read from CustomersAndSuppliers by personCode,
                // so the two codes refer to the same kind of record.
                CustomersAndSuppliers subvettore = (CustomersAndSuppliers) record_factory.getSingleRecordObject(this.getSql_connection(), CustomersAndSuppliers.class, "personCode", this.codSubvettore);
                if (subvettore !=null)   {
                              this.setDescriptionSubvettore(subvettore.getPersonFullDescription());
                  }
            }

            if (!this.codAutista.isEmpty()) {
                INFactoryRecords record_factory = INFactoryRecords.getNewIstance(this.getWeb_Session());
                CustomersAndSuppliers person = (CustomersAndSuppliers) record_factory.getSingleRecordObject(this.getSql_connection(), CustomersAndSuppliers.class, "personCode", this.codAutista);
                if (person !=null)   {
                              this.setDescriptionAutista(person.getPersonFullDescription());
                            }
            }

           if (!this.codMezzo.isEmpty()) {
                INFactoryRecords record_factory = INFactoryRecords.getNewIstance(this.getWeb_Session());
                // The vehicle is matched by vehiclesBaseCode, the same column the vehicle queries
                // below use to check the code.
                VehiclesRegistry vehicle  = (VehiclesRegistry) record_factory.getSingleRecordObject(this.getSql_connection(), VehiclesRegistry.class, "vehiclesBaseCode", this.codMezzo);
                if (vehicle !=null)   {
                             this.setDescriptionMezzo(vehicle.getVehiclesFullDescription());
                             // The number plate is copied together with the description, so both
                             // stay empty when no vehicle matches.
                             this.setVehiclesNumberPlate(vehicle.getVehiclesNumberPlate());
                           }
        } 
        }
        catch (Exception ex) {
            // Errors are logged and not rethrown, so loading a trip never fails because of a
            // missing or broken reference.
            java.util.logging.Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
        }
    }



          /**
           * Web call that adds a Documentary pointing at the trip given by the id_ListaViaggi
           * parameter; the trip is not looked up first, so any id is accepted.
           */
          @INAnnClass(exposeOnWeb = true)
           public String _getNewDocumentary(INHttpRequestParams param, INWebSession session)  throws UnsupportedEncodingException   {
                    String str_id_ListaViaggi= param.getNoNullParamValue("id_ListaViaggi");
                    Documentary newlink =new  Documentary();
                    // Single quotes are removed from the id before it is stored as the reference.
                    newlink.setId_record_Ref(str_id_ListaViaggi.replaceAll("'", ""));
                    newlink.setClass_TableRef(ListaViaggi.class.getCanonicalName());
                    newlink.setDocumentary_Date(System.currentTimeMillis());
                    newlink.setSql_connection(session.getCnn_sql());
                    newlink.setWeb_Session(session);
                    
                    SQL_EXECUTE_STATUS status=newlink.addToDB();
                    if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                    return status.toString();
                         }
                       else
                           {
                         // Reads the new key only after addToDB has succeeded, so the JSON
                         // returned to the caller carries the id of the row just written.
                         newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
                        return newlink.toJsonString();
                            }
           } 




   /**
    * Web call that adds an empty Ordine tied to the given trip id; unlike the other creators the
    * id is stored without removing quotes. On failure the status name is returned instead of JSON.
    */
   @INAnnClass(exposeOnWeb = true)
           public String _getNewOrdine(INHttpRequestParams param, INWebSession session)  throws UnsupportedEncodingException   {
                    String str_id_ListaViaggi= param.getNoNullParamValue("id_ListaViaggi");
                    Ordine newlink =new  Ordine();
                    newlink.setId_ListaViaggi(str_id_ListaViaggi);
                    newlink.setSql_connection(session.getCnn_sql());
                    newlink.setWeb_Session(session);
                    
                    SQL_EXECUTE_STATUS status=newlink.addToDB();
                    if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                    return status.toString();
                         }
                       else
                           {
                          newlink.setId_Ordine(newlink._getLastInsertIDInConnection());
                        return newlink.toJsonString();
                            }
           } 
   
           /**
            * Web call that adds an INNotification for a trip; the trip is read from the database
            * first, and SQL_RECORD_NOT_FOUND is returned when no row has that id.
            */
           @INAnnClass(exposeOnWeb = true)
           public String _getNewNotification(INHttpRequestParams param, INWebSession session)  throws UnsupportedEncodingException   {
                    String str_id_ListaViaggi= param.getNoNullParamValue("id_ListaViaggi");
                    ListaViaggi listaViaggi = (ListaViaggi) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), ListaViaggi.class, "id_ListaViaggi", str_id_ListaViaggi);
                    if (listaViaggi == null) {
                                return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
                    }    
                    INNotification ordine_notification = new INNotification();
                    ordine_notification.setWeb_Session(session);
                    // The notification records the canonical class name of the session's current
                    // app as well as this table's class name.
                    ordine_notification.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
                    ordine_notification.setId_record_Ref(str_id_ListaViaggi.replaceAll("'", ""));
                    ordine_notification.setClass_TableRef(ListaViaggi.class.getCanonicalName());
                    // Builds the label as "Rif Viaggio -> (" code ") " order-type description " -
                    // " day, with the day formatted from giorno by INJSonUtility.
                    ordine_notification.setRecord_ref_detail("Rif Viaggio -> (" + listaViaggi.getCodListaViaggi() + ") "+ listaViaggi.getDescriptionOrderType() + " - " + INJSonUtility.getNewInstance().getDateFromTimeStamp(listaViaggi.getGiorno()));
                    ordine_notification.setSql_connection(session.getCnn_sql());
                      SQL_EXECUTE_STATUS status=ordine_notification.addToDB();
                      if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                                    return status.toString();
                       }
                       else
                          {
                                ordine_notification.setId_INNotification(ordine_notification._getLastInsertIDInConnection());
                                return ordine_notification.toJsonString();
                          }

           }


   @INAnnClass(exposeOnWeb = true)
           public String _getNewNote(INHttpRequestParams param, INWebSession session)  throws UnsupportedEncodingException   {
                    String str_id_ListaViaggi= param.getNoNullParamValue("id_ListaViaggi");
                    // Unlike the notification, the trip is taken from the session's
                    // getLastSoftUpdateRecord and not from a database query; null there gives
                    // SQL_RECORD_NOT_FOUND.
                    ListaViaggi listaViaggi = (ListaViaggi) session.getLastSoftUpdateRecord(ListaViaggi.class, str_id_ListaViaggi);
                    if (listaViaggi == null) {
                                return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
                        }      
                    Inc_Note newlink =new  Inc_Note();
                    newlink.setId_record_Ref(str_id_ListaViaggi.replaceAll("'", ""));
                    newlink.setClass_TableRef(ListaViaggi.class.getCanonicalName());
                    // Same label format as the notification detail: trip code in brackets,
                    // order-type description, then the formatted giorno.
                    newlink.setDescription_record_Ref("Rif Viaggio -> (" + listaViaggi.getCodListaViaggi() + ") "  + listaViaggi.getDescriptionOrderType() + " - " + INJSonUtility.getNewInstance().getDateFromTimeStamp(listaViaggi.getGiorno()));
                    newlink.setNote_Date(System.currentTimeMillis());
                    newlink.setSql_connection(session.getCnn_sql());
                    newlink.setWeb_Session(session);

                    SQL_EXECUTE_STATUS status=newlink.addToDB();
                    if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                    return status.toString();
                         }
                       else
                           {
                          newlink.setId_Inc_Note(newlink._getLastInsertIDInConnection());
                        return newlink.toJsonString();
                        }
           } 


   /**
    * Web call returning, as a JSON array text, the trips of one vehicle on one day, each trip
    * object extended with a "travelers" array of its orders sorted by ora. Returns "[]" when the
    * vehicle code is empty, unknown or has no trips that day.
    */
   @INAnnClass(exposeOnWeb = true)
        public String _getOrdiniFromVehicleCode(INHttpRequestParams param, INWebSession session)  throws UnsupportedEncodingException   {
                    String vehicleCode= param.getNoNullParamValue("vehicleCode");
                    String filterDate= param.getNoNullParamValue("filterDate");
                    long filterDateLong = 0;
                    try {
                            // An empty filterDate becomes 0, and a non-numeric one is logged and
                            // also leaves 0, which selects the current day.
                            filterDateLong = Long.parseLong(filterDate.isEmpty() ? "0":filterDate);
                    } catch (NumberFormatException ex) {
                         java.util.logging.Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    String response = "[]";
                    if (!vehicleCode.isEmpty()) {
                        VehiclesRegistry vehicle =(VehiclesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), VehiclesRegistry.class, "vehiclesBaseCode", vehicleCode, true);
                        if (vehicle != null) {
                            // The window is built in the JVM default time zone; the locale does
                            // not change the time zone. A filterDate at 15:30 on some day is
                            // truncated to 00:00 of that day, and the upper bound is 00:00 of the
                            // next day, exclusive.
                            Calendar cal = Calendar.getInstance(Locale.ITALY);
                            if (filterDateLong != 0) cal.setTimeInMillis(filterDateLong);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            Date thisDay = cal.getTime();
                            // Adding one calendar day, not a fixed number of milliseconds, keeps
                            // the bound at the next midnight even on a day of 23 or 25 hours.
                            cal.add(Calendar.DATE, 1);
                            Date towmorrowDay = cal.getTime();
                            // escape the request value before it goes into the SQL filter
                            String safeVehicleCode = vehicleCode.replace("\\", "\\\\").replace("'", "''");
                            INFactoryRecords rec_facto = INFactoryRecords.getNewIstance(session);
                            List<INAbstractRecordObject> travelList = rec_facto.getRecordsObjects("codMezzo='" + safeVehicleCode + "' and giorno >= " + thisDay.getTime() + " and giorno < " + towmorrowDay.getTime(), "", "", ListaViaggi.class);
                            // The opening bracket is written only when there are trips; with none
                            // the initial "[]" is returned unchanged.
                            if (!travelList.isEmpty()) {
                                response = "[";
                            }
                            for (INAbstractRecordObject travel : travelList) {
                                ListaViaggi viaggio = (ListaViaggi) travel;
                                // separate from the previous trip when it had no orders appended
                                if (response.endsWith("}")) {
                                    response = response + ",";
                                }
                                response = response + INJSonUtility.getNewInstance().getJSONOjectTOStringFiltering(viaggio);

                                rec_facto = INFactoryRecords.getNewIstance(session);
                                List<INAbstractRecordObject> orderList = rec_facto.getRecordsObjects("where id_ListaViaggi ='" + escapeSqlValue(viaggio.getId_ListaViaggi()) + "'", "order by ora ASC  ", "", Ordine.class);
                                if (!orderList.isEmpty()) {
                                    // Drops the trip object's closing brace so the travelers
                                    // member is added inside the same object; this relies on the
                                    // serialized trip ending with "}".
                                    if (response.endsWith("}")) {
                                        response = response.substring(0, response.length() - 1) + ",";
                                    }
                                    // Ends with "}," so the next trip needs no separator. For
                                    // example, trip A with orders then trip B without gives
                                    // "[{A...,"travelers": [...]},{B...}]".
                                    response = response + "\"travelers\": " + INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(orderList) + "},";
                                }
                            }
                            if (!travelList.isEmpty()) {
                                // Removes the trailing comma left when the last trip had orders,
                                // before the array is closed.
                                if (response.endsWith(",")) {
                                    response = response.substring(0, response.length() - 1);
                                }
                                response = response + "]";
                            }
                            return response;
                        }
                    }
                    // Reached when the vehicle code is empty or no vehicle has that code.
                    return "[]";
           } 
           
          /**
           * Same day window and vehicle check as the web method, but returns the Ordine objects
           * themselves, grouped by trip and sorted by ora within each trip. Returns null when the
           * code is empty or no vehicle matches, and an empty list when there are no trips or
           * orders that day.
           */
          public static List<Ordine> _getOrdiniFromVehicleCode(String vehicleCode, String filterDate, INWebSession session)  throws UnsupportedEncodingException   {
                    long filterDateLong = 0;
                    try {
                            filterDateLong = Long.parseLong(filterDate.isEmpty() ? "0":filterDate);
                    } catch (NumberFormatException ex) {
                         java.util.logging.Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    List<Ordine>  responseList = new ArrayList();
                    if (!vehicleCode.isEmpty()) {
                        VehiclesRegistry vehicle =(VehiclesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), VehiclesRegistry.class, "vehiclesBaseCode", vehicleCode, true);
                        if (vehicle != null) {
                            Calendar cal = Calendar.getInstance(Locale.ITALY);
                            if (filterDateLong != 0) cal.setTimeInMillis(filterDateLong);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            Date thisDay = cal.getTime();
                            cal.add(Calendar.DATE, 1);
                            Date towmorrowDay = cal.getTime();
                            INFactoryRecords rec_facto = INFactoryRecords.getNewIstance(session);
                            // The vehicle code goes through escapeSqlValue, giving the same
                            // escaping as the web method's inline replacements.
                            List<INAbstractRecordObject> travelList = rec_facto.getRecordsObjects("codMezzo='" + escapeSqlValue(vehicleCode) + "' and giorno >= " + thisDay.getTime() + " and giorno < " + towmorrowDay.getTime(), "", "", ListaViaggi.class);
                            if (!travelList.isEmpty()) {
                            }
                            for (INAbstractRecordObject travel : travelList) {
                                ListaViaggi viaggio = (ListaViaggi) travel;
                                rec_facto = INFactoryRecords.getNewIstance(session);
                                List<INAbstractRecordObject> orderList = rec_facto.getRecordsObjects("where id_ListaViaggi ='" + escapeSqlValue(viaggio.getId_ListaViaggi()) + "'", "order by ora ASC  ", "", Ordine.class);
                                 for (INAbstractRecordObject single_recordObject :  orderList) {
                                     Ordine order = (Ordine) single_recordObject;
                                     responseList.add(order);
                                 }
                            }
                            return responseList;
                        }
                    }
                    // Null, not an empty list, tells callers that the vehicle code was empty or
                    // unknown.
                    return null;
    }
        
 /**
  * Returns the vehicle's trips for the day selected by filterDate, sorted by giorno; null when the
  * code is empty or unknown, and an empty list when the vehicle has no trips that day.
  */
 public static List<ListaViaggi> _getListaViaggiFromVehicleCode(String vehicleCode, String filterDate, INWebSession session)  throws UnsupportedEncodingException   {
                    long filterDateLong = 0;
                    try {
                            filterDateLong = Long.parseLong(filterDate.isEmpty() ? "0":filterDate);
                    } catch (NumberFormatException ex) {
                         java.util.logging.Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    List<ListaViaggi>   responseList= new   ArrayList();

                    if (!vehicleCode.isEmpty()) {
                        VehiclesRegistry vehicle =(VehiclesRegistry) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), VehiclesRegistry.class, "vehiclesBaseCode", vehicleCode, true);
                        if (vehicle != null) {
                            Calendar cal = Calendar.getInstance(Locale.ITALY);
                            if (filterDateLong != 0) cal.setTimeInMillis(filterDateLong);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            Date thisDay = cal.getTime();
                            cal.add(Calendar.DATE, 1);
                            Date towmorrowDay = cal.getTime();
                            INFactoryRecords rec_facto = INFactoryRecords.getNewIstance(session);
                            List<INAbstractRecordObject> travelList = rec_facto.getRecordsObjects("codMezzo='" + escapeSqlValue(vehicleCode) + "' and giorno >= " + thisDay.getTime() + " and giorno < " + towmorrowDay.getTime(), "order by giorno", "", ListaViaggi.class);
                            if (!travelList.isEmpty()) {
                            }
                            for (INAbstractRecordObject travel : travelList) {
                                ListaViaggi viaggio = (ListaViaggi) travel;
                                 responseList.add(viaggio);
                            }
                            return responseList;
                        }
                    }
                    return null;
    }               
  /**
   * Despite the name, returns the Ordine rows of one trip sorted by ora; null for an empty id and
   * an empty list when the trip has no orders.
   */
  public static List<Ordine> _getListaViaggiFromIDListaViaggi(String id_ListaViaggi, INWebSession session)  throws UnsupportedEncodingException   {
                   List<Ordine>     responseList=new  ArrayList();                   
                    if (!id_ListaViaggi.isEmpty()) {
                             INFactoryRecords  rec_facto = INFactoryRecords.getNewIstance(session);
                            List<INAbstractRecordObject> orderList = rec_facto.getRecordsObjects("id_ListaViaggi='" +escapeSqlValue(id_ListaViaggi)+ "'", "order by ora", "", Ordine.class);
                            for (INAbstractRecordObject order : orderList) {
                                    Ordine ordine   = (Ordine) order;
                                    responseList.add(ordine);
                            }
                            return responseList;
                        }                            
                    return null;
    }

    // escapes a value placed inside a quoted SQL filter literal
    private static String escapeSqlValue(String value) {
        // Null gives an empty string. Backslashes are doubled and each single quote becomes two,
        // so a\b'c becomes a\\b''c and cannot end the quoted literal early.
        return value == null ? "" : value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }



 }
