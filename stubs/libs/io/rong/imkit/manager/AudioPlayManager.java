// Stand-in for RongCloud's SDK (io.rong.imkit), not served by any registry: plays one audio at a
// time with the platform MediaPlayer and reports start, stop and completion to its listener.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Stops any current playback (reported as stopped), then plays uri. */
    public void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        stopPlay();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingUri = uri;
        listener = playListener;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp != player) {
                return;
            }
            mp.start();
            if (listener != null) {
                listener.onStart(uri);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp != player) {
                return;
            }
            IAudioPlayListener done = listener;
            release();
            if (done != null) {
                done.onComplete(uri);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == player) {
                stopPlay();
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopPlay();
        }
    }

    /** Stops the current playback, if any, and reports it as stopped. */
    public void stopPlay() {
        if (player == null) {
            return;
        }
        IAudioPlayListener stopped = listener;
        Uri uri = playingUri;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // Not started yet: nothing to stop, only to release.
        }
        release();
        if (stopped != null) {
            stopped.onStop(uri);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
        }
        player = null;
        playingUri = null;
        listener = null;
    }
}
