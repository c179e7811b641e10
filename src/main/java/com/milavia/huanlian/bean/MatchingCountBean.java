package com.milavia.huanlian.bean;

/**
 * The backend's answer to the soul-matching count request: code 0 = success, data = matches left
 * today, message = the server's message (its "msg"). Read with fastjson, so it keeps bean accessors.
 */
public class MatchingCountBean {
    private int code;
    private int data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The backend names the message "msg". */
    public void setMsg(String msg) {
        this.message = msg;
    }
}
