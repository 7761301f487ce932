// Stand-in for the platform's bridge: the sessions, the running tasks, the server's id and its service requests.
package com.inceptium.bridge;

import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class INBridge {

    public static final Sessions controllerWebSession = new Sessions();
    public static final Tasks containerINWebTask = new Tasks();
    public static final InfoServer infoServer = new InfoServer();
    public static final ServerRequests containerINServerRequest = new ServerRequests();

    private INBridge() {
    }

    public static class Sessions {

        private final Map<String, INWebSession> sessions = new ConcurrentHashMap<>();

        public void addSession(INWebSession session) {
            sessions.put(session.getSessionID(), session);
        }

        public INWebSession getSession(String id) {
            return id == null ? null : sessions.get(id);
        }
    }

    /** The tasks running now. */
    public static class Tasks {

        private final List<INTask> running = new CopyOnWriteArrayList<>();

        public void addTask(INTask task) {
            running.add(task);
        }

        public void removeTask(INTask task) {
            running.remove(task);
        }

        public INTask getTaskFromName(String name) {
            return running.stream().filter(t -> t.getName().equals(name)).findFirst().orElse(null);
        }
    }

    public static class InfoServer {

        public String getServerID() {
            return "SRV1";
        }
    }

    public static class ServerRequests {

        public INServerRequest addNewRequest(INServerRequestType type, String[] args, String user) {
            return new INServerRequest(type, args);
        }
    }
}
