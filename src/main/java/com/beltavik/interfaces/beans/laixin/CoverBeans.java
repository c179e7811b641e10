package com.beltavik.interfaces.beans.laixin;

/**
 * A thumbnail of the profile banner: its picture and whether it is the page shown.
 */
public class CoverBeans {
    private String signUrl;
    private boolean selected;  // true for the thumbnail of the current banner page

    public CoverBeans() {
    }

    public CoverBeans(String signUrl, boolean selected) {
        this.signUrl = signUrl;
        this.selected = selected;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
