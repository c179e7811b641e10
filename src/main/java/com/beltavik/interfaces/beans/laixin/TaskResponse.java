package com.beltavik.interfaces.beans.laixin;

import java.util.List;

/**
 * The task center's tasks.
 */
public class TaskResponse {
    private List<MissionBean> tasks;

    public List<MissionBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<MissionBean> tasks) {
        this.tasks = tasks;
    }
}
