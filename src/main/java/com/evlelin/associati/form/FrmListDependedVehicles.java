/*
 * Builds a two-card data form for the vehicles linked to a person record: a consultation card that
 * lists the rows and a detail card that edits one of them. The list reads through the
 * QListDependedVehicles query bean, while saves and new records go through ListDependedVehicles.
 * New rows come from PersonUtility._getNewDependedVehicles, with id_CustomersAndSuppliers bound to
 * @dblPerson. On the detail card only the vehicle code box is editable; choosing a code opens a
 * picker over QVehiclesRegistry that fills all five boxes, and the Salva button writes the card
 * back after a confirmation text.
 */
package com.evlelin.associati.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.associati.ListDependedVehicles;
import com.evlelin.associati.PersonUtility;
import com.evlelin.associati.QListDependedVehicles;
import com.evlelin.vehicles.QVehiclesRegistry;

public class FrmListDependedVehicles extends INStandardDataForm{
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		setDimension(1000, 750);
		setDialogFrame(true);
		{
		//	Create the datasource for dblquery 
		INDataSource dataSource = new INDataSource(QListDependedVehicles.class, "id_ListDependedVehicles", "id_CustomersAndSuppliers", "dblPerson");	// Set a Query bean 
		// Reading and writing use different classes: the list is filled from the query bean, while
		// updates go to ListDependedVehicles, the class the detail card also binds to.
		dataSource.setDataSourceClassNameForUpdate(ListDependedVehicles.class);
		// On a new-record request, the third argument puts the current dblPerson value into
		// id_CustomersAndSuppliers, the same pair of names given to the constructor, so a new
		// vehicle row starts linked to that person.
		dataSource.setNewRecordCommand(PersonUtility.class, "_getNewDependedVehicles", "id_CustomersAndSuppliers=@dblPerson");
		
		// The list is given the detail card as well as being placed on the consultation card
		// below.
		INDBList db_list = new INDBList("db_ListDependedVehicles", dataSource, getCard_detail());
			
		// These column field names are the same five fields the detail boxes use, so a row and its
		// detail card show the same values.
		db_list.AddDBListColumn("Cod", "vehiclesBaseCode", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Descrizione", "vehiclesDescription", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Targa", "vehiclesNumberPlate", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Tipologia", "vehiclesTypeDescription", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Tipo di alimentazione", "vehiclesPowerSupplyDescription", INDBListColumnType.TEXT);

		getCard_consultation().AddComponents(db_list);
		}
		
		{
			//	This is the name of the objects thats will contain values held in the box
			INDataSource dataScheda = new INDataSource(ListDependedVehicles.class);
			// The detail card binds to the entity class, and each box added below reads and writes
			// the field named in its second argument.
			getCard_detail().setDataSource(dataScheda);
			//	add combo and view of table
			INDataEntryBox vehicleCode = getCard_detail().AddNewDataEntryBox("Codice Veicolo", "vehiclesBaseCode", 0, 0);
			INDataEntryBox vehicleDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "vehiclesDescription", 0, 0);
			// The description, plate, type and power-supply boxes are read-only, so their values
			// can only come from the vehicle picker attached to the code box.
			vehicleDescription.setEditableBox(false);
			INDataEntryBox vehicleNumberPlate = getCard_detail().AddNewDataEntryBox("Targa", "vehiclesNumberPlate", 0, 0);
			vehicleNumberPlate.setEditableBox(false);
			INDataEntryBox vehiclesTypeDescription = getCard_detail().AddNewDataEntryBox("Tipologia", "vehiclesTypeDescription", 0, 0);
			vehiclesTypeDescription.setEditableBox(false);
			INDataEntryBox vehiclesPowerSupplyDescription = getCard_detail().AddNewDataEntryBox("Tipo di alimentazione", "vehiclesPowerSupplyDescription", 0, 0);
			vehiclesPowerSupplyDescription.setEditableBox(false);
			
			//	Add vehicle selection action
			INActionEvt_DataChoice action_dependedvehicles = new INActionEvt_DataChoice(QVehiclesRegistry.class, "Selezionare il veicolo");
			// Each alias copies the same-named column of the chosen registry row into its box; for
			// example, picking a vehicle puts its vehiclesNumberPlate into the Targa box.
			action_dependedvehicles.addNewAliasToPut(vehicleCode, "vehiclesBaseCode", INDataEntryBoxType.TEXT);
			action_dependedvehicles.addNewAliasToPut(vehicleDescription, "vehiclesDescription", INDataEntryBoxType.TEXT);
			action_dependedvehicles.addNewAliasToPut(vehicleNumberPlate, "vehiclesNumberPlate", INDataEntryBoxType.TEXT);
			action_dependedvehicles.addNewAliasToPut(vehiclesTypeDescription, "vehiclesTypeDescription", INDataEntryBoxType.TEXT);
			action_dependedvehicles.addNewAliasToPut(vehiclesPowerSupplyDescription, "vehiclesPowerSupplyDescription", INDataEntryBoxType.TEXT);
			vehicleCode.setActionEvent(action_dependedvehicles);
			//	end add combo
			INButton button_Salva = getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,2);
			button_Salva.setText("Salva");		
			// The update targets ListDependedVehicles, the same class set for updates on the
			// list's datasource, and shows the given confirmation text.
			button_Salva.setActionEvent(new INActionEvt_UpdateDB(ListDependedVehicles.class,true,"Salvo i dati della scheda?"));	

			getCard_detail()._getPanelFromPosition(0, 2).setComponentDirection(INComponentDirection.RIGHT);
		}
	}
}
