// Stand-in for the notes app's card of a note: its boxes and its Salva, put on the given card.
package com.innote.data.form;

import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.dblist.INDBList;
import com.innote.data.Inc_Note;

public class CardPanelNote {

    private final INComponentGroup card;

    public CardPanelNote(INComponentGroup card, INDBList list) {
        this.card = card;
    }

    public void init() {
        card.AddNewDataEntryBox("Titolo", "title", 0, 0);
        card.AddNewDataEntryBox("Data registrazione", "note_Date", 0, 0, INDataEntryBoxType.DATE);
        card.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 1);
        INButton save = card.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 2);
        save.setText("Salva");
        save.setActionEvent(new INActionEvt_UpdateDB(Inc_Note.class));
    }
}
