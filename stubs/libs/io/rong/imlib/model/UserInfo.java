// Stand-in for RongCloud's SDK (io.rong.imlib.model), not served by any registry: a user's name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

/** The name and portrait that the kit's screens show for a user id. */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
