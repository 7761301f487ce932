// Stand-in for the registry app's form of one editable list; a plain holder.
package com.eterea.forms;

import com.inceptium.gui.desktop.dblist.INDBList;
import com.inceptium.gui.desktop.form.INForm;

public class DataFormSingleList extends INForm {

    private final INDBList dblist = new INDBList("dblist", null);

    public DataFormSingleList() {
        AddComponents(dblist);
    }

    public INDBList getDblist() {
        return dblist;
    }
}
