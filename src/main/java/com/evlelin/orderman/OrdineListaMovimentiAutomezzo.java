/*
 * Stores a timestamped state event for one order and pushes that state onto the order, its trip
 * (ListaViaggi) and the trip's vehicle. afterRecordUpdate calls updateStates on every save of this
 * record, so whichever value stato holds then decides which related records change. On "FINE
 * GIORNATA" it also writes Salary rows for the vehicle's trips and moves orders that have no state
 * yet onto a trip dated one day later. Web-exposed methods register upload links for a record, set
 * a link's URL from Base64, and create or refresh a notification for a movement. A static query
 * returns the movements whose stato is "NOTA" for all orders of a vehicle.
 */
package com.evlelin.orderman;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.urllink.INTableUrlLink;
import com.inceptium.io.file.INFile;
import com.inceptium.util.INJSonUtility;
import com.evlelin.IncAppTransport;
import com.evlelin.person.salary.Salary;
import com.evlelin.pricelists.PriceListRange;
import com.evlelin.vehicles.VehiclesRegistry;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrdineListaMovimentiAutomezzo extends INBaseRecord {
    /**
     * Key of the movement; _sendNotify loads the movement by this value and prints it after "Rif
     * Documento:" in a new notification.
     */
    @INAnnClass(save = "1",type=2, json_Include = "1")
    private String id_OrdineListaMovimentiAutomezzo = "";    

     /**
      * Foreign key to the Ordine; updateStates loads the order through it and
      * _getNotifyFromVehicleCode selects movements by it.
      */
     @INAnnClass(save = "1",type=2, json_Include = "1")
    private String id_Ordine = "";  
     
    /**
     * The only input updateStates branches on; it must match a case label exactly, and any other
     * value, including the default "", changes nothing. _getNotifyFromVehicleCode compares it to
     * "NOTA" ignoring case.
     */
    @INAnnClass(save = "1",type=2, json_Include = "1")
    private String stato = "";
    
    /**
     * Defaults to the moment the object is built, in epoch milliseconds.
     */
    @INAnnClass(save = "1",type=3, size = 254, json_Include = "1")
    private long ora=System.currentTimeMillis();

    /**
     * Copied unchanged into the notification's note_b64 by both branches of _sendNotify.
     */
    @INAnnClass(save = "1",type=2, size = 512, json_Include = "1")
    private String noteB64 = "";

    public OrdineListaMovimentiAutomezzo() {
    }

    public String getId_OrdineListaMovimentiAutomezzo() {
        return id_OrdineListaMovimentiAutomezzo;
    }

    public void setId_OrdineListaMovimentiAutomezzo(String id_OrdineListaMovimentiAutomezzo) {
        this.id_OrdineListaMovimentiAutomezzo = id_OrdineListaMovimentiAutomezzo;
    }

    public String getId_Ordine() {
        return id_Ordine;
    }

    public void setId_Ordine(String id_Ordine) {
        this.id_Ordine = id_Ordine;
    }

    public String getStato() {
        return stato;
    }

    public void setStato(String stato) {
        this.stato = stato;
    }

    public long getOra() {
        return ora;
    }

    public void setOra(long ora) {
        this.ora = ora;
    }

    public String getNoteB64() {
        return noteB64;
    }

    public void setNoteB64(String noteB64) {
        this.noteB64 = noteB64;
    }
    
    
    @Override
    @INAnnClass(exposeOnWeb = true)
    public String _loadFile(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        try {
            String str_id_Record=param.getNoNullParamValue("id_Record");
            String str_fileName=param.getNoNullParamValue("fileName");
            String classToUpload=param.getNoNullParamValue("classToUpload");
            
             String endpoint="";
            INTableUrlLink newLink = new INTableUrlLink();
            // Single quotes are stripped from the record id before it is stored.
            newLink.setId_record_Ref(str_id_Record.replaceAll("'", ""));
            newLink.setClass_TableRef(classToUpload);
            newLink.setSql_connection(session.getCnn_sql());
            newLink.setWeb_Session(session);
            newLink.setFileName(str_fileName);
            // The row has to be saved before the id is read at the next step, because the endpoint
            // is built from the id that the save gives it.
            newLink.addToDB();
            
            // Class.forName throws ClassNotFoundException for an unknown name, which skips the
            // return below and reaches the catch.
            endpoint=INFile.buildUploadEndPoint(INAreaContext.PRIVATE, IncAppTransport.class, Class.forName(classToUpload), newLink.getId_INTableUrlLink(),session);    
            return  endpoint+" "+newLink.getId_INTableUrlLink();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(OrdineListaMovimentiAutomezzo.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
    
      @INAnnClass(exposeOnWeb = true)
    public void _updateEndPoint(INHttpRequestParams param, INWebSession session) throws   UnsupportedEncodingException{
        String str_id_INTableUrlLink = param.getNoNullParamValue("id_INTableUrlLink");
        String urlLink = param.getNoNullParamValue("urlLink");
       
        INTableUrlLink newLink = INFactoryRecords.getNewIstance(session)
                .getSingleRecordObject(INTableUrlLink.class, "where id_INTableUrlLink='" + str_id_INTableUrlLink.replaceAll("'", "") + "'");
        if (newLink != null) {
            newLink.setUrlLink(INJSonUtility.getNewInstance().getDataFromBase64String(urlLink));
            newLink.updateCurrentIDToDB(true);

        }
    }

    @Override
    public void afterRecordUpdate() {
        updateStates();
    }

    /**
     * The order is saved with the new state before the trip is loaded, and each branch guards
     * against a missing order, trip or vehicle, so a missing record ends the cascade at that
     * point.
     */
    private void updateStates() {
        Ordine ordine = (Ordine) INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(getWeb_Session().getCnn_sql(), Ordine.class, "id_Ordine", id_Ordine);

        // A String switch throws NullPointerException on null, so a stato set to null through
        // setStato fails here; the default "" falls through to default.
        switch (stato) {
            //----------------------------------------------------------------------------------------------------IN CORSA ------------------------------------------------
            case "INIZIO CORSA":
                if (ordine != null) {
                    ordine.setOrderstate(stato);
                    ordine.updateCurrentIDToDB(true);
                    ListaViaggi travel= INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(ListaViaggi.class, "id_ListaViaggi='" + ordine.getId_ListaViaggi()+ "'");
                    if(travel!=null){
                        travel.setStatoOrdine("IN TRANSITO");
                        travel.updateCurrentIDToDB(true);
                        
                    VehiclesRegistry vehicle = INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(VehiclesRegistry.class,
                    "vehiclesBaseCode='" + travel.getCodMezzo()+ "'");
                    
                        if(vehicle!=null){
                            vehicle.setVehiclesState("IN TRANSITO");
                            vehicle.updateCurrentIDToDB(true);
                        }
                    
                    }
                }
                break;
            // Clears the trip's statoOrdine to "" and sets the vehicle to "DISPONIBILE". A trip in
            // this state counts as not completed in createIncompleteTravel.
            case "FINE CORSA":
                if (ordine != null) {
                    ordine.setOrderstate(stato);
                    ordine.updateCurrentIDToDB(true);
                   ListaViaggi travel= INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(ListaViaggi.class, "id_ListaViaggi='" + ordine.getId_ListaViaggi()+ "'");
                    if(travel!=null){
                        travel.setStatoOrdine("");
                        travel.updateCurrentIDToDB(true);
                        
                      VehiclesRegistry vehicle = INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(VehiclesRegistry.class,
                    "vehiclesBaseCode='" + travel.getCodMezzo()+ "'");
                    
                        if(vehicle!=null){
                            vehicle.setVehiclesState("DISPONIBILE");
                            vehicle.updateCurrentIDToDB(true);
                        }
                    
                    }
                }
                break;
            
            // The two "INIZIO" states do not copy the state to the order, so the order keeps its
            // previous orderstate.
            case "INIZIO CARICO":
                break;
            // Sets the trip to "CARICO" and leaves the vehicle as it is.
            case "FINE CARICO":
                 if (ordine != null) {
                    ordine.setOrderstate(stato);
                    ordine.updateCurrentIDToDB(true);
                    ListaViaggi travel= INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(ListaViaggi.class, "id_ListaViaggi='" + ordine.getId_ListaViaggi()+ "'");
                    if(travel!=null){
                        travel.setStatoOrdine("CARICO");
                        travel.updateCurrentIDToDB(true);
                    }
                }
                break;
            case "INIZIO SCARICO":
                break;
            // Copies the state to the order and saves the trip again without changing any of its
            // fields.
            case "FINE SCARICO":
                 if (ordine != null) {
                    ordine.setOrderstate(stato);
                    ordine.updateCurrentIDToDB(true);
                    ListaViaggi travel= INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(ListaViaggi.class, "id_ListaViaggi='" + ordine.getId_ListaViaggi()+ "'");
                    if(travel!=null){
                        travel.updateCurrentIDToDB(true);
                    }
                }
                break;
            // Closes the working day: salary, carry-over of pending orders, then the trip becomes
            // "COMPLETATO" and the vehicle "IN DEPOSITO".
            case "FINE GIORNATA":
                if (ordine != null) {
                    ordine.setOrderstate(stato);
                    ordine.updateCurrentIDToDB(true);
                   ListaViaggi travel= INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(ListaViaggi.class, "id_ListaViaggi='" + ordine.getId_ListaViaggi()+ "'");
                    if(travel!=null){
                    // Both steps run while the stored trip is not yet "COMPLETATO", so
                    // createIncompleteTravel still treats this trip as incomplete. An exception is
                    // only logged: if calculateSalary throws, createIncompleteTravel is skipped,
                    // but the completion below still runs.
                    try{
                        calculateSalary(travel,getWeb_Session());
                        createIncompleteTravel(travel,getWeb_Session());
                    }catch(Exception ex){
                             Logger.getLogger(OrdineListaMovimentiAutomezzo.class.getName()).log(Level.SEVERE, null, ex);

                    }
                        travel.setStatoOrdine("COMPLETATO");
                        travel.updateCurrentIDToDB(true);
                      VehiclesRegistry vehicle = INFactoryRecords.getNewIstance(getWeb_Session()).getSingleRecordObject(VehiclesRegistry.class,
                    "vehiclesBaseCode='" + travel.getCodMezzo()+ "'");
                    
                        if(vehicle!=null){
                            vehicle.setVehiclesState("IN DEPOSITO");
                            vehicle.updateCurrentIDToDB(true);
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Loads every trip of the travel's vehicle. For each trip it adds up a payment for the orders
     * whose state is "FINE CORSA" or "FINE GIORNATA" and stores the total as one Salary row for
     * the trip's driver, dated with the trip's giorno. Encoding errors are logged and stop the
     * remaining trips.
     */
    private void calculateSalary(ListaViaggi travel,INWebSession session){
        int ordineCnt=0;
        BigDecimal totalSalary = new BigDecimal(0);
        try {
                List<ListaViaggi> traveList=ListaViaggi._getListaViaggiFromVehicleCode(travel.getCodMezzo(), "", session);
                if(traveList!=null){
                    List<ListaViaggi> incompletTravelers= new ArrayList<>();
                            for(ListaViaggi listaViaggi:traveList){
                                // The counter and total are reset for each trip, so every Salary
                                // row covers one trip only.
                                totalSalary = new BigDecimal(0);
                                ordineCnt = 0;
                                List<Ordine> orderList=ListaViaggi._getListaViaggiFromIDListaViaggi(listaViaggi.getId_ListaViaggi(), session);
                                for(Ordine ordine:orderList){
                                    // The comparison is exact and case-sensitive; orders in any
                                    // other state add nothing.
                                    if(ordine.getOrderstate().equals("FINE CORSA") || ordine.getOrderstate().equals("FINE GIORNATA") ){
                                        ordineCnt++;
                                         // The running count is passed as the order's position in
                                         // the trip. With three orders of which two are finished,
                                         // the calls get 1 and 2, and the total is the sum of
                                         // those two payments.
                                         totalSalary=totalSalary.add(PriceListRange.getPaymentTravel(ordine.getCodFiliare(), session, ordineCnt));
                                         System.out.println(totalSalary.toString());
                                    }
                                }
                                // A trip with no finished orders writes no Salary row.
                                if(ordineCnt>0){
                                    // The driver is found by matching personCode to the trip's
                                    // codAutista; if no driver matches, the trip is skipped.
                                    CustomersAndSuppliers autista=(CustomersAndSuppliers)INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(),CustomersAndSuppliers.class, "where personCode='"+listaViaggi.getCodAutista()+"'");
                                     System.out.println(totalSalary.toString());
                                    if(autista!=null){
                                        System.out.println(totalSalary.toString());
                                        Salary slry=new Salary();
                                        slry.setSql_connection(session.getCnn_sql());
                                        slry.setWeb_Session(session);
                                        slry.setDay(listaViaggi.getGiorno());
                                         System.out.println(totalSalary.toString());
                                        slry.setDescription("Pagamento per il viaggio");
                                        slry.setId_CustomersAndSuppliers(autista.getId_CustomersAndSuppliers());
                                         System.out.println(totalSalary.toString());
                                        slry.setPriceToPay(totalSalary);
                                        slry.addToDB();
                                    }
                                }
                        }
                }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(OrdineListaMovimentiAutomezzo.class.getName()).log(Level.SEVERE, null, ex);
        }
    
    }
     
     /**
      * From the vehicle's trips, takes those whose statoOrdine is not "COMPLETATO", and within
      * each the orders whose orderstate is still empty. Each trip that has such orders is given a
      * note pointing to its code, its day moved forward by one, its code cleared and its state set
      * to "CARICO", and is then added with addToDB. Its pending orders are then re-attached to it.
      */
     private void createIncompleteTravel(ListaViaggi travel,INWebSession inws){
       
        try {
                List<ListaViaggi> traveList=ListaViaggi._getListaViaggiFromVehicleCode(travel.getCodMezzo(), "", inws);
                if(traveList!=null){
                    List<ListaViaggi> incompletTravelers= new ArrayList<>();
                    for(ListaViaggi listaViaggi:traveList){
                        // A trip with an empty statoOrdine, such as one reset by "FINE CORSA",
                        // also counts here.
                        if(!listaViaggi.getStatoOrdine().equals("COMPLETATO"))
                            incompletTravelers.add(listaViaggi);
                    }
                    if(!incompletTravelers.isEmpty()){
                        for(ListaViaggi incompletTraveler:incompletTravelers){
                            List<Ordine> orderList=ListaViaggi._getListaViaggiFromIDListaViaggi(incompletTraveler.getId_ListaViaggi(), inws);
                            List<Ordine> incompletorders= new ArrayList<>();
                            for(Ordine order:orderList){
                                // Only orders that no state change has ever touched keep the empty
                                // orderstate.
                                if(order.getOrderstate().isEmpty())
                                    incompletorders.add(order);
                            }
                            if(!incompletorders.isEmpty()){
                                ListaViaggi newTravel=incompletTraveler;
                                // The note stores a Base64 string that names the original trip's
                                // codListaViaggi.
                                newTravel.setOrderNote_64(INJSonUtility.getNewInstance().getBase64String("Riferimento del viaggio precedente non completato, Codice Lista viaggi: "+incompletTraveler.getCodListaViaggi()));
                                Calendar cal=Calendar.getInstance();
                                cal.setTimeInMillis(incompletTraveler.getGiorno());
                                // Calendar.DATE rolls across month and year ends, so a trip on 31
                                // January moves to 1 February at the same time of day.
                                cal.add(Calendar.DATE, 1);
                                newTravel.setGiorno(cal.getTimeInMillis());
                                newTravel.setCodListaViaggi("");
                                newTravel.setStatoOrdine("CARICO");
                                newTravel.addToDB();
                                for(Ordine incompletorder:incompletorders){
                                    // This reads the trip id after newTravel.addToDB, so the trip
                                    // has to be added before its orders.
                                    incompletorder.setId_ListaViaggi(newTravel.getId_ListaViaggi());
                                    incompletorder.setCodOrdine("");
                                    // Each order is added again with an empty codOrdine and the
                                    // new trip id.
                                    incompletorder.addToDB();
                                }
                                // The trip is saved once more after all of its orders have been
                                // re-attached.
                                newTravel.updateCurrentIDToDB(true);
                            }
                        }
                    
                    }

            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(OrdineListaMovimentiAutomezzo.class.getName()).log(Level.SEVERE, null, ex);
        }
    
    }
     
    @INAnnClass(exposeOnWeb = true)
    public void _sendNotify(INHttpRequestParams param, INWebSession session)
            throws UnsupportedEncodingException {
        String str_id_record_Ref = param.getNoNullParamValue("id_record_Ref");
        String str_vehicleCode = param.getNoNullParamValue("vehcileCode");

       
        OrdineListaMovimentiAutomezzo movement = (OrdineListaMovimentiAutomezzo) INFactoryRecords.getNewIstance(session).
                getSingleRecordObject(session.getCnn_sql(),OrdineListaMovimentiAutomezzo.class, "id_OrdineListaMovimentiAutomezzo", str_id_record_Ref);
        if (movement == null) return;
        INNotification notify = INFactoryRecords.getNewIstance(session).getSingleRecordObject(INNotification.class,
                "where id_record_Ref='" + str_id_record_Ref.replaceAll("'", "") + "' and class_AppRef ='" + IncAppTransport.class.getCanonicalName() + "' and class_TableRef='" + OrdineListaMovimentiAutomezzo.class.getCanonicalName() + "'");
        if (notify != null) {
            notify.setWeb_Session(session);
            notify.setNote_b64(movement.getNoteB64());
            notify.setSql_connection(session.getCnn_sql());
            notify.setStatus("unread");
            notify.updateCurrentIDToDB(true);
        } else {
            // With no vehicle code, or no vehicle matching it, nothing is created.
            if(!str_vehicleCode.isEmpty()){
            VehiclesRegistry vehicle = INFactoryRecords.getNewIstance(session).getSingleRecordObject(VehiclesRegistry.class,
                    "where vehiclesBaseCode='" + str_vehicleCode.replaceAll("'", "") + "'");
            if (vehicle == null) return;
            notify = new INNotification();
            notify.setWeb_Session(session);
            // The lookup above matches class_AppRef against IncAppTransport, but a new
            // notification takes the current app's class, so the two match only when the current
            // app is IncAppTransport.
            notify.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
            notify.setId_record_Ref(str_id_record_Ref.replaceAll("'", ""));
            notify.setClass_TableRef(OrdineListaMovimentiAutomezzo.class.getCanonicalName());
            // Start and end date are both set to the moment of creation.
            notify.setStart_Date(System.currentTimeMillis());
            notify.setEnd_Date(System.currentTimeMillis());
            notify.setObject("Targa: " + vehicle.getVehiclesNumberPlate());
            // With id "7", plate "AB123CD" and stato "NOTA", the text is "Rif Documento: 7 -
            // Targa: AB123CD - Stato: NOTA".
            notify.setRecord_ref_detail("Rif Documento: " + movement.getId_OrdineListaMovimentiAutomezzo() + " - Targa: " + vehicle.getVehiclesNumberPlate() + " - Stato: " + movement.getStato());
            notify.setNote_b64(movement.getNoteB64());
            notify.setSql_connection(session.getCnn_sql());
            notify.addToDB();

            // Finds the link that _loadFile stored for this movement, which happens when
            // classToUpload was this class's canonical name. It points the link at the
            // notification and adds it, and the notification id is read only after notify.addToDB
            // has run.
            INTableUrlLink newLink = INFactoryRecords.getNewIstance(session).getSingleRecordObject(INTableUrlLink.class,
                    "where id_record_Ref='" + str_id_record_Ref.replaceAll("'", "") + "' and class_TableRef='" + OrdineListaMovimentiAutomezzo.class.getCanonicalName() + "'");
            if (newLink != null) {
            newLink.setId_record_Ref(notify.getId_INNotification().replaceAll("'", ""));
            newLink.setClass_TableRef(INNotification.class.getCanonicalName());
            newLink.setSql_connection(session.getCnn_sql());
            newLink.setWeb_Session(session);
            newLink.addToDB();
            }
            }
        }
    }
     
    /**
     * Returns null for an empty vehicle code or on an encoding error. Otherwise it returns,
     * possibly empty, the movements with stato "NOTA" (any case) for every order of the vehicle,
     * in the order that the orders and then their movements come back.
     */
    public static List<OrdineListaMovimentiAutomezzo> _getNotifyFromVehicleCode(String vehicleCode,INWebSession session){
        if(!vehicleCode.isEmpty()){
        try {
            List<Ordine> orderList= ListaViaggi._getOrdiniFromVehicleCode(vehicleCode, "", session);
            List<OrdineListaMovimentiAutomezzo> returnedList=new ArrayList<>();
            for(Ordine ordine:orderList){
                List<INAbstractRecordObject> listmovement= INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_Ordine='"+ordine.getId_Ordine()+"'"
                          , "", "", OrdineListaMovimentiAutomezzo.class, true);
                for(INAbstractRecordObject single:listmovement){
                    OrdineListaMovimentiAutomezzo movement=(OrdineListaMovimentiAutomezzo)single;
                    if(movement.getStato().equalsIgnoreCase("NOTA"))
                        returnedList.add(movement);
                }
            }  
            return returnedList;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(OrdineListaMovimentiAutomezzo.class.getName()).log(Level.SEVERE, null, ex);
        }
        }
        return null;
    }

    @Override
    public List<Class> _getClassDependentTable() {
         List<Class> list = new ArrayList<>();
         list.add(Ordine.class);
         return list;
    }
}
