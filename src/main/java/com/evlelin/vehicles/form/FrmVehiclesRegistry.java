/*
 * Builds the main vehicle registry form: a consultation list of vehicles and a detail card for
 * editing the selected one, laid out on a grid of numbered rows. The list reads QVehiclesRegistry
 * and saves to VehiclesRegistry. The list is named dblVehiclesRegistry, and that name, as the
 * @dblVehiclesRegistry token, links the current vehicle to the note, reminder and document forms
 * and to the per-vehicle Excel exports. Lookups fill the type, power supply and owner pairs of
 * boxes, and buttons open the linked forms, run the exports or save the card.
 */
package com.evlelin.vehicles.form;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.vehicles.QVehiclesRegistry;
import com.evlelin.vehicles.VehiclesPowerSupply;
import com.evlelin.vehicles.VehiclesRegistry;
import com.evlelin.vehicles.VehiclesType;
import com.evlelin.vehicles.action.Action_ExportAllMaintenanceXLSX;
import com.evlelin.vehicles.action.Action_ExportAllRefuelXLSX;
import com.evlelin.vehicles.action.Action_ExportMaintenanceXLSX;
import com.evlelin.vehicles.action.Action_ExportRefuelXLSX;

public class FrmVehiclesRegistry extends INStandardDataForm{
    
     @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
    
       // Runs the base form setup before the cards from getCard_detail, getCard_consultation and
       // getCard_functions are filled.
       super.initComponent(param, session);
       
       setPosition(20,20);
       
       setDimension(1100, 750);
       setTitle("Anagrafica Veicoli");
        
       // DATASOURCE QUERY MAIN REGISTRY
      
       INDataSource datasource = new INDataSource(QVehiclesRegistry.class, "id_VehiclesRegistry");
       // Reads come from the QVehiclesRegistry query class keyed on id_VehiclesRegistry, whose
       // columns include descriptions such as vehiclesTypeDescription and personFullDescription;
       // writes go to VehiclesRegistry.
       datasource.setDataSourceClassNameForUpdate(VehiclesRegistry.class);
       // The name dblVehiclesRegistry must stay in step with the @dblVehiclesRegistry token used
       // in the child forms and the export parameters.
       INDBList db_list = new INDBList("dblVehiclesRegistry", datasource, getCard_detail());
       
       
       
       db_list.setDataSource(datasource);
       
       db_list.AddDBListColumn("Codice", "vehiclesBaseCode", INDBListColumnType.TEXT);
       db_list.AddDBListColumn("Veicolo", "vehiclesDescription",INDBListColumnType.TEXT);
       db_list.AddDBListColumn("Targa", "vehiclesNumberPlate",INDBListColumnType.TEXT);
       db_list.AddDBListColumn("Tipo", "vehiclesTypeDescription",INDBListColumnType.TEXT);
       db_list.AddDBListColumn("Alimentazione", "vehiclesPowerSupplyDescription",INDBListColumnType.TEXT);
       // Owner shows personFullDescription, the field that the owner lookup copies into the
       // personDescription box.
       db_list.AddDBListColumn("Proprietario", "personFullDescription",INDBListColumnType.TEXT); 
       
       // SETTING ANAG VEICOLO
       getCard_consultation().AddComponents(db_list);
       INDataSource datasourcescheda = new INDataSource(VehiclesRegistry.class);
       // The detail card uses the VehiclesRegistry entity directly, and each box below is bound by
       // its second argument to one of that entity's fields.
       getCard_detail().setDataSource(datasourcescheda);
       
       // The last two numbers are the grid column and row, so boxes with the same row number, such
       // as the two type boxes on row 1, share a row.
       INDataEntryBox vehiclesBaseCode =  getCard_detail().AddNewDataEntryBox("Codice Veicolo","vehiclesBaseCode",0,0);
       // The vehicle code is shown but cannot be typed into.
       vehiclesBaseCode.setEditableBox(false);
       
       INDataEntryBox vehiclesDescription = getCard_detail().AddNewDataEntryBox("Descrizione Veicolo","vehiclesDescription",0,0);
       vehiclesDescription.setDataCalculateOnLostFocus(true);
       INDataEntryBox vehiclesNumberPlate = getCard_detail().AddNewDataEntryBox("Targa Veicolo","vehiclesNumberPlate",0,0);
       
       vehiclesNumberPlate.setDataCalculateOnLostFocus(true);
       
       INDataEntryBox vehiclesTypeCode =  getCard_detail().AddNewDataEntryBox("Codice Tioplogia Veicolo","vehiclesTypeCode",0,1);
       INDataEntryBox vehiclesTypeDescription =  getCard_detail().AddNewDataEntryBox("Tipologia Veicolo","vehiclesTypeDescription",0,1);
       // The description box is read-only, so the user sets it only through the type choice below.
       vehiclesTypeDescription.setEditableBox(false);
       vehiclesTypeCode.setDataCalculateOnLostFocus(true);
       // The choice dialog carries this prompt as its title; each addNewAliasToPut pairs a target
       // box with the field of the chosen row that is copied into it.
       INActionEvt_DataChoice veh_choiche = new INActionEvt_DataChoice(VehiclesType.class,"Seleziona la Tipologia di Veicolo");
       veh_choiche.addNewAliasToPut(vehiclesTypeCode, "vehiclesTypeCode", INDataEntryBoxType.TEXT);
       veh_choiche.addNewAliasToPut(vehiclesTypeDescription, "vehiclesTypeDescription", INDataEntryBoxType.TEXT);
       vehiclesTypeCode.setActionEvent(veh_choiche);
       
       INDataEntryBox vehiclesPowerSupplyCode =  getCard_detail().AddNewDataEntryBox("Codice Alimentazione Veicolo","vehiclesPowerSupplyCode",0,1);
       INDataEntryBox vehiclesPowerSupplyDescription =  getCard_detail().AddNewDataEntryBox("Tipologia Alimentazione Veicolo","vehiclesPowerSupplyDescription",0,1);
       vehiclesPowerSupplyDescription.setEditableBox(false);
       vehiclesPowerSupplyCode.setDataCalculateOnLostFocus(true);
       // Same pattern as the type lookup, over the power supply records kept by
       // FrmVehiclesPowerSupply.
       INActionEvt_DataChoice vps_choiche = new INActionEvt_DataChoice(VehiclesPowerSupply.class,"Seleziona l'Alimentazione del Veicolo");
       vps_choiche.addNewAliasToPut(vehiclesPowerSupplyCode, "vehiclesPowerSupplyCode", INDataEntryBoxType.TEXT);
       vps_choiche.addNewAliasToPut(vehiclesPowerSupplyDescription,"vehiclesPowerSupplyDescription",INDataEntryBoxType.TEXT);
       vehiclesPowerSupplyCode.setActionEvent(vps_choiche);
       
       INDataEntryBox  personCode = getCard_detail().AddNewDataEntryBox("Codice Proprietario Veicolo","personCode", 0,2);
       INDataEntryBox personDescription =  getCard_detail().AddNewDataEntryBox("Proprietario Veicolo", "personDescription",0,2);
       personDescription.setEditableBox(false);
       // grow personDescription to 2
       personDescription.setGrow(2);
       personCode.setDataCalculateOnLostFocus(true);
       // Owners are picked from CustomersAndSuppliers; the source field personFullDescription
       // lands in the box bound to personDescription, so the field names differ on each side.
       INActionEvt_DataChoice cas_choiche = new INActionEvt_DataChoice(CustomersAndSuppliers.class,"Seleziona il Proprietario del Veicolo");
       cas_choiche.addNewAliasToPut(personCode, "personCode", INDataEntryBoxType.TEXT);
       cas_choiche.addNewAliasToPut(personDescription, "personFullDescription", INDataEntryBoxType.TEXT);
       personCode.setActionEvent(cas_choiche);
       
       // Stato del Veicolo
       INDataEntryBox vehiclesState = getCard_detail().AddNewDataEntryBox(session.translate("Stato del veicolo"),"vehiclesState",0,3);
       // The four states pass through session.translate, as the box label does.
       vehiclesState.getComboBoxList().add(session.translate("DISPONIBILE"));
       vehiclesState.getComboBoxList().add(session.translate("IN TRANSITO"));
       vehiclesState.getComboBoxList().add(session.translate("IN DEPOSITO"));
       vehiclesState.getComboBoxList().add(session.translate("IN MANUTENZIONE"));
       
       // Only the starting kilometres are typed in; the current kilometres, litres and Km/L boxes
       // on the same row are read-only.
       getCard_detail().AddNewDataEntryBox("Chilometri iniziali","vehicleKilometersStarted",0,4);
       INDataEntryBox vehicleKilometersTraveled=getCard_detail().AddNewDataEntryBox("Chilometri attuali", "vehicleKilometersTraveled", 0, 4);
       vehicleKilometersTraveled.setEditableBox(false);
       INDataEntryBox vehicleFuelLiters=getCard_detail().AddNewDataEntryBox("Litri riforniti", "vehicleFuelLiters", 0, 4);
       vehicleFuelLiters.setEditableBox(false);
       INDataEntryBox vehicleKmperL=getCard_detail().AddNewDataEntryBox("Km/L", "vehicleKmperL", 0, 4);
       vehicleKmperL.setEditableBox(false);
       
       
       // Both list buttons, which share row 5, open other forms through INActionEvt_ShowComponent.
       INButton bt_maintence = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_maintence", 0, 5);
       bt_maintence.setText("Lista Manutenzioni");
       bt_maintence.setActionEvent(new INActionEvt_ShowComponent(FrmMaintenance.class));
       bt_maintence.setBackgroundColor("#85c997");
       
       INButton bt_RefuelingList = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_RefuelingList", 0, 5);   
       bt_RefuelingList.setText("Lista Rifornimenti");
       bt_RefuelingList.setActionEvent(new INActionEvt_ShowComponent(FrmRefuelingList.class));
       bt_RefuelingList.setBackgroundColor("#85c997");
       
       
       INButton bt_exportSingleXLSX = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_exportSingleXLSX", 0, 6);  
       bt_exportSingleXLSX.setText(session.translate("Esporta report manutenzione in un file Excel"));
       
       // Per-vehicle maintenance export: id_VehiclesRegistry takes its value from the
       // @dblVehiclesRegistry token of the vehicle list, and startDate is labelled Data Inizio
       // with the pattern yyyy-MM-dd.
       INActionEvt_ExecuteCommand ExportMaintenanceXLSX = new INActionEvt_ExecuteCommand(Action_ExportMaintenanceXLSX.class);
       ExportMaintenanceXLSX.addNewRequestParameter( "startDate", "Data Inizio", INActionParameterType.TEXT, "yyyy-MM-dd");
       ExportMaintenanceXLSX.addNewRequestParameter("id_VehiclesRegistry", "id", INActionParameterType.TEXT, "@dblVehiclesRegistry");
       ExportMaintenanceXLSX.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
       // All four exports set setWaitForEnd(true), each after a message warning that the operation
       // may take time.
       ExportMaintenanceXLSX.setWaitForEnd(true);
       bt_exportSingleXLSX.setActionEvent(ExportMaintenanceXLSX);
       
       INButton bt_exportSingleFuelXLSX = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_exportSingleFuelXLSX", 0, 6);  
       bt_exportSingleFuelXLSX.setText(session.translate("Esporta report carburante in un file Excel"));
       
       // The fuel export mirrors the maintenance one, using Action_ExportRefuelXLSX and the same
       // two parameters.
       INActionEvt_ExecuteCommand ExportRefuelXLSX = new INActionEvt_ExecuteCommand(Action_ExportRefuelXLSX.class);
       ExportRefuelXLSX.addNewRequestParameter( "startDate", "Data Inizio", INActionParameterType.TEXT, "yyyy-MM-dd");
       ExportRefuelXLSX.addNewRequestParameter("id_VehiclesRegistry", "id", INActionParameterType.TEXT, "@dblVehiclesRegistry");
       ExportRefuelXLSX.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
       ExportRefuelXLSX.setWaitForEnd(true);
       bt_exportSingleFuelXLSX.setActionEvent(ExportRefuelXLSX);
       
       
       
       // A free-text note bound to orderNote_64 on row 7, separate from the Inc_Note records of
       // FrmVehiclesNote.
       INTextEdit note = getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "orderNote_64", 0, 7);
   
       // BT PROM
       INButton bt_promemoria = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_prom",0, 8);
       
       bt_promemoria.setBackgroundColor("#85c997");
       bt_promemoria.setText("Promemoria");
       bt_promemoria.setActionEvent(new INActionEvt_ShowComponent(FrmVehiclesNotificaiton.class));
      
     
       
       // BT NOTE
       INButton bt_note = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_note", 0, 8);
       bt_note.setBackgroundColor("#e6a900");
        // With a session, the label names the current web user, for example "Note di -> user1"
        // when getCurrentWebUserStr returns user1; without one it falls back to "Note".
        if (session != null) {
            bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
        } else {
            bt_note.setText("Note");
        }
       bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmVehiclesNote.class));
       
       
     
      //BT DOCUMENTARY
       INButton bt_altr_des = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altr_des", 0, 8);
       bt_altr_des.setText("Documenti Relazionati");
       bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmVehiclesDocumentry.class));
       bt_altr_des.setBackgroundColor("#85c997");
       
       
       // PULSANTE ESPORTA XLSX 
       INButton bt_exportXLSX = getCard_functions().AddNewComponentInGrid(INButton.class,"bt_exportXLSX",0,0);
       bt_exportXLSX.setText(session.translate("Esporta report generale manutenzione in un file Excel"));
       
       INActionEvt_ExecuteCommand ExportAllMaintenanceXLSX = new INActionEvt_ExecuteCommand(Action_ExportAllMaintenanceXLSX.class);
       ExportAllMaintenanceXLSX.addNewRequestParameter( "startDate", "Data Inizio", INActionParameterType.TEXT, "yyyy-MM-dd");
       ExportAllMaintenanceXLSX.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
       ExportAllMaintenanceXLSX.setWaitForEnd(true);
       bt_exportXLSX.setActionEvent(ExportAllMaintenanceXLSX);
       
       INButton bt_exportfuelXLSX = getCard_functions().AddNewComponentInGrid(INButton.class,"bt_exportfuelXLSX",0,0);
       bt_exportfuelXLSX.setText(session.translate("Esporta report generale carburante in un file Excel"));
       
       INActionEvt_ExecuteCommand ExportAllRefuelXLSX = new INActionEvt_ExecuteCommand(Action_ExportAllRefuelXLSX.class);
       ExportAllRefuelXLSX.addNewRequestParameter( "startDate", "Data Inizio", INActionParameterType.TEXT, "yyyy-MM-dd");
       ExportAllRefuelXLSX.setRequestMessageToShow("Questa operazione potrebbe richiedere un pò di tempo.");
       ExportAllRefuelXLSX.setWaitForEnd(true);
       bt_exportfuelXLSX.setActionEvent(ExportAllRefuelXLSX);

       
       // PULSANTE SALVA
       INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,10);
       bt_salva.setText("Salva");
       // The panel at grid position (0, 10) is the one holding bt_salva, so this aligns the save
       // button to the right.
       getCard_detail()._getPanelFromPosition(0, 10).setComponentDirection(INComponentDirection.RIGHT);
       // Saving writes the card to VehiclesRegistry; the third argument is the question shown
       // before the save.
       bt_salva.setActionEvent(new INActionEvt_UpdateDB(VehiclesRegistry.class,true,"Salvo i dati della scheda?"));
    
    }
       
}
