package com.beltavik.interfaces.beans.laixin;

/** The newest app version the backend offers: its number, download url and notes. */
public class AppVersionBean {
    private String version;
    private String url;
    private String desc;
    private boolean force;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isForce() {
        return force;
    }
}
