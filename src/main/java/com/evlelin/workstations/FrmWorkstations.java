/*
 * Builds the workstation registry screen, with a consultation list of Workstations records and a
 * detail card that edits one record and saves it through an update action. The parent
 * initComponent runs first to create the cards that are filled here. The list and the card use
 * separate data sources over Workstations; only the list's source names id_Workstations, and the
 * list is handed the detail card it works with.
 */
package com.evlelin.workstations;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

/**
 * 
 * @web.form-component Anagrfica delle postazioni
 */
public class FrmWorkstations extends INStandardDataForm{

	public void initComponent(INHttpRequestParams param, INWebSession session) {
		super.initComponent(param, session);
		
                setPosition(20,20);
		setDimension(1100, 750);

		setTitle("Definisc\u00eczione Postazioni");

                INDataSource datasource = new INDataSource(Workstations.class,"id_Workstations");
                INDBList db_list = new INDBList("dblWorkstations", datasource, getCard_detail());
                db_list.setDataSource(datasource);

                // The list shows the code, the description and the address fields, while the
                // province is edited on the detail card but has no column here.
                db_list.AddDBListColumn("Codice",         "workstationsCode",         INDBListColumnType.TEXT);
                db_list.AddDBListColumn("Descrizione",    "workstationsDescription",  INDBListColumnType.TEXT);
                db_list.AddDBListColumn("Via",            "workstationsStreet",       INDBListColumnType.TEXT);
                db_list.AddDBListColumn("C.A.P.",         "workstationsPostalCode",   INDBListColumnType.TEXT);
                db_list.AddDBListColumn("Citta",          "workstationsCity",         INDBListColumnType.TEXT);


                getCard_consultation().AddComponents(db_list);

                INDataSource datasourcescheda = new INDataSource(Workstations.class);
                getCard_detail().setDataSource(datasourcescheda);
                INDataEntryBox workstationsCode = getCard_detail().AddNewDataEntryBox("Codice", "workstationsCode", 0, 0);
                // The code box is read-only, so the code is never entered on this card, while the
                // other five fields stay editable and are set to recalculate on lost focus.
                workstationsCode.setEditableBox(false);
                INDataEntryBox workstationsDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "workstationsDescription", 0, 0);
                workstationsDescription.setDataCalculateOnLostFocus(true);
                INDataEntryBox workstationsStreet = getCard_detail().AddNewDataEntryBox("Via", "workstationsStreet", 0, 1);
                workstationsStreet.setDataCalculateOnLostFocus(true);
                INDataEntryBox workstationsPostalCode = getCard_detail().AddNewDataEntryBox("C.A.P.", "workstationsPostalCode", 0, 1);
                workstationsPostalCode.setDataCalculateOnLostFocus(true);
                INDataEntryBox workstationsCity = getCard_detail().AddNewDataEntryBox("Citta", "workstationsCity", 0, 2);
                workstationsCity.setDataCalculateOnLostFocus(true);
                INDataEntryBox workstationsProvince = getCard_detail().AddNewDataEntryBox("Provincia", "workstationsProvince", 0, 2);
                workstationsProvince.setDataCalculateOnLostFocus(true);

                INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 3);
                bt_salva.setText("Salva");
                // The save button sits alone at grid position 0,3, and only that panel is aligned
                // to the right.
                getCard_detail()._getPanelFromPosition(0, 3).setComponentDirection(INComponentDirection.RIGHT);
                // The update action on Workstations carries the question text that is asked before
                // saving.
                bt_salva.setActionEvent(new INActionEvt_UpdateDB(Workstations.class, true, "Salvo i dati della scheda?"));
	}
}
