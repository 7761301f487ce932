// Stand-in for the platform's "choose a row and copy its columns into the boxes" event; a plain holder.
package com.inceptium.gui.action.event;

import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_DataChoice extends INActionEvent {

    private final Class choiceClass;
    private final String title;
    private final List<Object[]> aliasToPut = new ArrayList<>();
    private String urlToCall = "";

    public INActionEvt_DataChoice(Class choiceClass, String title) {
        this.choiceClass = choiceClass;
        this.title = title;
    }

    public void addNewAliasToPut(INDataEntryBox box, String column, INDataEntryBoxType type) {
        aliasToPut.add(new Object[]{box, column});
    }

    /** Pairs of (box or null, column of the chosen row). */
    public List<Object[]> getAliasToPut() {
        return aliasToPut;
    }

    public Class getChoiceClass() {
        return choiceClass;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlToCall() {
        return urlToCall;
    }

    public void setUrlToCall(String urlToCall) {
        this.urlToCall = urlToCall;
    }
}
