// Stand-in for the platform's message dialog event; a plain holder.
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;

public class INActionEvt_ShowDialogFrame extends INActionEvent {

    private final String title;
    private final String message;

    public INActionEvt_ShowDialogFrame(INWebSession session, String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public String toString() {
        return title + ": " + message;
    }
}
