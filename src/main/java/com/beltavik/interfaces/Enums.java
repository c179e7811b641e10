package com.beltavik.interfaces;

/**
 * Build-time switches of this app.
 */
public final class Enums {
    private Enums() {
    }

    public static final class ServerAddress {
        private ServerAddress() {
        }

        /** This build serves male users: a new account without nickname or avatar gets defaults. */
        public static final boolean IS_FOR_MAN = true;
    }

    public static final class CleanWater {
        private CleanWater() {
        }

        /** Clean-water (no ad-tracking) build flag; when off, channel and push start only if the
         *  is_toufang_check_open setting is on. */
        public static final boolean CLEANWATER = false;
    }
}
