/*
 * Builds a two-card data form for the filiare entries linked to a person record: a list on the
 * consultation card and an edit card for one entry. Both reading and saving use ListFiliari. New
 * entries come from PersonUtility._getNewListFiliare, with id_CustomersAndSuppliers taken from
 * @dblPerson. Only the filiare code box is editable; choosing a code opens a picker over
 * QTravel_PriceListsFiliare whose columns fill all four boxes, and Salva writes the card back
 * after a prompt. Every label passes through session.translate.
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
import com.evlelin.associati.ListFiliari;
import com.evlelin.associati.PersonUtility;
import com.evlelin.pricelists.QTravel_PriceListsFiliare;

public class FrmListFiliari extends INStandardDataForm{
	@Override
	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		setDimension(1000, 750);
		setDialogFrame(true);
		{
		//	Create the datasource for dblquery 
		INDataSource dataSource = new INDataSource(ListFiliari.class, "id_ListFiliari", "id_CustomersAndSuppliers", "dblPerson");
		dataSource.setDataSourceClassNameForUpdate(ListFiliari.class);
		// New entries get id_CustomersAndSuppliers from the current dblPerson value, matching the
		// link names passed to the constructor.
		dataSource.setNewRecordCommand(PersonUtility.class, "_getNewListFiliare", "id_CustomersAndSuppliers=@dblPerson");
		
		INDBList db_list = new INDBList("db_ListFiliari", dataSource, getCard_detail());
			
		// Headers are translated for each session, and the field names are the same ones the
		// detail boxes below bind to.
		db_list.AddDBListColumn(session.translate("Cod Filiare"), "codFiliare", INDBListColumnType.TEXT);
		db_list.AddDBListColumn(session.translate("Listino"), "descriptionListino", INDBListColumnType.TEXT);
		db_list.AddDBListColumn(session.translate("Filiare"), "descriptionFiliare", INDBListColumnType.TEXT);
		db_list.AddDBListColumn(session.translate("Viaggio"), "descriptionViaggio", INDBListColumnType.TEXT);

		getCard_consultation().AddComponents(db_list);
		}
		
		{
			//	This is the name of the objects thats will contain values held in the box
			INDataSource dataScheda = new INDataSource(ListFiliari.class);
			getCard_detail().setDataSource(dataScheda);
			//	add combo and view of table
			INDataEntryBox codFiliare = getCard_detail().AddNewDataEntryBox(session.translate("Codice Filiare"), "codFiliare", 0, 0);
			INDataEntryBox descriptionListino = getCard_detail().AddNewDataEntryBox(session.translate("Descrizione Listino"), "descriptionListino", 0, 0);
			// The three description boxes are read-only, so they are filled only by the picker on
			// the code box.
			descriptionListino.setEditableBox(false);
			INDataEntryBox descriptionFiliare = getCard_detail().AddNewDataEntryBox(session.translate("Descrizione Filiare"), "descriptionFiliare", 0, 0);
			descriptionFiliare.setEditableBox(false);
			INDataEntryBox descriptionViaggio = getCard_detail().AddNewDataEntryBox(session.translate("Descrizione Viaggio"), "descriptionViaggio", 0, 0);
			descriptionViaggio.setEditableBox(false);
			
			//	Add filiare selection action
			INActionEvt_DataChoice filiare_choiche = new INActionEvt_DataChoice(QTravel_PriceListsFiliare.class, "Seleziona la Filiare");
			// Here the picker's column aliases differ from the form fields: the chosen row's
			// "conc" goes into codFiliare, and "Listino", "Filiare" and "Viaggio" go into the
			// three description boxes.
			filiare_choiche.addNewAliasToPut(codFiliare, "conc", INDataEntryBoxType.TEXT);
			filiare_choiche.addNewAliasToPut(descriptionListino, "Listino", INDataEntryBoxType.TEXT);
			filiare_choiche.addNewAliasToPut(descriptionFiliare, "Filiare", INDataEntryBoxType.TEXT);
			filiare_choiche.addNewAliasToPut(descriptionViaggio, "Viaggio", INDataEntryBoxType.TEXT);
			codFiliare.setActionEvent(filiare_choiche);
			//	end add combo
			INButton button_Salva = getCard_detail().AddNewComponentInGrid(INButton.class,"bt_salva",0,1);
			button_Salva.setText("Salva");		
			// The save targets ListFiliari, the same class the list datasource uses for updates,
			// and shows the given confirmation text.
			button_Salva.setActionEvent(new INActionEvt_UpdateDB(ListFiliari.class,true,"Salvo i dati della scheda?"));	

			getCard_detail()._getPanelFromPosition(0, 1).setComponentDirection(INComponentDirection.RIGHT);
		}
	}
}
