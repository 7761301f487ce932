/*
 * Builds a dialog form for the Travel_PriceListsDetails rows under one Travel_PriceListsRegister
 * record, each detail naming a travel type and a from/to range. The travel type code and
 * description are filled by choosing a TypeTravel record. A button opens FrmPriceListRange for the
 * ranges of the selected detail, and another saves the detail.
 */
package com.evlelin.pricelists.form;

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
import com.evlelin.pricelists.Travel_PriceListsDetails;
import com.evlelin.pricelists.Travel_PriceListsRegister;
import com.evlelin.pricelists.TypeTravel;

public class FrmTravel_PriceListsDetail extends INStandardDataForm
{
    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        setTitle("Gestione Viaggio");
        setDimension(1000, 750);
        setDialogFrame(true);

        // The parent key id_Travel_PriceListsRegister comes from the dbtravel_list_viaggi list in
        // FrmTravel_PriceListsRegister, so only details of the register row chosen there are
        // listed.
        INDataSource dataSource = new INDataSource(Travel_PriceListsDetails.class, "id_Travel_PriceListsDetails", "id_Travel_PriceListsRegister", "dbtravel_list_viaggi");
        // New details come from _getNewTravel_PriceListsDetails on Travel_PriceListsRegister. The
        // '::' separates two arguments: the parent id, and the register code read through the
        // alias fromtravelpricelist_detail_priceListsCode set on that form's code box.
        dataSource.setNewRecordCommand(Travel_PriceListsRegister.class, "_getNewTravel_PriceListsDetails", "id_Travel_PriceListsRegister=@dbtravel_list_viaggi::travelpriceListsCode=@fromtravelpricelist_detail_priceListsCode");
        // This list's name is the parent reference used by FrmPriceListRange, so changing it
        // breaks that form's link.
        INDBList dBList = new INDBList("dbtravel_list_dettagli_Viaggio", dataSource, getCard_detail());
        dBList.AddDBListColumn("Cod tipologia Viaggio", "typeTravelCode", INDBListColumnType.TEXT);
        dBList.AddDBListColumn("Des tipologia Viaggio", "typeTravelDescription", INDBListColumnType.TEXT);
        dBList.AddDBListColumn("Range Bacali Da", "rangeFrom", INDBListColumnType.NUMERIC);
        dBList.AddDBListColumn("Range Bancali A", "rangeTo", INDBListColumnType.NUMERIC);
        dBList.setHeight(450);

        getCard_consultation().AddComponents(dBList);
        getCard_detail().setDataSource(dataSource);

        INDataEntryBox typeTravelCode = getCard_detail().AddNewDataEntryBox("Codice tipologia Viaggio", "typeTravelCode", 0, 0);
        INDataEntryBox typeTravelDescription = getCard_detail().AddNewDataEntryBox("Descrizione tipologia Viaggio", "typeTravelDescription", 0, 0);

        // Picking a TypeTravel record copies its code and description into the two boxes. The code
        // is what Action_connectPricelist later matches when pushing travel-type values onto this
        // detail's ranges.
        INActionEvt_DataChoice action_dependedtravel = new INActionEvt_DataChoice(TypeTravel.class, "Selezionare il tipo di Viaggio");
        action_dependedtravel.addNewAliasToPut(typeTravelCode, "typeTravelCode", INDataEntryBoxType.TEXT);
        action_dependedtravel.addNewAliasToPut(typeTravelDescription, "typeTravelDescription", INDataEntryBoxType.TEXT);
        typeTravelCode.setActionEvent(action_dependedtravel);

        getCard_detail().AddNewDataEntryBox("Range Bacali Da", "rangeFrom", 0, 1);
        getCard_detail().AddNewDataEntryBox("Range Bacali A", "rangeTo", 0, 1);

        INButton bt_getsione_Range = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_getsione_Range", 0, 2);
        bt_getsione_Range.setText("Gestione Range");
        bt_getsione_Range.setBackgroundColor("#85c997");
        // Opens FrmPriceListRange, which lists the ranges of the detail selected in this form's
        // list.
        bt_getsione_Range.setActionEvent(new INActionEvt_ShowComponent(FrmPriceListRange.class));

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 3);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(Travel_PriceListsDetails.class));
    }
}
