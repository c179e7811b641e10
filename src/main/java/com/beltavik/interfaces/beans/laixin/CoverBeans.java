package com.beltavik.interfaces.beans.laixin;

/**
 * A thumbnail of the profile banner: its picture and whether it is the page shown.
 */
public class CoverBeans {
    private String signUrl;
    private boolean idsss;  // true for the thumbnail of the current banner page

    public CoverBeans() {
    }

    public CoverBeans(String signUrl, boolean idsss) {
        this.signUrl = signUrl;
        this.idsss = idsss;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public boolean getIdsss() {
        return idsss;
    }

    public void setIdsss(boolean idsss) {
        this.idsss = idsss;
    }
}
