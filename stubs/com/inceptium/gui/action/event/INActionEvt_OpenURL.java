// Stand-in for the platform's "open this address" event; a plain holder.
package com.inceptium.gui.action.event;

public class INActionEvt_OpenURL extends INActionEvent {

    private final String url;

    public INActionEvt_OpenURL(String url, boolean newWindow) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "open " + url;
    }
}
