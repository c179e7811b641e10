// Stand-in for RongCloud's SDK (io.rong.imkit.config), not served by any registry: the kit's settings.
package io.rong.imkit.config;

/** Holds the kit's conversation and conversation-list settings. */
public final class RongConfigCenter {
    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();
    private static final ConversationListConfig CONVERSATION_LIST_CONFIG = new ConversationListConfig();

    private RongConfigCenter() {}

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }

    public static ConversationListConfig conversationListConfig() {
        return CONVERSATION_LIST_CONFIG;
    }
}
