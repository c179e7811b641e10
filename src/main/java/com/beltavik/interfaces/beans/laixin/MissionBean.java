/*
 * Holds one task as five plain fields with accessors; nothing here decides completion or
 * visibility, it only stores the flags it is given.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * A task of the task center.
 */
public class MissionBean {
    private String task_name;
    private String type;  // "video" for the video task
    private boolean isCompleted;
    private boolean isHidden;
    private int is_new_user;  // 1 = a task for new users only, 0 = a daily task

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The boolean readers here are getIsCompleted and getIsHidden, not is-prefixed names.
     */
    public boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * The reader is is_new_user() with no get prefix, while the setter is setIs_new_user; callers
     * must use these exact names.
     */
    public int is_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }
}
