/*
 * Sets up the form for the service lines of one maintenance: a list of MaintenanceList records and
 * a detail card for the description, price, VAT and discount. Its data source ties id_Maintenance
 * to the selection in dblFrmMaintenance, the list built by FrmMaintenance, and new lines come from
 * Maintenance's _getNewMaintenanceList command with that id. VAT is picked from ArticlesVATTable
 * through a choice action on the VAT code box, and a link button opens the file and link table for
 * the selected line.
 */
package com.evlelin.vehicles.form;

import com.eterea.data.registry.articles.ArticlesVATTable;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.form.uploadlink.INFrmTableUrlLink;
import com.evlelin.IncAppTransport;
import com.evlelin.vehicles.Maintenance;
import com.evlelin.vehicles.MaintenanceList;

public class FrmMaintenanceList extends INStandardDataForm
{

	@Override
	public void initComponent(INHttpRequestParams param,INWebSession session)
	{
		super.initComponent(param,session);
		this.setPosition(20, 20);
		this.setDimension(1100, 750);
		this.setDialogFrame(true);
		this.setTitle("Lista Servizi");
		INDataSource datasource = new INDataSource(MaintenanceList.class, "id_MaintenanceList", "id_Maintenance", "dblFrmMaintenance");
		// The new line gets its id_Maintenance from the row selected in FrmMaintenance's list, so
		// this form relies on that list being open and selected.
		datasource.setNewRecordCommand(Maintenance.class, "_getNewMaintenanceList","id_Maintenance=@dblFrmMaintenance");
		INDBList db_list = new INDBList("dblFrmMaintenanceList",datasource,this.getCard_detail());
		db_list.AddDBListColumn("Descrizione Servizio", "description", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Prezzo", "price", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Prezzo + IVA", "totalPriceVAT", INDBListColumnType.TEXT);
		db_list.AddDBListColumn("Sconto", "discountOnly", INDBListColumnType.TEXT);
		this.getCard_consultation().AddComponents(db_list);
		this.getCard_detail().setDataSource(datasource);
		this.getCard_detail().AddNewDataEntryBox("Descrizione", "description", 0, 0);
		INDataEntryBox price = this.getCard_detail().AddNewDataEntryBox("Prezzo", "price", 0, 0);
		price.setSuffix("€");

		INDataEntryBox codVat = this.getCard_detail().AddNewDataEntryBox("Codice IVA", "codVat", 0, 1);
		codVat.setGrow(2);
		INDataEntryBox vat = this.getCard_detail().AddNewDataEntryBox("I.V.A.", "vat", 0, 1);
		vat.setDataCalculateOnLostFocus(true);
		vat.setEditableBox(false);
		// The choice copies codVat and vat from the chosen VAT row into the two boxes; natureCode
		// and natureDescription are also listed but have no target box here.
		INActionEvt_DataChoice vat_choiche = new INActionEvt_DataChoice(ArticlesVATTable.class, "Seleziona l'IVA");
		vat_choiche.addNewAliasToPut(codVat, "codVat", INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(vat, "vat", INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(null, "natureCode", INDataEntryBoxType.TEXT);
		vat_choiche.addNewAliasToPut(null, "natureDescription", INDataEntryBoxType.TEXT);
		// The choice hangs on the code box because the vat box is read-only and gets its value
		// only through this choice.
		codVat.setActionEvent(vat_choiche);

		INDataEntryBox sconto = this.getCard_detail().AddNewDataEntryBox("Sconto", "discountOnly", 0, 1);
		sconto.setDataCalculateOnLostFocus(true);
		sconto.setSuffix("%");
		sconto.setGrow(2);
		INDataEntryBox tot = this.getCard_detail().AddNewDataEntryBox("Prezzo + IVA", "totalPriceVAT", 0, 1);
		tot.setDataCalculateOnLostFocus(true);
		// Price plus VAT is not editable, so users change it only through price, VAT or discount.
		tot.setEditableBox(false);
		tot.setSuffix("€");
		tot.setGrow(2);

		INButton mostraLInk = this.getCard_detail().AddNewComponentInGrid(INButton.class, "mostraLInk", 0, 2);
		mostraLInk.setText("File & Link");
		INActionEvt_ShowComponent mostra = new INActionEvt_ShowComponent(INFrmTableUrlLink.class);
		// Parameters are key=value pairs separated by "::": the app class, the table class, and
		// the id of the row selected in this form's own list dblFrmMaintenanceList, so renaming
		// that list breaks the link.
		mostra.setParameter("class_app=" + IncAppTransport.class.getCanonicalName() + "::class_TableRef=" + MaintenanceList.class.getCanonicalName() + "::id_recordref=@dblFrmMaintenanceList");
		mostraLInk.setActionEvent(mostra);
		
		INButton bt_salva = this.getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 3);
		bt_salva.setText("Salva");
		// Save writes the detail card back as a MaintenanceList record.
		bt_salva.setActionEvent(new INActionEvt_UpdateDB(MaintenanceList.class));
	}
}
