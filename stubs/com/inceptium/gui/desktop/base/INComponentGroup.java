// Stand-in for the platform's card of a data form: its boxes in rows, its datasource and, for the host, the record
// it shows now. A plain holder.
package com.inceptium.gui.desktop.base;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.dataentry.INDataEntryBoxType;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.panel.INPanel;

public class INComponentGroup extends INPanel {

    private INDataSource dataSource = null;
    private INAbstractRecordObject currentRecord = null;

    public INComponentGroup() {
        grid();
    }

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public INAbstractRecordObject getCurrentRecord() {
        return currentRecord;
    }

    public void setCurrentRecord(INAbstractRecordObject currentRecord) {
        this.currentRecord = currentRecord;
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String field, int col, int row) {
        return AddNewDataEntryBox(label, field, col, row, INDataEntryBoxType.TEXT);
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String field, int col, int row, INDataEntryBoxType type) {
        INDataEntryBox box = AddNewDataBox(INDataEntryBox.class, label, field, col, row);
        box.setType(type);
        return box;
    }

    public <T extends INDataEntryBox> T AddNewDataBox(Class<T> boxClass, String label, String field, int col, int row) {
        T box = AddNewComponentInGrid(boxClass, field, col, row);
        box.setText(label);
        box.setField(field);
        return box;
    }
}
