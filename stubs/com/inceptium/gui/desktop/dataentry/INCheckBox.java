// Stand-in for the platform's check box; a plain holder.
package com.inceptium.gui.desktop.dataentry;

public class INCheckBox extends INDataEntryBox {
}
