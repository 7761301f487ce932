// Stand-in for the platform's action that hands over a task body to run.
package com.inceptium.gui.action;

import com.inceptium.core.task.INTaskInterface;

public abstract class INAction {

    public abstract INTaskInterface getPersonalAction();
}
