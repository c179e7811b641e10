// Stand-in for RongCloud's SDK (io.rong.imkit.config), not served by any registry: message item providers.
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message item providers of the conversation screen, starting with the kit's text and image
 * providers. The first provider whose isMessageViewType accepts a body renders it.
 */
public class ConversationConfig {
    private final List<BaseMessageItemProvider<?>> providers = new CopyOnWriteArrayList<>();

    public ConversationConfig() {
        providers.add(new TextMessageItemProvider());
        providers.add(new ImageMessageItemProvider());
    }

    public void addMessageProvider(BaseMessageItemProvider<?> provider) {
        providers.add(provider);
    }

    /** Puts provider where the provider of class oldProvider was, or adds it when there is none. */
    public void replaceMessageProvider(Class<?> oldProvider, BaseMessageItemProvider<?> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldProvider) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    public List<BaseMessageItemProvider<?>> getMessageListProvider() {
        return providers;
    }

    /** The provider that renders this body, or null. */
    public BaseMessageItemProvider<?> findMessageProvider(MessageContent content) {
        for (BaseMessageItemProvider<?> provider : providers) {
            if (provider.isMessageViewType(content)) return provider;
        }
        return null;
    }

    /** The body's one-line summary from its provider; empty when no provider renders it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Spannable getMessageSummary(Context context, MessageContent content) {
        BaseMessageItemProvider provider = content == null ? null : findMessageProvider(content);
        if (provider == null) return new SpannableString("");
        Spannable summary = provider.getSummarySpannable(context, content);
        return summary == null ? new SpannableString("") : summary;
    }
}
