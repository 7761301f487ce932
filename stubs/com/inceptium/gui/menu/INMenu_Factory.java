// Stand-in for the platform's maker of an app's menus.
package com.inceptium.gui.menu;

import com.inceptium.core.websession.INWebSession;

public class INMenu_Factory {

    public INMenu createNewMenu(String name, int width) {
        return new INMenu(name);
    }

    public INMenu createNewMenu(String id, String name, int width, boolean visible) {
        return new INMenu(name);
    }

    public void setWeb_session(INWebSession web_session) {
    }

    public void setObjectID(String objectID) {
    }
}
