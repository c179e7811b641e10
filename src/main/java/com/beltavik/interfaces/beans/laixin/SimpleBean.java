package com.beltavik.interfaces.beans.laixin;

/**
 * One row of the profile's basic information: a label and its value.
 */
public class SimpleBean {
    private String title;
    private String value;

    public SimpleBean() {
    }

    public SimpleBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
