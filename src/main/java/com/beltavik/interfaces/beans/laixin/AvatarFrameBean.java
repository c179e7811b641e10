package com.beltavik.interfaces.beans.laixin;

/**
 * An avatar frame the user owns.
 */
public class AvatarFrameBean {
    private String frame;  // the frame picture URL

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }
}
