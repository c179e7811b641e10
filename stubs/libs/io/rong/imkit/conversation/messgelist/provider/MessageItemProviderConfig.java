// Stand-in for RongCloud's SDK (io.rong.imkit.conversation.messgelist.provider), not served by any registry: item frame switches.
package io.rong.imkit.conversation.messgelist.provider;

/** How the item frame around a provider's content is drawn. */
public class MessageItemProviderConfig {
    /** Show the sender's portrait beside the content. */
    public boolean showPortrait = true;
    /** Centre the content, with no portrait (notices). */
    public boolean centerInHorizontal = false;
    /** Show "read" / "unread" under messages this user sent. */
    public boolean showReadState = false;
    /** Draw the chat bubble behind the content. */
    public boolean showContentBubble = true;
    /** Show a spinner while the message is sending. */
    public boolean showProgress = true;
    /** Conversation-list summaries start with the sender's name. */
    public boolean showSummaryWithName = true;
}
