/*
 * Sets up the maintenance form for a vehicle: a consultation list of Maintenance records and a
 * detail card bound to the same data source. The data source ties id_VehiclesRegistry to the
 * selection in the list named dblVehiclesRegistry, and new records are created by
 * VehiclesRegistry's _getNewMaintenance command using that id. The Lista Servizi button opens
 * FrmMaintenanceList, whose data source reads the selection of this form's list dblFrmMaintenance,
 * so that list name must stay the same in both forms.
 */
package com.evlelin.vehicles.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.vehicles.Maintenance;
import com.evlelin.vehicles.VehiclesRegistry;

public class FrmMaintenance extends INStandardDataForm
{

	
	@Override
	public void initComponent(INHttpRequestParams param,INWebSession session)
	{
		super.initComponent(param,session);
		this.setPosition(20, 20);
		this.setDimension(900, 750);
		this.setDialogFrame(true);
		this.setTitle("Lista Manutenzioni");
		INDataSource datasource = new INDataSource(Maintenance.class, "id_Maintenance", "id_VehiclesRegistry", "dblVehiclesRegistry");
		// The @ in the parameter refers to the selected row of the named list, so a new
		// maintenance receives the selected vehicle's id.
		datasource.setNewRecordCommand(VehiclesRegistry.class, "_getNewMaintenance","id_VehiclesRegistry=@dblVehiclesRegistry");
		INDBList db_list = new INDBList("dblFrmMaintenance",datasource,this.getCard_detail());
		// Column field names are strings that must match Maintenance's field names exactly,
		// including the spelling maintenceType.
		db_list.AddDBListColumn("Tipo Manutenzione", "maintenceType", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Data Manutenzione", "operationDate", INDBListColumnType.DATE);
		db_list.AddDBListColumn("Totale", "totalPrice", INDBListColumnType.TEXT);
		this.getCard_consultation().AddComponents(db_list);
		this.getCard_detail().setDataSource(datasource);
		INDataEntryBox maintenceType = this.getCard_detail().AddNewDataEntryBox("Tipo Manutenzione", "maintenceType", 0, 0);
		maintenceType.setDataCalculateOnLostFocus(true);
		INDataEntryBox totalPrice = this.getCard_detail().AddNewDataEntryBox("Totale", "totalPrice", 0, 0);
		// The total cannot be typed in this box, so its value comes from the record rather than
		// from user input.
		totalPrice.setEditableBox(false);
		totalPrice.setDataCalculateOnLostFocus(true);
		totalPrice.setSuffix("€");
		INDataEntryBox operationDate = this.getCard_detail().AddNewDataEntryBox("Data", "operationDate", 0, 1, INDataEntryBoxType.DATE);
		operationDate.setDataCalculateOnLostFocus(true);
		INButton bt_movimenti_ordine = this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_movimenti_ordine", 0, 2);
		bt_movimenti_ordine.setText("Lista Servizi");
		// The service-line form this opens filters its rows by the maintenance selected in
		// dblFrmMaintenance.
		bt_movimenti_ordine.setActionEvent(new INActionEvt_ShowComponent(FrmMaintenanceList.class));
		INTextEdit note = this.getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "note_64", 0, 3);
		INButton bt_salva = this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
		bt_salva.setText("Salva");
		// Save writes the detail card's values back as a Maintenance record.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(Maintenance.class));
	}
}
