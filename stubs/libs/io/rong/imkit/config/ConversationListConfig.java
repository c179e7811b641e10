// Stand-in for RongCloud's SDK (io.rong.imkit.config), not served by any registry: conversation-list settings.
package io.rong.imkit.config;

import android.content.Context;

import io.rong.imlib.model.Conversation;

/** Which conversations a conversation list shows, through its data processor, and who opens a tapped one. */
public class ConversationListConfig {
    /** Told of a tapped conversation; the kit has no conversation screen of its own here. */
    public interface ConversationClickListener {
        void onConversationClick(Context context, Conversation conversation);
    }

    private DataProcessor<Conversation> dataProcessor = new DefaultConversationProcessor();
    private ConversationClickListener clickListener;

    public void setConversationClickListener(ConversationClickListener listener) {
        this.clickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return clickListener;
    }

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
