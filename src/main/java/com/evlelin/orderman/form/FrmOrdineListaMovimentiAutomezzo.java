/*
 * Dialog that lists the movement records of the order chosen in "dblOrdine" and edits one at a
 * time. The list's data source ties id_Ordine to that component and creates new entries through
 * Ordine's _getNewOrdineListaMovimentiAutomezzo command. The detail card edits order id, state,
 * time and notes. It also opens the file-and-link table for the selected movement and saves
 * through an UpdateDB on OrdineListaMovimentiAutomezzo.
 */
package com.evlelin.orderman.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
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
import com.inceptium.gui.desktop.form.uploadlink.INFrmTableUrlLink;
import com.evlelin.IncAppTransport;
import com.evlelin.orderman.Ordine;
import com.evlelin.orderman.OrdineListaMovimentiAutomezzo;

public class FrmOrdineListaMovimentiAutomezzo extends INStandardDataForm {

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {

        super.initComponent(param, session);

        setPosition(20, 20);
        setDimension(1100, 750);
        setDialogFrame(true);
        setTitle(session.translate("Lista Movimenti Ordine"));

        // Reads and updates OrdineListaMovimentiAutomezzo rows keyed by their own id, with
        // id_Ordine tied to the dblOrdine component.
        INDataSource datasource = new INDataSource(OrdineListaMovimentiAutomezzo.class, "id_OrdineListaMovimentiAutomezzo", "id_Ordine", "dblOrdine");
        datasource.setDataSourceClassNameForUpdate(OrdineListaMovimentiAutomezzo.class);
        datasource.setNewRecordCommand(Ordine.class, "_getNewOrdineListaMovimentiAutomezzo", "id_Ordine=@dblOrdine");

        // The list's name, dblOrdineListaMovimentiAutomezzo, is the token used by the File & Link
        // parameter below.
        INDBList db_list = new INDBList("dblOrdineListaMovimentiAutomezzo", datasource, getCard_detail());
        db_list.setDataSource(datasource);
        db_list.AddDBListColumn(session.translate("ID Ordine"), "id_Ordine", INDBListColumnType.TEXT);
        db_list.AddDBListColumn(session.translate("Stato"), "stato", INDBListColumnType.TEXT);
        db_list.AddDBListColumn(session.translate("Ora"), "ora", INDBListColumnType.TIME);

        getCard_consultation().AddComponents(db_list);

        // Costruiamo la scheda ---------------------------------------------------
        INDataSource datasourcescheda = new INDataSource(OrdineListaMovimentiAutomezzo.class);
        getCard_detail().setDataSource(datasourcescheda);

        // The order id is shown but can't be edited; new records get it as id_Ordine=@dblOrdine
        // through the new-record command above.
        INDataEntryBox codOrdine = getCard_detail().AddNewDataEntryBox(session.translate("ID Ordine"), "id_Ordine", 0, 0);
        codOrdine.setEditableBox(false);

        // The state box offers eight fixed choices in this order. Each label goes through
        // session.translate, so the text shown follows the session's translation.
        INDataEntryBox stato = getCard_detail().AddNewDataEntryBox(session.translate("Stato"), "stato", 0, 0);

        stato.getComboBoxList().add(session.translate("VADO A CARICARE"));
        stato.getComboBoxList().add(session.translate("INIZIO CORSA"));
        stato.getComboBoxList().add(session.translate("FINE CORSA"));
        stato.getComboBoxList().add(session.translate("INIZIO CARICO"));
        stato.getComboBoxList().add(session.translate("FINE CARICO"));
        stato.getComboBoxList().add(session.translate("INIZIO SCARICO"));
        stato.getComboBoxList().add(session.translate("FINE SCARICO"));
        stato.getComboBoxList().add(session.translate("FINE GIORNATA"));

        // Time of the movement, entered in a TIME box at the same grid position as the id and the
        // state.
        getCard_detail().AddNewDataEntryBox(session.translate("Ora"), "ora", 0, 0, INDataEntryBoxType.TIME);

        // Notes are bound to the noteB64 field.
        INTextEdit note = getCard_detail().AddNewDataBox(INTextEdit.class, "Note", "noteB64", 0, 1);

        INButton mostraLInk = getCard_detail().AddNewComponentInGrid(INButton.class, "mostraLInk", 0, 3);
        mostraLInk.setText("File & Link");

        INActionEvt_ShowComponent mostra = new INActionEvt_ShowComponent(INFrmTableUrlLink.class);
        // For this class the parameter becomes
        // class_app=com.evlelin.IncAppTransport::class_TableRef=com.evlelin.orderman.OrdineListaMovimentiAutomezzo::id_recordref=@dblOrdineListaMovimentiAutomezzo,
        // with the pairs separated by "::".
        mostra.setParameter("class_app=" + IncAppTransport.class.getCanonicalName() + "::class_TableRef=" + OrdineListaMovimentiAutomezzo.class.getCanonicalName()
                + "::id_recordref=@dblOrdineListaMovimentiAutomezzo");

        mostraLInk.setActionEvent(mostra);

        INButton bt_salva = getCard_detail().AddNewComponentInGrid(INButton.class, "bt_salva", 0, 4);
        bt_salva.setText(session.translate("Salva"));

        // Applies RIGHT direction to the panel at (0, 4), where the Salva button sits.
        getCard_detail()._getPanelFromPosition(0, 4).setComponentDirection(INComponentDirection.RIGHT);

        bt_salva.setActionEvent(new INActionEvt_UpdateDB(OrdineListaMovimentiAutomezzo.class, true, "Salvo i dati della scheda?"));

    }

}
