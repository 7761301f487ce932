// Stand-in for the platform's alignments of a component.
package com.inceptium.gui.desktop.base;

public enum INComponentDirection {
    TOP,
    LEFT,
    RIGHT,
    CENTER
}
