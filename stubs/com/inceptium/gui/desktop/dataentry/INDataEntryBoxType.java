// Stand-in for the platform's kinds of data entry box.
package com.inceptium.gui.desktop.dataentry;

public enum INDataEntryBoxType {
    TEXT,
    DATE,
    TIME
}
