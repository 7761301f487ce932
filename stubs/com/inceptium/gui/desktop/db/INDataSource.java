// Stand-in for the platform's datasource of a list or card; a plain holder.
package com.inceptium.gui.desktop.db;

public class INDataSource {

    private final Class dataSourceClass;
    private final String idField;
    private final String parentField;
    private final String parentListAlias;
    private Class dataSourceClassNameForUpdate = null;
    private String selectRecordCommand = "";
    private Class newRecordClass = null;
    private String newRecordMethod = "";
    private String newRecordParameters = "";

    public INDataSource(Class dataSourceClass) {
        this(dataSourceClass, "id_" + dataSourceClass.getSimpleName());
    }

    public INDataSource(Class dataSourceClass, String idField) {
        this(dataSourceClass, idField, "", "");
    }

    public INDataSource(Class dataSourceClass, String idField, String parentField, String parentListAlias) {
        this.dataSourceClass = dataSourceClass;
        this.idField = idField;
        this.parentField = parentField;
        this.parentListAlias = parentListAlias;
    }

    public Class getDataSourceClass() {
        return dataSourceClass;
    }

    public String getIdField() {
        return idField;
    }

    public String getParentField() {
        return parentField;
    }

    public String getParentListAlias() {
        return parentListAlias;
    }

    /** The class a row is loaded and saved as: the one set for updates, else the datasource's own. */
    public Class getDataSourceClassNameForUpdate() {
        return dataSourceClassNameForUpdate != null ? dataSourceClassNameForUpdate : dataSourceClass;
    }

    public void setDataSourceClassNameForUpdate(Class dataSourceClassNameForUpdate) {
        this.dataSourceClassNameForUpdate = dataSourceClassNameForUpdate;
    }

    public String getSelectRecordCommand() {
        return selectRecordCommand;
    }

    public void setSelectRecordCommand(String selectRecordCommand) {
        this.selectRecordCommand = selectRecordCommand;
    }

    public void setNewRecordCommand(Class newRecordClass, String newRecordMethod, String newRecordParameters) {
        this.newRecordClass = newRecordClass;
        this.newRecordMethod = newRecordMethod;
        this.newRecordParameters = newRecordParameters;
    }

    public Class getNewRecordClass() {
        return newRecordClass;
    }

    public String getNewRecordMethod() {
        return newRecordMethod;
    }

    public String getNewRecordParameters() {
        return newRecordParameters;
    }
}
