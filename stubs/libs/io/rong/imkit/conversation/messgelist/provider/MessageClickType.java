// Stand-in for RongCloud's SDK (io.rong.imkit.conversation.messgelist.provider), not served by any registry: click kinds.
package io.rong.imkit.conversation.messgelist.provider;

/** What part of a message item was clicked. */
public final class MessageClickType {
    public static final int CONTENT_CLICK = 1;
    public static final int PORTRAIT_CLICK = 2;

    private MessageClickType() {}
}
