// Stand-in for the calendar app's card of a reminder: its boxes and its Salva, put on the given card.
package com.incalendar.data.form;

import com.inceptium.core.scheduler.INNotification;
import com.inceptium.gui.action.event.INActionEvt_UpdateDB;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.button.INButton;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.dataentry.INTextEdit;
import com.inceptium.gui.desktop.dblist.INDBList;

public class CardPanelNotification {

    public CardPanelNotification(INComponentGroup card, INDBList list) {
        card.AddNewDataEntryBox("Oggetto", "object", 0, 0);
        card.AddNewDataEntryBox("Data inizio", "start_Date", 0, 1, INDataEntryBoxType.DATE);
        card.AddNewDataEntryBox("Data fine", "end_Date", 0, 1, INDataEntryBoxType.DATE);
        card.AddNewDataEntryBox("Stato", "status", 0, 1);
        card.AddNewDataBox(INTextEdit.class, "Note", "note_b64", 0, 2);
        INButton save = card.AddNewComponentInGrid(INButton.class, "bt_salva", 0, 3);
        save.setText("Salva");
        save.setActionEvent(new INActionEvt_UpdateDB(INNotification.class));
    }
}
