package com.beltavik.interfaces.beans.laixin;

/**
 * A picture or video of a user's album. signUrl is the signed URL of the picture (or of the
 * video's cover), localPath the video's URL.
 */
public class CoverBean {
    private String albumId;
    private String signUrl;
    private String localPath;
    private boolean hasBeenLike;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean getHasBeenLike() {
        return hasBeenLike;
    }

    public void setHasBeenLike(boolean hasBeenLike) {
        this.hasBeenLike = hasBeenLike;
    }
}
