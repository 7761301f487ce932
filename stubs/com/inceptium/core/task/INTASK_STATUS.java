// Stand-in for the platform's task states.
package com.inceptium.core.task;

public enum INTASK_STATUS {
    TASK_WAITING,
    TASK_RUNNING,
    TASK_END,
    TASK_ERROR
}
