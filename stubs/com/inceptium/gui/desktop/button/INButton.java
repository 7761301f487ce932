// Stand-in for the platform's button; a plain holder of its text and action event.
package com.inceptium.gui.desktop.button;

import com.inceptium.gui.desktop.base.INComponent;

public class INButton extends INComponent {

    private String htmlText = "";

    public INButton() {
    }

    public INButton(String text) {
        setText(text);
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }
}
