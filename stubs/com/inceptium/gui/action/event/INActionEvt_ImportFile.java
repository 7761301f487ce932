// Stand-in for the platform's "upload a file and import it with this action" event; a plain holder.
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;

public class INActionEvt_ImportFile extends INActionEvent {

    private final Class actionClass;

    public INActionEvt_ImportFile(INWebSession session, Class appClass, Class recordClass, String description, Class actionClass) {
        this.actionClass = actionClass;
    }

    public Class getActionClass() {
        return actionClass;
    }
}
