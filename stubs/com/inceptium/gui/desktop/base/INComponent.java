// Stand-in for the platform's screen component: a plain holder of what the code tells it (no rendering).
package com.inceptium.gui.desktop.base;

import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class INComponent {

    private final List<INComponent> components = new ArrayList<>();
    private final Map<String, Object> layout = new HashMap<>();
    private String componentName = "";
    private String aliasName = "";
    private String text = "";
    private INActionEvent actionEvent = null;

    public List<INComponent> getComponents() {
        return components;
    }

    public void AddComponents(INComponent component) {
        components.add(component);
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    public void setComponentLayout(INComponentLayout componentLayout) {
        layout.put("layout", componentLayout);
    }

    public void setComponentDirection(INComponentDirection componentDirection) {
        layout.put("direction", componentDirection);
    }

    public void setGrow(int grow) {
        layout.put("grow", grow);
    }

    public void setDimension(int width, int height) {
        layout.put("dimension", width + "x" + height);
    }

    public void setHeight(int height) {
        layout.put("height", height);
    }

    public void setPadding(int padding) {
        layout.put("padding", padding);
    }

    public void setBackgroundColor(String backgroundColor) {
        layout.put("backgroundColor", backgroundColor);
    }
}
