// Stand-in for the platform's "choose one item of a list" question.
package com.inceptium.core.comunicationws.choicelist;

import java.util.LinkedHashMap;
import java.util.Map;

public class INWebSessionCommand_ChoiceFromList {

    private final Map<String, String> items = new LinkedHashMap<>();
    private String commandTitle = "";

    public void addNewItem(String code, String description) {
        items.put(code, description);
    }

    public Map<String, String> getItems() {
        return items;
    }

    public String getCommandTitle() {
        return commandTitle;
    }

    public void setCommandTitle(String commandTitle) {
        this.commandTitle = commandTitle;
    }
}
