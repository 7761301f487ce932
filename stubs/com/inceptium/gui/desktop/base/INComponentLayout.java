// Stand-in for the platform's layouts of a panel.
package com.inceptium.gui.desktop.base;

public enum INComponentLayout {
    VERTICAL_GRID,
    HORIZONTAL_GRID
}
