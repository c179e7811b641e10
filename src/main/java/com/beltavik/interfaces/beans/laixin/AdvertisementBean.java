package com.beltavik.interfaces.beans.laixin;

/**
 * A banner or tip: its picture, title and the link it opens.
 */
public class AdvertisementBean {
    private String image;
    private String title;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
