/*
 * Builds a dialog form for the Travel_PriceListsRegister rows under one PriceListsRegistry record,
 * with code, description, a cc field, an address, coordinates and a web flag. It sits between
 * FrmGroupTravelPriceListsRegistry, whose list and code alias it reads, and
 * FrmTravel_PriceListsDetail, which in turn reads this form's list and code alias. Buttons save
 * the record, open the detail form, and run Action_TravelPricelistDuplicate on the selected row.
 */
package com.evlelin.pricelists.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_ExecuteCommand;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.action.event.INActionParameterType;
import com.inceptium.gui.desktop.base.INComponentLayout;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.inceptium.gui.desktop.panel.INPanel;
import com.evlelin.pricelists.Action_TravelPricelistDuplicate;
import com.evlelin.pricelists.PriceListsUtility;
import com.evlelin.pricelists.Travel_PriceListsDetails;
import com.evlelin.pricelists.Travel_PriceListsRegister;

public class FrmTravel_PriceListsRegister extends INStandardDataForm
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        setTitle("Gestione Viaggi");
        setDimension(1000, 750);
        setDialogFrame(true);

        // Rows are filtered by id_PriceListsRegistry, taken from the dbtravel_list_listini list of
        // FrmGroupTravelPriceListsRegistry.
        INDataSource dataSource = new INDataSource(Travel_PriceListsRegister.class, "id_Travel_PriceListsRegister", "id_PriceListsRegistry", "dbtravel_list_listini");
        // New rows are created by _getNewTravel_PriceListsRegister on PriceListsUtility. It is
        // given the parent id and, after the '::' separator, the parent's code from the alias
        // @fromGrouptravelpricelist_detail_priceListsCode.
        dataSource.setNewRecordCommand(PriceListsUtility.class, "_getNewTravel_PriceListsRegister", "id_PriceListsRegistry=@dbtravel_list_listini::priceListsCode=@fromGrouptravelpricelist_detail_priceListsCode");

        // FrmTravel_PriceListsDetail and the duplicate parameter below both refer to this list as
        // dbtravel_list_viaggi, so the name must not change alone.
        INDBList dBList = new INDBList("dbtravel_list_viaggi", dataSource, getCard_detail());
        dBList.AddDBListColumn("Cod Listino Viaggio", "travelpriceListsCode", INDBListColumnType.TEXT);
        dBList.AddDBListColumn("Descrizione Listino Viaggio", "travelpriceListsDescription", INDBListColumnType.TEXT);
        dBList.AddDBListColumn("Esponi Web", "exposeOnWeb", INDBListColumnType.BOOLEAN);
        dBList.setHeight(450);

        getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);

        getCard_consultation().AddComponents(dBList);
        getCard_detail().setDataSource(dataSource);

        INDataEntryBox id_Travel_PriceListsRegister = getCard_detail().AddNewDataEntryBox("id", "id_Travel_PriceListsRegister", 0, 0);
        id_Travel_PriceListsRegister.setEditableBox(false);
        INDataEntryBox travelpriceListsCode = getCard_detail().AddNewDataEntryBox("Codice", "travelpriceListsCode", 0, 0);
        // The code is read-only. Its alias is how FrmTravel_PriceListsDetail reads this code when
        // it creates a detail.
        travelpriceListsCode.setEditableBox(false);
        travelpriceListsCode.setAliasName("fromtravelpricelist_detail_priceListsCode");

        getCard_detail().AddNewDataEntryBox("Descrizione", "travelpriceListsDescription", 0, 1);
        getCard_detail().AddNewDataEntryBox("CC", "cc", 0, 1);

        // Address and coordinates are plain entry boxes bound by field name; nothing here checks
        // or derives them.
        getCard_detail().AddNewDataEntryBox("Nazione", "countryName", 0, 2);
        getCard_detail().AddNewDataEntryBox("Città", "locality", 0, 2);
        getCard_detail().AddNewDataEntryBox("CAP", "postalCode", 0, 2);
        getCard_detail().AddNewDataEntryBox("Indirizzo", "thoroughfare", 0, 2);
        getCard_detail().AddNewDataEntryBox("Laitudine", "laitude", 0, 3);
        getCard_detail().AddNewDataEntryBox("Longitudine", "longitude", 0, 3);

        INCheckBox esponiWeb = getCard_detail().AddNewDataBox(INCheckBox.class, "Esponi su web", "exposeOnWeb", 0, 4);

        INButton bt_getsione_listino = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_getsione_listino", 0, 4);
        bt_getsione_listino.setText("Gestione Viaggio");
        bt_getsione_listino.setBackgroundColor("#85c997");
        bt_getsione_listino.setActionEvent(new INActionEvt_ShowComponent(FrmTravel_PriceListsDetail.class));

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 5);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(Travel_PriceListsRegister.class));

        // The duplicate button is placed on the consultation card, beside the list whose selected
        // row it acts on.
        INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);
        INButton bt_duplica = new INButton("Duplica Viaggio");
        bt_duplica.setBackgroundColor("#85c997");
        panel_automatismi.AddComponents(bt_duplica);
        getCard_consultation().AddComponents(panel_automatismi);

        INActionEvt_ExecuteCommand duplicateEvt = new INActionEvt_ExecuteCommand(Action_TravelPricelistDuplicate.class);
        // The register id is taken as text from the row selected in dbtravel_list_viaggi.
        duplicateEvt.addNewRequestParameter("id_Travel_PriceListsRegister", "ID Listino Viaggio", INActionParameterType.TEXT, "@dbtravel_list_viaggi");
        // The user confirms first, and the event waits until the duplication finishes.
        duplicateEvt.setConfirmAction(true);
        duplicateEvt.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        duplicateEvt.setWaitForEnd(true);
        bt_duplica.setActionEvent(duplicateEvt);
    }
}
