// Stand-in for the documents app's card of a document: its boxes and its Salva, put on the given card.
package com.indoc.data.documentary.form;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.indoc.data.documentary.Documentary;

public class CardPanelDocumentary {

    private final INComponentGroup card;

    public CardPanelDocumentary(INComponentGroup card, INDBList list, INWebSession session) {
        this.card = card;
    }

    public void init() {
        card.AddNewDataEntryBox("Tipo Registrazione", "type_Registration", 0, 0);
        card.AddNewDataEntryBox("Titolo", "title", 0, 0);
        card.AddNewDataEntryBox("Data registrazione", "documentary_Date", 0, 1, INDataEntryBoxType.DATE);
        INButton save = card.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 2);
        save.setText("Salva");
        save.setActionEvent(new INActionEvt_UpdateDB(Documentary.class));
    }
}
