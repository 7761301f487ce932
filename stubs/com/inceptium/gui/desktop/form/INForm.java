// Stand-in for the platform's form: its title, size and components; a plain holder (no rendering).
package com.inceptium.gui.desktop.form;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.base.INComponent;

public class INForm extends INComponent {

    private String title = "";

    public void initComponent(INHttpRequestParams param, INWebSession session) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int x, int y) {
    }

    public void setMinWidth(int width) {
    }

    public void setMaxWidth(int width) {
    }

    public void setMinHeight(int height) {
    }

    public void setMaxHeight(int height) {
    }

    public void setDialogFrame(boolean dialogFrame) {
    }
}
