/*
 * Sets up the refueling form for a vehicle: a list of RefuelingList records and a detail card for
 * kilometres, litres, total, date and notes. The data source ties id_VehiclesRegistry to the
 * selection in dblVehiclesRegistry, and new records come from VehiclesRegistry's
 * _getNewRefuelingList command with that id. A link button opens the file and link table for the
 * row selected in this form's list. Action_ExportRefuelXLSX reads these same records through
 * getters for kmTraveled, litersFuel, price and operationDate.
 */
package com.evlelin.vehicles.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.form.uploadlink.INFrmTableUrlLink;
import com.evlelin.IncAppTransport;
import com.evlelin.vehicles.RefuelingList;
import com.evlelin.vehicles.VehiclesRegistry;

public class FrmRefuelingList extends INStandardDataForm
{
	
	@Override
	public void initComponent(INHttpRequestParams param,INWebSession session)
	{
		super.initComponent(param,session);
		this.setPosition(20, 20);
		this.setDimension(900, 750);
		this.setDialogFrame(true);
		this.setTitle("Lista Rifornimenti");
		INDataSource datasource = new INDataSource(RefuelingList.class, "id_RefuelingList", "id_VehiclesRegistry", "dblVehiclesRegistry");
		// The @ in the parameter takes the id from the vehicle selected in dblVehiclesRegistry, so
		// each new refueling is attached to that vehicle.
		datasource.setNewRecordCommand(VehiclesRegistry.class, "_getNewRefuelingList","id_VehiclesRegistry=@dblVehiclesRegistry");
		INDBList db_list = new INDBList("dblFrmRefuelingList",datasource,this.getCard_detail());
		// Field names are plain strings and must match RefuelingList's fields; the list and the
		// detail boxes point to the same names.
		db_list.AddDBListColumn("KM del veicolo", "kmTraveled", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Litri riforniti", "litersFuel", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Data Rifornimento", "operationDate", INDBListColumnType.DATE);
		db_list.AddDBListColumn("Totale", "price", INDBListColumnType.TEXT);
		this.getCard_consultation().AddComponents(db_list);
		this.getCard_detail().setDataSource(datasource);
		this.getCard_detail().AddNewDataEntryBox("KM del veicolo", "kmTraveled", 0, 0);
		this.getCard_detail().AddNewDataEntryBox("Litri riforniti", "litersFuel", 0, 0);
		this.getCard_detail().AddNewDataEntryBox("Totale", "price", 0, 1);
		this.getCard_detail().AddNewDataEntryBox("Data Rifornimento", "operationDate", 0, 1,INDataEntryBoxType.DATE);
		INTextEdit note = this.getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "note_64", 0, 3);

		INButton mostraLInk = this.getCard_detail().AddNewComponentInGrid(INButton.class, "mostraLInk", 0, 4);
		mostraLInk.setText("File & Link");
		INActionEvt_ShowComponent mostra = new INActionEvt_ShowComponent(INFrmTableUrlLink.class);
		// The id_recordref value comes from the row selected in dblFrmRefuelingList, the list
		// built above, so the two names must stay in step.
		mostra.setParameter("class_app=" + IncAppTransport.class.getCanonicalName() + "::class_TableRef=" + RefuelingList.class.getCanonicalName() + "::id_recordref=@dblFrmRefuelingList");
		mostraLInk.setActionEvent(mostra);
		
		INButton bt_salva = this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 5);
		bt_salva.setText("Salva");
		// Save writes the detail card back as a RefuelingList record.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(RefuelingList.class));
	}
}
