// Stand-in for RongCloud's SDK (io.rong.imkit...emoticon), not served by any registry: emoji text handling.
package io.rong.imkit.conversation.extension.component.emoticon;

import android.text.SpannableStringBuilder;

/**
 * Makes message text ready to show with its emoji. The stand-in ships no emoji images: emoji code
 * points stay characters, drawn by the system's emoji font, so the text comes back unchanged.
 */
public final class AndroidEmoji {
    private AndroidEmoji() {}

    public static SpannableStringBuilder ensure(String input) {
        return new SpannableStringBuilder(input == null ? "" : input);
    }
}
