// Stand-in for RongCloud's SDK (io.rong.imkit), not served by any registry: what AudioPlayManager
// reports about one playback.
package io.rong.imkit.manager;

import android.net.Uri;

public interface IAudioPlayListener {
    /** Playback of uri has begun. */
    void onStart(Uri uri);

    /** Playback of uri was stopped before its end (stopPlay, another startPlay, or an error). */
    void onStop(Uri uri);

    /** Playback of uri reached its end. */
    void onComplete(Uri uri);
}
