/*
 * Gestione Viaggi dialog for Ordine records, with a list of orders for consultation and a detail
 * card for editing one. The list's data source ties id_ListaViaggi to the component named
 * dblListaViaggi and creates new orders through ListaViaggi's _getNewOrdine command. The card
 * edits Ordine fields and holds buttons that open the movements, reminders, notes and
 * related-documents forms. The list is named "dblOrdine", which is the name those four forms use
 * in their @dblOrdine tokens, and the Salva button writes the card back as an Ordine.
 */
package com.evlelin.orderman.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_DataChoice;
import com.inceptium.gui.action.event.INActionEvt_ShowComponent;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentDirection;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;
import com.evlelin.orderman.ListaViaggi;
import com.evlelin.orderman.Ordine;
import com.evlelin.pricelists.QTravel_PriceListsFiliare;

public class FrmOrdine extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {

        super.initComponent(param, session);

        setPosition(20, 20);
        setDimension(1300, 750);
        setDialogFrame(true);
        setTitle(session.translate("Gestione Viaggi"));

        // Reads Ordine records keyed by id_Ordine, with id_ListaViaggi tied to the dblListaViaggi
        // component; updates go to the same Ordine class.
        INDataSource datasource = new INDataSource(Ordine.class, "id_Ordine", "id_ListaViaggi", "dblListaViaggi");
        datasource.setDataSourceClassNameForUpdate(Ordine.class);
        // New rows come from the _getNewOrdine command on ListaViaggi, which receives
        // id_ListaViaggi from @dblListaViaggi.
        datasource.setNewRecordCommand(ListaViaggi.class, "_getNewOrdine", "id_ListaViaggi=@dblListaViaggi");

        // FrmOrdineListaMovimentiAutomezzo, FrmOrdineNote, FrmOrdineDocumentry and
        // FrmOrdineNotificaiton refer to the name "dblOrdine" as a string, so renaming it here
        // means changing those forms too.
        INDBList db_list = new INDBList("dblOrdine", datasource, getCard_detail());
        db_list.setDataSource(datasource);

        // The second argument of each column is an Ordine field name, so these strings must match
        // the record's field names.
        db_list.AddDBListColumn(session.translate("Codice Viaggio"), "codOrdine", INDBListColumnType.TEXT);
        db_list.AddDBListColumn(session.translate("Ora"), "ora", INDBListColumnType.TIME);
        db_list.AddDBListColumn(session.translate("Filiare"), "descriptionFiliare", INDBListColumnType.TEXT);
        db_list.AddDBListColumn(session.translate("Orto "), "ortoType", INDBListColumnType.NUMERIC);
        db_list.AddDBListColumn(session.translate("Freschi"), "freschiType", INDBListColumnType.NUMERIC);
        db_list.AddDBListColumn(session.translate("Gastro "), "gastroType", INDBListColumnType.NUMERIC);
        db_list.AddDBListColumn(session.translate("Carni "), "carniType", INDBListColumnType.NUMERIC);
        db_list.AddDBListColumn(session.translate("Varie"), "varieType", INDBListColumnType.NUMERIC);
        db_list.AddDBListColumn(session.translate("Numero Pallet"), "numeroPallet", INDBListColumnType.NUMERIC);

        db_list.setHeight(450);
        getCard_consultation().AddComponents(db_list);

        // Costruiamo la scheda ---------------------------------------------------
        INDataSource datasourcescheda = new INDataSource(Ordine.class);
        // The detail card gets its own Ordine data source, separate from the one that feeds the
        // list.
        getCard_detail().setDataSource(datasourcescheda);

        INDataEntryBox codOrdine = getCard_detail().AddNewDataEntryBox(session.translate("Codice Ordine"), "codOrdine", 0, 0);
        codOrdine.setDataCalculateOnLostFocus(true);
        codOrdine.setEditableBox(false);

        INDataEntryBox codFiliare = getCard_detail().AddNewDataEntryBox(session.translate("Codice Filiare"), "codFiliare", 0, 1);

        // The description shares grid position (0, 1) with the filiare code and is read-only, so
        // only the choice below fills it.
        INDataEntryBox descriptionFiliare = getCard_detail().AddNewDataEntryBox(session.translate("Descrizione Filiare"), "descriptionFiliare", 0, 1);
        descriptionFiliare.setDataCalculateOnLostFocus(true);
        descriptionFiliare.setEditableBox(false);

        // Picking a row of QTravel_PriceListsFiliare copies its "conc" column into codFiliare.
        // Both "Listino" and "Filiare" are mapped onto descriptionFiliare.
        INActionEvt_DataChoice filiare_choiche = new INActionEvt_DataChoice(QTravel_PriceListsFiliare.class, "Seleziona la Filiare");
        filiare_choiche.addNewAliasToPut(codFiliare, "conc", INDataEntryBoxType.TEXT);
        filiare_choiche.addNewAliasToPut(descriptionFiliare, "Listino", INDataEntryBoxType.TEXT);
        filiare_choiche.addNewAliasToPut(descriptionFiliare, "Filiare", INDataEntryBoxType.TEXT);

        filiare_choiche.addNewAliasToPut(null, "Viaggio", INDataEntryBoxType.TEXT);
        codFiliare.setActionEvent(filiare_choiche);

        INDataEntryBox ora = getCard_detail().AddNewDataEntryBox(session.translate("Ora"), "ora", 0, 2, INDataEntryBoxType.TIME);
        ora.setDataCalculateOnLostFocus(true);

        // The five product counts are all placed at grid position (0, 3), together with the pallet
        // count.
        INDataEntryBox numeroFreschi = getCard_detail().AddNewDataEntryBox(session.translate("Freschi"), "freschiType", 0, 3);
        numeroFreschi.setDataCalculateOnLostFocus(true);
        INDataEntryBox numeroOrto = getCard_detail().AddNewDataEntryBox(session.translate("Orto"), "ortoType", 0, 3);
        numeroOrto.setDataCalculateOnLostFocus(true);
        INDataEntryBox numeroGastro = getCard_detail().AddNewDataEntryBox(session.translate("Gastro"), "gastroType", 0, 3);
        numeroGastro.setDataCalculateOnLostFocus(true);
        INDataEntryBox numeroCarni = getCard_detail().AddNewDataEntryBox(session.translate("Carni"), "carniType", 0, 3);
        numeroCarni.setDataCalculateOnLostFocus(true);

        INDataEntryBox numeroVarie = getCard_detail().AddNewDataEntryBox(session.translate("Varie"), "varieType", 0, 3);
        numeroVarie.setDataCalculateOnLostFocus(true);

        // The pallet count is shown read-only on the card.
        INDataEntryBox numeroPallet = getCard_detail().AddNewDataEntryBox(session.translate("Numero Pallet"), "numeroPallet", 0, 3);
        numeroPallet.setEditableBox(false);
        numeroPallet.setDataCalculateOnLostFocus(true);

        INButton listamovimentiordine = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_listamovimentiordine", 0, 4);
        listamovimentiordine.setText(session.translate("Movimenti dell'Ordine"));
        listamovimentiordine.setBackgroundColor("#85c997");

        // Opens the movements form, whose data source is tied to the dblOrdine list above.
        listamovimentiordine.setActionEvent(new INActionEvt_ShowComponent(FrmOrdineListaMovimentiAutomezzo.class));

        getCard_detail().AddNewDataEntryBox(session.translate("Numero di Bordereau"), "bordereauNumber", 0, 5);

        INTextEdit note = getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "orderNote_64", 0, 6);

        INButton bt_promemoria = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_prom", 0, 7);
        bt_promemoria.setBackgroundColor("#85c997");
        bt_promemoria.setText("Promemoria");
        bt_promemoria.setActionEvent(new INActionEvt_ShowComponent(FrmOrdineNotificaiton.class));

        // The three buttons at (0, 7) open the reminders, notes and related-documents forms, and
        // each of these forms filters on @dblOrdine.
        INButton bt_note = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_note", 0, 7);
        bt_note.setBackgroundColor("#e6a900");

        if (session != null) {
            // The label adds the current web user string after the arrow.
            bt_note.setText("Note di -> " + session.getCurrentWebUserStr());
        } else {
            bt_note.setText("Note");
        }

        bt_note.setActionEvent(new INActionEvt_ShowComponent(FrmOrdineNote.class));

        INButton bt_altr_des = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_altr_des", 0, 7);
        bt_altr_des.setText("Documenti Relazionati");
        bt_altr_des.setActionEvent(new INActionEvt_ShowComponent(FrmOrdineDocumentry.class));
        bt_altr_des.setBackgroundColor("#85c997");

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 8);
        bt_salva.setText(session.translate("Salva"));

        // Applies RIGHT direction to the panel at (0, 7), which holds those three buttons. The
        // Salva panel at (0, 8) is left as it is.
        getCard_detail()._getPanelFromPosition(0, 7).setComponentDirection(INComponentDirection.RIGHT);

        // Saves the card as an Ordine and passes the question "Salvo i dati della scheda?" along
        // with the update.
        bt_salva.setActionEvent(new INActionEvt_UpdateDB(Ordine.class, true, "Salvo i dati della scheda?"));

    }

}
