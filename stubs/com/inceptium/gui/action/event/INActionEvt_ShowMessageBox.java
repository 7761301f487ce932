// Stand-in for the platform's message box event; a plain holder.
package com.inceptium.gui.action.event;

public class INActionEvt_ShowMessageBox extends INActionEvent {

    private final String message;

    public INActionEvt_ShowMessageBox(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "message: " + message;
    }
}
