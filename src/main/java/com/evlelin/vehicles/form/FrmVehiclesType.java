/*
 * Builds a screen for keeping vehicle type records, with a consultation card that lists
 * VehiclesType rows and a detail card that edits one record. The parent initComponent has to run
 * first, because the consultation and detail cards filled here come from the inherited form. The
 * list and the detail card each get their own INDataSource over VehiclesType, and the list is
 * handed the detail card it works with. The save button writes the detail card back through an
 * update action on the same class.
 */
package com.evlelin.vehicles.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.vehicles.VehiclesType;

/**
 * 
 * @web.form-component Form per l'inserimento delle tipologie di auto del 
 *                     trasporto
 */
public class FrmVehiclesType extends INStandardDataForm{

    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        
        setDimension(750, 750);

        setTitle("Tipologie di auto");

        INDataSource datasouce = new INDataSource(VehiclesType.class);
        // The list shows three of the five fields edited below, so the model and the distinctive
        // colour appear only on the detail card.
        INDBList lista = new INDBList("dblVehiclesType", datasouce, getCard_detail());
        lista.AddDBListColumn("Codice Tipoligia Auto", "vehiclesTypeCode", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Tipo di Auto", "vehiclesTypeDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Massimo Caripo Pallets", "vehiclesPalletsMax", INDBListColumnType.NUMERIC);
        lista.setHeight(400);

        getCard_consultation().AddComponents(lista);

        INDataSource datasourcescheda = new INDataSource(VehiclesType.class);
        getCard_detail().setDataSource(datasourcescheda);

        INDataEntryBox cod_Type_Vehicles = getCard_detail().AddNewDataEntryBox("Codice Tipoligia Auto", "vehiclesTypeCode", 0, 0);
        // The type code box is read-only, so users never type the code on this card.
        cod_Type_Vehicles.setEditableBox(false);
        getCard_detail().AddNewDataEntryBox("Tipo di Auto", "vehiclesTypeDescription", 0, 0);
        getCard_detail().AddNewDataEntryBox("Modello di Auto", "vehiclesTypeModel", 0, 1);
        getCard_detail().AddNewDataEntryBox("Massimo Carico Pallets", "vehiclesPalletsMax", 0, 1);
        getCard_detail().AddNewDataEntryBox("Colore Distintivo", "colorRow", 0, 2);

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 3);
        bt_salva.setText("Salva");
        // The update action on VehiclesType carries the question text that is asked before saving.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(VehiclesType.class, true, "Salvo i dati?"));

    }
    
}
