// Stand-in for RongCloud's SDK (io.rong.imlib.model), not served by any registry: base of every message body.
package io.rong.imlib.model;

import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A message body. Subclasses carry a {@link MessageTag}, a no-argument constructor, a
 * {@code byte[]} constructor that decodes what {@link #encode()} writes, and a Parcelable CREATOR.
 */
public abstract class MessageContent implements Parcelable {
    private boolean destruct;
    private long destructTime;

    protected MessageContent() {}

    protected MessageContent(byte[] data) {}

    /** The body as sent on the wire (UTF-8 JSON for the app's types); may be null. */
    public abstract byte[] encode();

    /** Whether this is a self-destructing (burn after reading) message. */
    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    /** The {@link MessageTag} value of this body's class, or null when it has none. */
    public static String objectNameOf(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** The {@link MessageTag} flag of this body's class, or {@link MessageTag#NONE} when it has none. */
    public static int flagOf(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }
}
