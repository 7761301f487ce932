// Stand-in for the platform's list of a datasource's rows, feeding a card; a plain holder (the host selects rows).
package com.inceptium.gui.desktop.dblist;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentGroup;
import com.inceptium.gui.desktop.db.INDataSource;

import java.util.ArrayList;
import java.util.List;

public class INDBList extends INComponent {

    private final List<String[]> columns = new ArrayList<>();
    private INDataSource dataSource;
    private INComponentGroup card;
    private String selectedID = "";

    public INDBList(String aliasName, INDataSource dataSource) {
        this(aliasName, dataSource, null);
    }

    public INDBList(String aliasName, INDataSource dataSource, INComponentGroup card) {
        setAliasName(aliasName);
        this.dataSource = dataSource;
        this.card = card;
    }

    public void AddDBListColumn(String label, String field, INDBListColumnType type) {
        columns.add(new String[]{label, field, type.name()});
    }

    /** Each column as {label, field, type}. */
    public List<String[]> getColumns() {
        return columns;
    }

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public INComponentGroup getCard() {
        return card;
    }

    public void setRefINDBpanelAlias(INComponentGroup card) {
        this.card = card;
    }

    public String getSelectedID() {
        return selectedID;
    }

    public void setSelectedID(String selectedID) {
        this.selectedID = selectedID;
    }

    public void setDeleteRecord(boolean deleteRecord) {
    }

    public void setAddRecord(boolean addRecord) {
    }
}
