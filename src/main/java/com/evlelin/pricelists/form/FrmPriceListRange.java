/*
 * Builds a dialog form for the PriceListRange rows of one Travel_PriceListsDetails record. A list
 * shows each range's bounds, price, total-price flag and cost per stop. A detail card also holds
 * the range type and five per-travel amounts, plus a save button. The data source ties ranges to
 * the detail selected in FrmTravel_PriceListsDetail's list, and new ranges are produced through a
 * command on Travel_PriceListsDetails.
 */
package com.evlelin.pricelists.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INCheckBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.pricelists.PriceListRange;
import com.evlelin.pricelists.Travel_PriceListsDetails;

public class FrmPriceListRange extends INStandardDataForm
{

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        setTitle("Gestione Range");
        setDimension(1000, 750);
        setDialogFrame(true);

        // id_Travel_PriceListsDetails is the parent key, and dbtravel_list_dettagli_Viaggio is the
        // list in FrmTravel_PriceListsDetail that supplies it. As a result, this form shows only
        // the ranges of the detail chosen there.
        INDataSource dataSource = new INDataSource(PriceListRange.class, "id_PriceListRange", "id_Travel_PriceListsDetails", "dbtravel_list_dettagli_Viaggio");
        // New ranges come from _getNewPriceListsRange on Travel_PriceListsDetails, which is passed
        // the selected detail's id from that same list.
        dataSource.setNewRecordCommand(Travel_PriceListsDetails.class, "_getNewPriceListsRange", "id_Travel_PriceListsDetails=@dbtravel_list_dettagli_Viaggio");
        INDBList dBList = new INDBList("dbtravel_list_range_Viaggio", dataSource, getCard_detail());
        dBList.AddDBListColumn("Range Da", "sellingRangeFrom", INDBListColumnType.NUMERIC);
        dBList.AddDBListColumn("Range A", "sellingRangeTo", INDBListColumnType.NUMERIC);
        dBList.AddDBListColumn("Prezzo", "sellingPrice", INDBListColumnType.CURRENCY);
        // totalPrice is shown as a boolean column, matching the check box used for it on the
        // detail card.
        dBList.AddDBListColumn("Prezzo Totale", "totalPrice", INDBListColumnType.BOOLEAN);
        dBList.AddDBListColumn("Costo per Fermata", "costPerStop", INDBListColumnType.CURRENCY);
        dBList.setHeight(450);

        getCard_consultation().AddComponents(dBList);
        getCard_detail().setDataSource(dataSource);
        // The range type is picked from four fixed entries added to the box's combo list.
        INDataEntryBox typeOfRange = getCard_detail().AddNewDataEntryBox("Tipo di Range", "typeOfRange", 0, 0);
        typeOfRange.getComboBoxList().add("Bancali");
        typeOfRange.getComboBoxList().add("Km");
        typeOfRange.getComboBoxList().add("Secco");
        typeOfRange.getComboBoxList().add("Altro");

        getCard_detail().AddNewDataEntryBox("Range Da", "sellingRangeFrom", 0, 1);
        getCard_detail().AddNewDataEntryBox("Range A", "sellingRangeTo", 0, 1);
        INDataEntryBox sellingPrice = getCard_detail().AddNewDataEntryBox("Prezzo", "sellingPrice", 0, 1);
        INCheckBox totalPrice = getCard_detail().AddNewDataBox(INCheckBox.class, "Prezzo Totale", "totalPrice", 0, 1);

        getCard_detail().AddNewDataEntryBox("Costo per Fermata", "costPerStop", 0, 2);
        sellingPrice.setSuffix("€");

        // These five amounts are the fields that Action_connectPricelist overwrites with its
        // travel type's values. Edits made here can therefore be replaced when that action runs
        // for this detail's type code.
        INDataEntryBox firstTravel = getCard_detail().AddNewDataEntryBox("Primo viaggio", "firstTravel", 0, 3);
        firstTravel.setSuffix("€");
        firstTravel.setGrow(2);

        INDataEntryBox secondTravel = getCard_detail().AddNewDataEntryBox("Secondo viaggio", "secondTravel", 0, 3);
        secondTravel.setSuffix("€");
        secondTravel.setGrow(2);

        INDataEntryBox thirdTravel = getCard_detail().AddNewDataEntryBox("Terzo viaggio ", "thirdTravel", 0, 3);
        thirdTravel.setSuffix("€");
        thirdTravel.setGrow(2);

        INDataEntryBox fourthTravel = getCard_detail().AddNewDataEntryBox("Quarto viaggio", "fourthTravel", 0, 3);
        fourthTravel.setSuffix("€");
        fourthTravel.setGrow(2);

        INDataEntryBox fifthTravel = getCard_detail().AddNewDataEntryBox("Quinto viaggio", "fifthTravel", 0, 3);
        fifthTravel.setSuffix("€");
        fifthTravel.setGrow(2);

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(PriceListRange.class));
    }
}
