// Stand-in for the platform's data entry box bound to a field of its card's record; a plain holder.
// Its alias is its field's name unless one is set.
package com.inceptium.gui.desktop.dataentry;

import com.inceptium.gui.desktop.base.INComponent;

import java.util.ArrayList;
import java.util.List;

public class INDataEntryBox extends INComponent {

    private final List<String> comboBoxList = new ArrayList<>();
    private String field = "";
    private INDataEntryBoxType type = INDataEntryBoxType.TEXT;
    private boolean editableBox = true;
    private String suffix = "";

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public INDataEntryBoxType getType() {
        return type;
    }

    public void setType(INDataEntryBoxType type) {
        this.type = type;
    }

    public List<String> getComboBoxList() {
        return comboBoxList;
    }

    public boolean isEditableBox() {
        return editableBox;
    }

    public void setEditableBox(boolean editableBox) {
        this.editableBox = editableBox;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setDataCalculateOnLostFocus(boolean dataCalculateOnLostFocus) {
    }
}
