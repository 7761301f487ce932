/*
 * Defines an order record whose annotated fields are saved to the database and written to JSON by
 * the INAnnClass record framework. The save="0" fields, descriptionFiliare and orderstate, are
 * filled only when a record is loaded. Lifecycle hooks inherited from INBaseRecord drive the
 * behaviour. Before insert, an empty order code is replaced by a generated unique code. Before
 * update, numeroPallet is recomputed from the five category counts. After load, a description and
 * the latest state are read from other tables. The exposeOnWeb methods read an id_Ordine request
 * parameter, insert a linked documentary, notification, note or vehicle-movement row, and return
 * either the new row as JSON or the failing status name.
 */
package com.evlelin.orderman;

import com.eterea.data.docmanag.DocumentManagement;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.scheduler.INNotification;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;
import com.indoc.data.documentary.Documentary;
import com.innote.data.Inc_Note;

import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

 public class Ordine extends INBaseRecord {

     /**
      * The five int fields ortoType through varieType are summed by updatePallet into numeroPallet
      * before each update. Changing any of them leaves numeroPallet stale until beforeRecordUpdate
      * runs.
      */
     @INAnnClass(save="1",json_Include="1",type=0)
            private int      ortoType           = 0;

          @INAnnClass(save="1",json_Include="1",type=0)
            private int      freschiType           = 0;

          @INAnnClass(save="1",json_Include="1",type=0)
            private int      gastroType           = 0;

          @INAnnClass(save="1",json_Include="1",type=0)
            private int      carniType           = 0;

          @INAnnClass(save="1",json_Include="1",type=0)
            private int      varieType           = 0;
    
public int getOrtoType(){
    return this.ortoType;
}
public void setOrtoType(int ortoType){
    this.ortoType= ortoType;
}
public int getFreschiType(){
    return this.freschiType;
}
public void setFreschiType(int freschiType){
    this.freschiType= freschiType;
}
public int getGastroType(){
    return this.gastroType;
}
public void setGastroType(int gastroType){
    this.gastroType= gastroType;
}
public int getCarniType(){
    return this.carniType;
}
public void setCarniType(int carniType){
    this.carniType= carniType;
}
public int getVarieType(){
    return this.varieType;
}
public void setVarieType(int varieType){
    this.varieType= varieType;
}
      /**
       * Key used by every web method below as the reference for linked rows, and by
       * caricaCampiVirtuali to find this order's movement rows.
       */
      @INAnnClass(save="1",json_Include="1",type=2)
            private String             id_Ordine = "";

          @INAnnClass(save="1",json_Include="1",type=2)
            private String             id_ListaViaggi = "";

      @INAnnClass(save="1",size=254,json_Include="1",type=2)
            private String          codOrdine = "";
      /**
       * Defaults to the construction time in milliseconds since the epoch, so a new order carries
       * its creation time unless set explicitly.
       */
      @INAnnClass(save="1",size=254,json_Include="1",type=3)
            private long            ora = System.currentTimeMillis();
      @INAnnClass(save="1",size=254,json_Include="1",type=2)
            private String          codFiliare = "";
      /**
       * Not persisted (save="0"). It is rebuilt on each load from QTravel_PriceListsFiliare and
       * stays empty when codFiliare is empty or no row matches.
       */
      @INAnnClass(save="0",size=254,json_Include="1",type=2)
            private String          descriptionFiliare = "";
      /**
       * On update this is overwritten by the sum of the five category counts. On insert it is
       * stored as set, because beforeRecordInsert does not recompute it.
       */
      @INAnnClass(save="1",json_Include="1",type=0)
            private int            numeroPallet = 0;
      @INAnnClass(save="1",json_Include="1",type=6)
            private String          orderNote_64 = "";

          /**
           * Not persisted. After load it holds the stato of the newest movement row for this order
           * that is not 'NOTA'.
           */
          @INAnnClass(save="0",json_Include="1",type=6)
            private String          orderstate = "";
     
     @INAnnClass(save="1",size=254,json_Include="1",type=2)
            private String             bordereauNumber = "";


       
     
    public String getId_Ordine() {
        return id_Ordine;
    }

    public void setId_Ordine(String id_Ordine) {
        this.id_Ordine = id_Ordine;
    }

    public String getCodOrdine() {
        return codOrdine;
    }

    public void setCodOrdine(String codOrdine) {
        this.codOrdine = codOrdine;
    }


    public long getOra() {
        return ora;
    }

    public void setOra(long ora) {
        this.ora = ora;
    }

    public String getCodFiliare() {
        return codFiliare;
    }

    public void setCodFiliare(String codFiliare) {
        this.codFiliare = codFiliare;
    }

    public String getDescriptionFiliare() {
        return descriptionFiliare;
    }

    public void setDescriptionFiliare(String descriptionFiliare) {
        this.descriptionFiliare = descriptionFiliare;
    }

    public int getNumeroPallet() {
        return numeroPallet;
    }

    /**
     * Any value set here is replaced by the computed sum at the next update.
     */
    public void setNumeroPallet(int numeroPallet) {
        this.numeroPallet = numeroPallet;
    }

    public String getOrderNote_64() {
        return orderNote_64;
    }

    public void setOrderNote_64(String orderNote_64) {
        this.orderNote_64 = orderNote_64;
    }

    public String getBordereauNumber() {
        return bordereauNumber;
    }

    public void setBordereauNumber(String bordereauNumber) {
        this.bordereauNumber = bordereauNumber;
    }

    /**
     * @return the id_ListaViaggi
     */
    public String getId_ListaViaggi() {
        return id_ListaViaggi;
    }

    /**
     * @param id_ListaViaggi the id_ListaViaggi to set
     */
    public void setId_ListaViaggi(String id_ListaViaggi) {
        this.id_ListaViaggi = id_ListaViaggi;
    }

    /**
     * @return the orderstate
     */
    public String getOrderstate() {
        return orderstate;
    }

    /**
     * @param orderstate the orderstate to set
     */
    public void setOrderstate(String orderstate) {
        this.orderstate = orderstate;
    }
    
      /**
     * Override del metodo beforeRecordInsert
     * Prima di inserrire il record se il codice e' vuoto il sistema genera in automatico un codice <BR>
     * 
     */
    @Override
    public void beforeRecordInsert() {
        // A code supplied by the caller is kept as is; only an empty code triggers generation, so
        // inserting twice with the same preset code is not prevented here.
        if (codOrdine.isEmpty()) {
            // The controller works on this record's own SQL connection and is given an
            // INCodeGeneration built with the pattern "AAAAAA" and false. It is asked for a code
            // unique within the codOrdine column of this class's table.
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAAAAA", false));
            setCodOrdine(controller_lock.getNewUniqueCodeForTable(this.getClass(), "codOrdine"));
        }
    }

    @Override
    public void afterRecordLoad() {
        // Runs after every load, so the two virtual fields reflect the database at load time
        // rather than any earlier state of the object.
        caricaCampiVirtuali();
    }

    /**
     * carica i campi virtualizzati della classe
     *
     * 
     */
    private void caricaCampiVirtuali() {
        // The two lookups each have their own catch. A failure reading the description is logged
        // and does not stop the state lookup.
        try {
            if (!this.codFiliare.isEmpty()) {
                // Trovo la descrizione filiare
                try (PreparedStatement st = this.getSql_connection().prepareStatement("Select * from QTravel_PriceListsFiliare where conc=?")) {
                // The branch code is bound as a parameter rather than concatenated into the SQL.
                st.setString(1, this.codFiliare);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    // Only the first matching row is used. It joins Listino, Filiare and Viaggio
                    // with " - ", e.g. "L1", "F2", "V3" gives "L1 - F2 - V3".
                    this.setDescriptionFiliare(rs.getString("Listino") + " - " + rs.getString("Filiare") + " - " + rs.getString("Viaggio"));
                }
                // The result set is closed here; the statement is closed by try-with-resources.
                rs.close();
                } catch (SQLException ex) {
                Logger.getLogger(Ordine.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
           try {
                // Because the filter is built as a string, the id goes through escapeSqlLiteral.
                // Ordering by ora DESC puts the most recent movement first, and rows with stato
                // 'NOTA' are excluded.
                List<INAbstractRecordObject> stateOrderList = INFactoryRecords.getNewIstance(getWeb_Session()).getRecordsObjects("where id_Ordine='" + escapeSqlLiteral(this.getId_Ordine()) + "' and stato <>'NOTA'", "ORDER BY ora DESC", "", OrdineListaMovimentiAutomezzo.class);
                // With no matching rows, orderstate keeps its current value, which is "" on a
                // fresh object.
                if (!stateOrderList.isEmpty()){
                    OrdineListaMovimentiAutomezzo state = (OrdineListaMovimentiAutomezzo) stateOrderList.get(0);
                    if (state!=null){
                        this.orderstate=state.getStato();
                    }
                }
        } catch (Exception ex) {
                Logger.getLogger(Ordine.class.getName()).log(Level.SEVERE, null, ex);
        }
        } catch (Exception e) {
            Logger.getLogger(DocumentManagement.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Escapes backslashes first and then doubles single quotes, so O'B\x becomes O''B\\x. Null
     * becomes "", which matches no id_Ordine unless one is empty.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

        // ==========================================================================
    //
    //  AREA SERVER
    //
    // ==========================================================================
    /**
     * Crea un nuovo link documentary all'Ordine con conseguente inserimento
     * del documento nel sistema di gestione documentale.
     *
     * @param param parametri della richiesta
     * @param session oggetto Websession
     * @return il documentary in formato json oppure lo stato dell'errore
     * @throws UnsupportedEncodingException
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewDocumentary(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Ordine = param.getNoNullParamValue("id_Ordine");
        Documentary newlink = new Documentary();
        // Single quotes are stripped before the id is stored as the reference, so "12'3" is stored
        // as "123".
        newlink.setId_record_Ref(str_id_Ordine.replaceAll("'", ""));
        newlink.setClass_TableRef(Ordine.class.getCanonicalName());
        // The documentary is dated now, and it uses the session's connection so the insert and the
        // last-insert-id call below share one connection.
        newlink.setDocumentary_Date(System.currentTimeMillis());
        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);
        SQL_EXECUTE_STATUS status = newlink.addToDB();
        // On any status other than SQL_UPDATE_SUCCESS the caller receives just the status name,
        // and no JSON.
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        } else {
            // The generated key is read from the same connection right after the insert, so the
            // returned JSON includes the new id.
            newlink.setId_Documentary(newlink._getLastInsertIDInConnection());
            return newlink.toJsonString();
        }
    }


    /**
     * Crea una nuova notifica collegata all'Ordine.
     *
     * @param param parametri della richiesta
     * @param session oggetto Websession
     * @return la notifica in formato json oppure lo stato dell'errore
     * @throws UnsupportedEncodingException
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNotification(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Ordine = param.getNoNullParamValue("id_Ordine");
        // Unlike _getNewNote, this reads the order from the database by id_Ordine. It uses the
        // unstripped parameter value, while the stored reference below is stripped of quotes.
        Ordine ordine = (Ordine) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), Ordine.class, "id_Ordine", str_id_Ordine);
        if (ordine != null) {

            INNotification ordine_notification = new INNotification();
            ordine_notification.setWeb_Session(session);
            // Records the class name of the session's current application alongside the table
            // reference.
            ordine_notification.setClass_AppRef(session.getCurrentApp().getClass().getCanonicalName());
            ordine_notification.setId_record_Ref(str_id_Ordine.replaceAll("'", ""));
            ordine_notification.setClass_TableRef(Ordine.class.getCanonicalName());
            // Builds text such as "Rif Ordine -> (ABC123)  - L1 - F2 - V3" from the loaded order's
            // code and branch description.
            ordine_notification.setRecord_ref_detail("Rif Ordine -> (" + ordine.getCodOrdine() + ")  - " + ordine.getDescriptionFiliare());
            ordine_notification.setSql_connection(session.getCnn_sql());

            // Inserted on the session's connection; success and failure are handled the same way
            // as in _getNewDocumentary.
            SQL_EXECUTE_STATUS status = ordine_notification.addToDB();
            if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
                return status.toString();
            } else {
                ordine_notification.setId_INNotification(ordine_notification._getLastInsertIDInConnection());
                return ordine_notification.toJsonString();
            }

        } else {
            // When no order matches, nothing is inserted and the SQL_RECORD_NOT_FOUND name is
            // returned.
            return SQL_EXECUTE_STATUS.SQL_RECORD_NOT_FOUND.toString();
        }
    }

    /**
     * Crea una nuova nota collegata all'Ordine.
     *
     * @param param parametri della richiesta
     * @param session oggetto Websession
     * @return la nota in formato json oppure lo stato dell'errore
     * @throws UnsupportedEncodingException
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewNote(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Ordine = param.getNoNullParamValue("id_Ordine");
        // The order comes from the session's last soft-update record for this id, not from a
        // database query. A note can only be created when the session holds such a record.
        Ordine ordine = (Ordine) session.getLastSoftUpdateRecord(Ordine.class, str_id_Ordine);
        if (ordine != null) {
            Inc_Note newlink = new Inc_Note();
            newlink.setId_record_Ref(str_id_Ordine.replaceAll("'", ""));
            newlink.setClass_TableRef(Ordine.class.getCanonicalName());
            // Uses the same "Rif Ordine -> (code)  - description" text as the notification detail.
            newlink.setDescription_record_Ref("Rif Ordine -> (" + ordine.getCodOrdine() + ")  - " + ordine.getDescriptionFiliare());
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
     * Inserts a movement row with only id_Ordine set and does not check that the order exists. The
     * rows it creates are the ones caricaCampiVirtuali reads to set orderstate.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewOrdineListaMovimentiAutomezzo(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String str_id_Ordine = param.getNoNullParamValue("id_Ordine");
        OrdineListaMovimentiAutomezzo newlink = new OrdineListaMovimentiAutomezzo();
        // The stored id has single quotes stripped, matching the references stored by the other
        // web methods.
        newlink.setId_Ordine(str_id_Ordine.replaceAll("'", ""));

        newlink.setSql_connection(session.getCnn_sql());
        newlink.setWeb_Session(session);

        SQL_EXECUTE_STATUS status = newlink.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        } else {
            // Sets the new row's generated key from the connection before returning it as JSON; on
            // failure the status name is returned instead.
            newlink.setId_OrdineListaMovimentiAutomezzo(newlink._getLastInsertIDInConnection());
            return newlink.toJsonString();
        }
    }
    
    private void updatePallet(){
        try {
            this.numeroPallet =0;
            // Plain int addition, so, for example, 3+2+0+1+4 gives 10. A sum beyond
            // Integer.MAX_VALUE wraps around without an exception.
            this.numeroPallet = this.carniType+this.freschiType+this.gastroType+this.ortoType+this.varieType;
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeRecordUpdate() {
        // Runs before each update so the stored numeroPallet always equals the five counts at save
        // time.
        this.updatePallet();
    }

    @Override
    public List<Class> _getClassDependentTable() {
        // Returns a new list holding only ListaViaggi.class, reported to the framework as the
        // table this record depends on, consistent with the id_ListaViaggi field.
        List<Class> lista= new ArrayList<>();
        lista.add(ListaViaggi.class);
        return lista;
    }

}
