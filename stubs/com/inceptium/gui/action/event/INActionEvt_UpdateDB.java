// Stand-in for the platform's "save the card" event; a plain holder.
package com.inceptium.gui.action.event;

public class INActionEvt_UpdateDB extends INActionEvent {

    private final Class recordClass;

    public INActionEvt_UpdateDB(Class recordClass) {
        this(recordClass, false, "");
    }

    public INActionEvt_UpdateDB(Class recordClass, boolean confirm, String confirmMessage) {
        this.recordClass = recordClass;
    }

    public Class getRecordClass() {
        return recordClass;
    }
}
