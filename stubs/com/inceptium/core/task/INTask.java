// Stand-in for the platform's task: an action's run with its request parameters, state, response and events.
package com.inceptium.core.task;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class INTask {

    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final String taskID = String.valueOf(COUNTER.incrementAndGet());
    private final String webSessionID;
    private final INHttpRequestParams inhttpparam;
    private final List<INActionEvent> events = new ArrayList<>();
    private String name = "";
    private String response = "";
    private INTASK_STATUS currentStatus = INTASK_STATUS.TASK_WAITING;

    public INTask(String webSessionID, INHttpRequestParams inhttpparam) {
        this.webSessionID = webSessionID;
        this.inhttpparam = inhttpparam;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getWebSessioID() {
        return webSessionID;
    }

    public INHttpRequestParams getInhttpparam() {
        return inhttpparam;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public INTASK_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(INTASK_STATUS currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getTaskResposnse() {
        return response;
    }

    public void setTaskResposnse(String response) {
        this.response = response;
    }

    public List<INActionEvent> getEvents() {
        return events;
    }

    public void setNewEventFromTask(INActionEvent event) {
        events.add(event);
    }
}
