// Stand-in for the platform's kinds of list column.
package com.inceptium.gui.desktop.dblist;

public enum INDBListColumnType {
    TEXT,
    NUMERIC,
    CURRENCY,
    BOOLEAN,
    DATE,
    TIME
}
