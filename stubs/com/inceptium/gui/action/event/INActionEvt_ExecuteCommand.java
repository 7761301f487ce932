// Stand-in for the platform's "run this action with these request parameters" event; a plain holder.
package com.inceptium.gui.action.event;

import java.util.ArrayList;
import java.util.List;

public class INActionEvt_ExecuteCommand extends INActionEvent {

    private final Class actionClass;
    private final List<String[]> requestParameters = new ArrayList<>();

    public INActionEvt_ExecuteCommand(Class actionClass) {
        this.actionClass = actionClass;
    }

    public Class getActionClass() {
        return actionClass;
    }

    public void addNewRequestParameter(String name, String label, INActionParameterType type, String defaultValue) {
        requestParameters.add(new String[]{name, label, defaultValue});
    }

    /** Each parameter as {name, label, default value}. */
    public List<String[]> getRequestParameters() {
        return requestParameters;
    }

    public void setRequestMessageToShow(String requestMessageToShow) {
    }

    public void setWaitForEnd(boolean waitForEnd) {
    }

    public void setConfirmAction(boolean confirmAction) {
    }

    public void setConfirmDescription(String confirmDescription) {
    }
}
