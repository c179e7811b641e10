// Stand-in for RongCloud's SDK (io.rong.imkit.utils), not served by any registry: message text rendering.
package io.rong.imkit.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Turns message text into a spannable: emoji at once, links found off the main thread. */
public final class TextViewUtils {
    private static final ExecutorService LINKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rc-text-links");
        thread.setDaemon(true);
        return thread;
    });

    private TextViewUtils() {}

    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannableStringBuilder);
    }

    /**
     * Returns the text with emoji ensured. Web addresses and e-mail addresses are then looked for
     * on a worker thread; when some are found, callback.finish gets (on the main thread) a copy
     * with them made clickable.
     */
    public static SpannableStringBuilder getSpannable(String content, RegularCallBack callback) {
        SpannableStringBuilder plain = AndroidEmoji.ensure(content);
        if (callback != null && plain.length() > 0) {
            SpannableStringBuilder linked = new SpannableStringBuilder(plain);
            LINKER.execute(() -> {
                if (Linkify.addLinks(linked, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES)) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.finish(linked));
                }
            });
        }
        return plain;
    }
}
