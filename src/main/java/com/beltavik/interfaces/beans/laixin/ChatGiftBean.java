/*
 * Carries one gift's id, name, picture, animation URL and price through plain getters and setters.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * A gift offered in a chat (the IM gift call).
 */
public class ChatGiftBean {
    /**
     * giftId and diamondCount default to 0 when unset, so a missing price reads as 0 diamonds.
     */
    private int giftId;
    private String giftName;
    /**
     * The picture and the animation are separate fields; setting one does not fill the other.
     */
    private String giftImage;
    private String giftAe;  // the gift's animation file URL
    private int diamondCount;  // its price

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftAe() {
        return giftAe;
    }

    public void setGiftAe(String giftAe) {
        this.giftAe = giftAe;
    }

    public int getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }
}
