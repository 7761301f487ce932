// Stand-in for the platform's kinds of request parameter.
package com.inceptium.gui.action.event;

public enum INActionParameterType {
    TEXT
}
