/*
 * Builds the trip list screen for a workstation, with a consultation list of ListaViaggi records,
 * a detail card to edit one record, and a functions card holding a bordereau numbering command.
 * When the request carries an id, the form opens as a dialog and the list is limited to that
 * workstation and to the current day, using midnight bounds computed at the start. The detail card
 * chains lookups that copy fields of a chosen order type, workstation, driver or vehicle into its
 * boxes. The pallet count box feeds the vehicle lookup filter, and buttons open related forms,
 * save the record or run the numbering command with the id prefilled.
 */
package com.evlelin.workstations;

import com.eterea.data.registry.person.QListDependedCustomer;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;
import com.evlelin.orderman.ListaViaggi;
import com.evlelin.orderman.OrderType;
import com.evlelin.orderman.action.Action_AddBordereauNumber;
import com.evlelin.orderman.form.FrmListaViaggiDocumentry;
import com.evlelin.orderman.form.FrmListaViaggiNote;
import com.evlelin.orderman.form.FrmListaViaggiNotificaiton;
import com.evlelin.orderman.form.FrmOrdine;
import com.evlelin.person.FrmPerson;
import com.evlelin.vehicles.QVehiclesRegistry;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * @web.form-component Form delle postazioni per ogni funzzione si consulta la
 *                     lista di tutti gli ordini che avvengono presso la
 *                     postazione
 */
public class FormOrderWorkstation extends INStandardDataForm{

    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);

        setPosition(20,20);
        setDimension(1100, 750);
        setTitle("Ordini della postazione");

        // inizio della giornata corrente e inizio della successiva
        Calendar calendar = Calendar.getInstance();
        // The bounds come from truncating to local midnight and then adding one calendar day, so
        // any moment of a day gives day at 00:00:00.000 and endData at 00:00:00.000 the next day;
        // these are normally 86,400,000 ms apart, but a day with a clock change differs because
        // DAY_OF_MONTH keeps the wall-clock time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date day = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date endData = calendar.getTime();

        INDataSource datasource = new INDataSource(ListaViaggi.class, "id_ListaViaggi");
        // Without an id the data source keeps its default select and the form is not made a
        // dialog, so the list is not limited to one workstation or one day.
        if(param.getParamValue("id")!=null){
            try {
                setDialogFrame(true);
                // The filter compares giorno with both bounds as epoch milliseconds, with both
                // ends inclusive, so a record stamped exactly at the next midnight also matches;
                // the id goes between single quotes as the workstation code.
                datasource.setSelectRecordCommand("callappcommand?command=getrecords::class="+ListaViaggi.class.getCanonicalName()+"::incfilter="
                        + "workstationsCode<eq>'" + param.getNoNullParamValue("id")+"'"
                        + "<and>(giorno<majoreq>"+day.getTime()+"<and>giorno<minoreq>"+endData.getTime()+")");
            } catch (UnsupportedEncodingException ex) {
                // If building the command throws, the error is logged and construction goes on
                // with the data source as it stands, while the dialog setting has already been
                // applied.
                Logger.getLogger(FormOrderWorkstation.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        INDBList db_list = new INDBList("dblListaViaggi", datasource, getCard_detail());
        db_list.setDataSource(datasource);
        db_list.AddDBListColumn(session.translate("Codice Lista Viaggi"), "codListaViaggi", INDBListColumnType.TEXT);
        db_list.AddDBListColumn(session.translate("Giorno"), "giorno", INDBListColumnType.DATE);
        db_list.AddDBListColumn(session.translate("SubVettore"), "descriptionSubvettore", INDBListColumnType.TEXT);
        db_list.AddDBListColumn(session.translate("Automezzo"), "descriptionMezzo", INDBListColumnType.TEXT);
        db_list.AddDBListColumn(session.translate("Numero Pallet"), "numeroPallet", INDBListColumnType.NUMERIC);
        db_list.AddDBListColumn(session.translate("Stato"), "statoOrdine", INDBListColumnType.TEXT);

        // The list only browses, because adding and deleting are turned off here, so records
        // change through the detail card.
        db_list.setAddRecord(false);
        db_list.setDeleteRecord(false);
        db_list.setHeight(450);
        getCard_consultation().AddComponents(db_list);

        // The detail card uses its own data source over the same class, separate from the filtered
        // one that drives the list.
        INDataSource datasourcescheda = new INDataSource(ListaViaggi.class);
        getCard_detail().setDataSource(datasourcescheda);

        INDataEntryBox codListaViaggi = getCard_detail().AddNewDataEntryBox(session.translate("Codice Lista Viaggi"), "codListaViaggi", 0, 0);
        codListaViaggi.setDataCalculateOnLostFocus(true);
        codListaViaggi.setEditableBox(false);
        INDataEntryBox codOrderType = getCard_detail().AddNewDataEntryBox(session.translate("Codice Tipo Ordine"), "codOrderType", 0, 0);
        INDataEntryBox descriptionOrderType = getCard_detail().AddNewDataEntryBox(session.translate("Descrizione Tipo Ordine"), "descriptionOrderType", 0, 0);
        descriptionOrderType.setDataCalculateOnLostFocus(true);
        descriptionOrderType.setEditableBox(false);
        // Choosing an order type copies its code and description into the two boxes, and the
        // read-only description box is filled only through this lookup.
        INActionEvt_DataChoice order_type_choiche = new INActionEvt_DataChoice(OrderType.class, "Seleziona la Tipologia di Ordine");
        order_type_choiche.addNewAliasToPut(codOrderType, "codOrderType"				, INDataEntryBoxType.TEXT);
        order_type_choiche.addNewAliasToPut(descriptionOrderType  , "descriptionOrderType"	, INDataEntryBoxType.TEXT);
        codOrderType.setActionEvent(order_type_choiche);
        INDataEntryBox workstationsCode = getCard_detail().AddNewDataEntryBox("Codice Postazione", "workstationsCode", 0, 0);
        INDataEntryBox workstationsDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "workstationsDescription", 0, 0);
        workstationsDescription.setDataCalculateOnLostFocus(true);
        workstationsDescription.setEditableBox(false);

        // The workstation lookup names five fields; the three with a null box have no box on this
        // card and are listed without a target.
        INActionEvt_DataChoice postazione_choiche = new INActionEvt_DataChoice(Workstations.class,"Seleziona la postazione");
        postazione_choiche.addNewAliasToPut(workstationsCode, "workstationsCode"				, INDataEntryBoxType.TEXT);
        postazione_choiche.addNewAliasToPut(workstationsDescription  , "workstationsDescription"	, INDataEntryBoxType.TEXT);
        postazione_choiche.addNewAliasToPut(null      , "workstationsStreet"       , INDataEntryBoxType.TEXT);
        postazione_choiche.addNewAliasToPut(null      , "workstationsPostalCode"   , INDataEntryBoxType.TEXT);
        postazione_choiche.addNewAliasToPut(null      , "workstationsCity"         , INDataEntryBoxType.TEXT);
        workstationsCode.setActionEvent(postazione_choiche);


        INDataEntryBox giorno = getCard_detail().AddNewDataEntryBox(session.translate("Giorno"),"giorno", 0, 2,INDataEntryBoxType.DATE);
        giorno.setDataCalculateOnLostFocus(true);
        INDataEntryBox numeroPallet = getCard_detail().AddNewDataEntryBox(session.translate("Numero Pallet"), "numeroPallet", 0, 2);
        numeroPallet.setDataCalculateOnLostFocus(true);
        // The pallet count is read-only here, yet its alias is referenced by the vehicle filter
        // below.
        numeroPallet.setEditableBox(false);
        INDataEntryBox statoOrdine = getCard_detail().AddNewDataEntryBox(session.translate("Stato dell'Ordine"), "statoOrdine", 0, 2);
        // The status choices are added in order from INSERITO to COMPLETATO, and each label passes
        // through session.translate, so the listed text follows the session's translation.
        statoOrdine.getComboBoxList().add(session.translate("INSERITO"));
        statoOrdine.getComboBoxList().add(session.translate("COMPILATO"));
        statoOrdine.getComboBoxList().add(session.translate("CARICO"));
        statoOrdine.getComboBoxList().add(session.translate("IN TRANSITO"));
        statoOrdine.getComboBoxList().add(session.translate("SCARICO"));
        statoOrdine.getComboBoxList().add(session.translate("COMPLETATO"));


        INDataEntryBox codAutista = getCard_detail().AddNewDataEntryBox(session.translate("Codice Autista"), "codAutista", 0, 3);
        INDataEntryBox descriptionAutista = getCard_detail().AddNewDataEntryBox(session.translate("Descrizione Autista"),"descriptionAutista", 0, 3);
        descriptionAutista.setEditableBox(false);
        // Drivers are picked from QListDependedCustomer, whose personCode and
        // personFullDescription fill the driver code and description boxes.
        INActionEvt_DataChoice autista_choiche = new INActionEvt_DataChoice(QListDependedCustomer.class,"Seleziona l'Autista");
        autista_choiche.addNewAliasToPut(codAutista			, "personCode"				, INDataEntryBoxType.TEXT);
        autista_choiche.addNewAliasToPut(descriptionAutista  , "personFullDescription"	, INDataEntryBoxType.TEXT);
        codAutista.setActionEvent(autista_choiche);

        INButton bt_person = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_person", 0,3);
        bt_person.setComponentDirection(INComponentDirection.CENTER);
        INActionEvt_ShowComponent addressBook = new INActionEvt_ShowComponent(FrmPerson.class);
        // The address book parameter refers to the driver code box by its alias prefixed with @.
        addressBook.setParameter("personCode=@"+codAutista.getAliasName());
        bt_person.setActionEvent(addressBook);
        bt_person.setText("Rubrica");

        INDataEntryBox codMezzo = getCard_detail().AddNewDataEntryBox(session.translate("Codice Mezzo"), "codMezzo", 0, 4);
        INDataEntryBox descriptionMezzo = getCard_detail().AddNewDataEntryBox(session.translate("Descrizione Mezzo"), "descriptionMezzo", 0, 4);
        descriptionMezzo.setEditableBox(false);
        descriptionMezzo.setGrow(3);
        INDataEntryBox vehiclesNumberPlate = getCard_detail().AddNewDataEntryBox(session.translate("Targa Mezzo"), "vehiclesNumberPlate", 0, 4);
        vehiclesNumberPlate.setEditableBox(false);
        vehiclesNumberPlate.setGrow(3);
        INActionEvt_DataChoice mezzo_choiche = new INActionEvt_DataChoice(QVehiclesRegistry.class, "Seleziona il Mezzo");
        // The vehicle lookup replaces its query with a filter on vehiclesPalletsMax equal to or
        // greater than the pallet count, which it refers to as @ plus the pallet box alias, so
        // vehicles with a lower maximum are left out.
        mezzo_choiche.setUrlToCall("callappcommand?command=getrecords::class="+QVehiclesRegistry.class.getCanonicalName()+"::incfilter="
                + "vehiclesPalletsMax<eq>'@"+numeroPallet.getAliasName()+"'<or>vehiclesPalletsMax<major>'@"+numeroPallet.getAliasName()+"'");
        mezzo_choiche.addNewAliasToPut(codMezzo, "vehiclesBaseCode", INDataEntryBoxType.TEXT);
        mezzo_choiche.addNewAliasToPut(descriptionMezzo, "vehiclesFullDescription", INDataEntryBoxType.TEXT);
        mezzo_choiche.addNewAliasToPut(vehiclesNumberPlate, "vehiclesNumberPlate", INDataEntryBoxType.TEXT);
        // vehiclesState is fetched with no target box on this card.
        mezzo_choiche.addNewAliasToPut(null, "vehiclesState", INDataEntryBoxType.TEXT);
        codMezzo.setActionEvent(mezzo_choiche);

		// Opens FrmOrdine without passing any parameter, unlike the address book button.
		INButton listaOrdini  = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_listaOrdini", 0, 5);
		listaOrdini.setText(session.translate("Lista Viaggi"));
		listaOrdini.setBackgroundColor("#85c997");
		listaOrdini.setActionEvent(new INActionEvt_ShowComponent(FrmOrdine.class));


        // Notes go into a text edit bound to orderNote_64 rather than into a data entry box.
        INTextEdit note = getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "orderNote_64",0, 6);

        // These three buttons share grid position 0,7, and each opens a related ListaViaggi form
        // without parameters.
        INButton bt_promemoria = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_prom", 0,7);
        bt_promemoria.setBackgroundColor("#85c997");
        bt_promemoria.setText("Promemoria");
        bt_promemoria.setActionEvent(new INActionEvt_ShowComponent(FrmListaViaggiNotificaiton.class));

        INButton bt_note = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_note", 0,7);
        bt_note.setBackgroundColor("#e6a900");
        if(session!=null){
            // When a session exists, the notes button label carries the current web user name;
            // otherwise it reads just Note.
            bt_note.setText("Note di -> "+session.getCurrentWebUserStr());
        } else {
            bt_note.setText("Note");
        }
        bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmListaViaggiNote.class));

        INButton bt_altr_des = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altr_des", 0,7);
        bt_altr_des.setText("Documenti Relazionati");
        bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmListaViaggiDocumentry.class));
        bt_altr_des.setBackgroundColor("#85c997");


        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 8);
        bt_salva.setText(session.translate("Salva"));
        // Only the panel at 0,8, which holds the save button, is aligned to the right.
        getCard_detail()._getPanelFromPosition(0, 8).setComponentDirection(INComponentDirection.RIGHT);
        // Saving writes the detail card back through an update action on ListaViaggi, which
        // carries the confirmation question text.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(ListaViaggi.class, true, "Salvo i dati della scheda?"));

        INPanel panelFunzioni = new INPanel(INComponentLayout.HORIZONTAL_GRID);

        INButton bt_bordereauNumber = new INButton(session.translate("Aggiungi in automatico i numeri di bordereau"));
        bt_bordereauNumber.setDimension(200, 70);
        try {
            // The command asks for a starting bordereau number, empty by default, and for the
            // workstation code, prefilled from the id request parameter; it then asks for
            // confirmation and waits for the command to finish.
            INActionEvt_ExecuteCommand addBordereau = new  INActionEvt_ExecuteCommand(Action_AddBordereauNumber.class);
            addBordereau.setRequestMessageToShow("Inserire l'inizio del codice di bordereau è il sistema inserira il resto dei codici.");
            addBordereau.addNewRequestParameter("startBordereauNumber", "Numero di bordereau", INActionParameterType.TEXT, "");
            addBordereau.addNewRequestParameter("workstationsCod", "Codice postazione", INActionParameterType.TEXT, param.getNoNullParamValue("id"));
            addBordereau.setConfirmAction(true);
            addBordereau.setWaitForEnd(true);
            bt_bordereauNumber.setActionEvent(addBordereau);
        } catch (UnsupportedEncodingException ex) {
            // If the command cannot be set up, the error is logged and the button is still added
            // to the panel, without an action.
            Logger.getLogger(FormOrderWorkstation.class.getName()).log(Level.SEVERE, null, ex);
        }
        panelFunzioni.AddComponents(bt_bordereauNumber);

        getCard_functions().AddComponents(panelFunzioni);
    }
}
