// Stand-in for the platform's multi-line text box; a plain holder.
package com.inceptium.gui.desktop.dataentry;

public class INTextEdit extends INDataEntryBox {
}
