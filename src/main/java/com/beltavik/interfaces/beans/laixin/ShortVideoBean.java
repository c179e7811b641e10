/*
 * The outer class has no fields or methods. It only encloses the static nested ShortVideo, which
 * can be created and used without any ShortVideoBean instance.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * Holds the type of one short video of a user (ShortVideoBean.ShortVideo).
 */
public class ShortVideoBean {

    /** A short video: its owner, URL, review status, times and whether the viewer liked it. */
    public static class ShortVideo {
        /**
         * id identifies the video and user_id its owner, per the class comment.
         */
        private String id;
        private String user_id;
        private String url;
        /**
         * An int code whose values are not defined in this class; it is stored and returned
         * unchanged.
         */
        private int status;
        /**
         * createdAt and updatedAt stay Strings; nothing here parses or orders them.
         */
        private String createdAt;
        private String updatedAt;
        /**
         * Its reader is getHasBeenLike, not an is-prefixed name.
         */
        private boolean hasBeenLike;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public boolean getHasBeenLike() {
            return hasBeenLike;
        }

        public void setHasBeenLike(boolean hasBeenLike) {
            this.hasBeenLike = hasBeenLike;
        }
    }
}
