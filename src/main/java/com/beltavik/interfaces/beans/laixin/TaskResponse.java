package com.beltavik.interfaces.beans.laixin;

import java.util.List;

/**
 * The task center's tasks, and the coins the unfinished ones pay.
 */
public class TaskResponse {
    private List<MissionBean> tasks;
    private int coins;

    public int getCoins() {
        return coins;
    }

    public List<MissionBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<MissionBean> tasks) {
        this.tasks = tasks;
    }
}
