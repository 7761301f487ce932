/*
 * Builds the top-level price-list registry form. The consultation card holds a list of
 * PriceListsRegistry records. The detail card holds the record's id, code, description and web
 * flag, plus buttons to save, to open FrmTravel_PriceListsRegister for the selected record, and to
 * run Action_GroupTravelPriceListDuplicate. FrmTravel_PriceListsRegister refers by string to the
 * list name and code alias set here, so renaming either breaks that form's parent link and its
 * new-record arguments.
 */
package com.evlelin.pricelists.form;

import com.eterea.data.registry.pricelists.PriceListsRegistry;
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
import com.evlelin.pricelists.Action_GroupTravelPriceListDuplicate;

public class FrmGroupTravelPriceListsRegistry extends INStandardDataForm
{
    /**
     * These three boxes stay null until initComponent runs. The getters hand out the boxes
     * themselves, not their values.
     */
    private INDataEntryBox id_PriceListsRegistry = null;
    private INDataEntryBox priceListsCode = null;
    private INDataEntryBox priceListsDescription = null;

    public static FrmGroupTravelPriceListsRegistry getNewInstance()
    {
        FrmGroupTravelPriceListsRegistry frm = new FrmGroupTravelPriceListsRegistry();
        // Builds the form with no request parameters and no session, so its components already
        // exist when the instance is returned.
        frm.initComponent(null, null);
        return frm;
    }

    public INDataEntryBox getId_PriceListsRegistry()
    {
        return id_PriceListsRegistry;
    }

    public INDataEntryBox getPriceListsCode()
    {
        return priceListsCode;
    }

    public INDataEntryBox getPriceListsDescription()
    {
        return priceListsDescription;
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
        getCard_consultation().setText("Consultazione");
        getCard_detail().setText("Scheda");
        getCard_functions().setText("Funzioni");
        this.setDimension(1000, 750);
        this.setTitle("Gestione Listini");

        // One data source keyed by id_PriceListsRegistry is given to both the list and the detail
        // card, so both work on the same records.
        INDataSource datasource = new INDataSource(PriceListsRegistry.class, "id_PriceListsRegistry");

        // The name dbtravel_list_listini is referenced as @dbtravel_list_listini by the duplicate
        // parameter below and by FrmTravel_PriceListsRegister's data source, so it must stay in
        // step with those strings.
        INDBList lista = new INDBList("dbtravel_list_listini", datasource, getCard_detail());
        lista.AddDBListColumn("Codice Listino", "priceListsCode", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Descrizione", "priceListsDescription", INDBListColumnType.TEXT);
        lista.AddDBListColumn("Esponi Web", "exposeOnWeb", INDBListColumnType.BOOLEAN);
        lista.setHeight(450);

        getCard_consultation().setComponentLayout(INComponentLayout.VERTICAL_GRID);

        getCard_consultation().AddComponents(lista);
        getCard_detail().setDataSource(datasource);

        id_PriceListsRegistry = getCard_detail().AddNewDataEntryBox("id", "id_PriceListsRegistry", 0, 0);
        id_PriceListsRegistry.setEditableBox(false);
        priceListsCode = getCard_detail().AddNewDataEntryBox("Codice", "priceListsCode", 0, 0);
        // Id and code are read-only here. The alias lets FrmTravel_PriceListsRegister read this
        // code as @fromGrouptravelpricelist_detail_priceListsCode when it creates a new child
        // record.
        priceListsCode.setEditableBox(false);
        priceListsCode.setAliasName("fromGrouptravelpricelist_detail_priceListsCode");

        priceListsDescription = getCard_detail().AddNewDataEntryBox("Descrizione", "priceListsDescription", 0, 1);
        INCheckBox esponiWeb = getCard_detail().AddNewDataBox(INCheckBox.class, "Esponi su web", "exposeOnWeb", 0, 2);

        INButton bt_getsione_listino = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_getsione_listino", 0, 2);
        bt_getsione_listino.setText("Gestione listino");
        bt_getsione_listino.setBackgroundColor("#85c997");
        bt_getsione_listino.setActionEvent(new INActionEvt_ShowComponent(FrmTravel_PriceListsRegister.class));

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 3);
        bt_salva.setText("Salva");
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(PriceListsRegistry.class));

        // The duplicate button is placed on the consultation card, which also holds the list whose
        // selected row supplies its parameter.
        INPanel panel_automatismi = new INPanel(INComponentLayout.HORIZONTAL_GRID);

        INButton bt_duplica = new INButton("Duplica listino");
        bt_duplica.setBackgroundColor("#85c997");
        panel_automatismi.AddComponents(bt_duplica);
        getCard_consultation().AddComponents(panel_automatismi);

        INActionEvt_ExecuteCommand duplicateEvt = new INActionEvt_ExecuteCommand(Action_GroupTravelPriceListDuplicate.class);
        // The id parameter is filled as text from @dbtravel_list_listini, the row selected in the
        // list above.
        duplicateEvt.addNewRequestParameter("id_PriceListsRegistry", "ID Listino", INActionParameterType.TEXT, "@dbtravel_list_listini");
        // The user must confirm first, and the event waits for the command to finish before
        // returning.
        duplicateEvt.setConfirmAction(true);
        duplicateEvt.setConfirmDescription("Questa operazone potrebbe richiedere molto tempo procedo ugualmente?");
        duplicateEvt.setWaitForEnd(true);
        bt_duplica.setActionEvent(duplicateEvt);
    }
}
