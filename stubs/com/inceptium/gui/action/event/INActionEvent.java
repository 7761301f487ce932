// Stand-in for the platform's event a component or task raises; a plain holder.
package com.inceptium.gui.action.event;

public class INActionEvent {
}
