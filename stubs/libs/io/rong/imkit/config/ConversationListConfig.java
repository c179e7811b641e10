// Stand-in for RongCloud's SDK (io.rong.imkit.config), not served by any registry: conversation-list settings.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

/** Which conversations a conversation list shows, through its data processor. */
public class ConversationListConfig {
    private DataProcessor<Conversation> dataProcessor = new DefaultConversationProcessor();

    public void setDataProcessor(DataProcessor<Conversation> processor) {
        this.dataProcessor = processor;
    }

    public DataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    /** Private, group and system conversations, unfiltered. */
    private static final class DefaultConversationProcessor implements DataProcessor<Conversation> {
        @Override
        public Conversation.ConversationType[] supportedTypes() {
            return new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.SYSTEM
            };
        }

        @Override
        public java.util.List<Conversation> filtered(java.util.List<Conversation> data) {
            return data;
        }
    }
}
