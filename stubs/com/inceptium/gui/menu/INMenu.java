// Stand-in for the platform's menu item of the dock; a plain holder.
package com.inceptium.gui.menu;

import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;

public class INMenu {

    private final String name;
    private final List<INMenu> children = new ArrayList<>();
    private INActionEvent actionEvent = null;
    private int numberOfNotification = 0;

    public INMenu(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<INMenu> getChildren() {
        return children;
    }

    public INMenu addNewChildren(String name, int width) {
        INMenu child = new INMenu(name);
        children.add(child);
        return child;
    }

    public INMenu addNewChildren(String id, String name, int width, boolean visible) {
        return addNewChildren(name, width);
    }

    public void addChildren(INMenu child) {
        children.add(child);
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    public int getNumberOfNotification() {
        return numberOfNotification;
    }

    public void setNumberOfNotification(int numberOfNotification) {
        this.numberOfNotification = numberOfNotification;
    }
}
