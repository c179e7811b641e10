// Stand-in for RongCloud's SDK (io.rong.imkit.config), not served by any registry: picks a list's items.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

import java.util.List;

/** Chooses what a list shows: the conversation types to load and a filter over the loaded items. */
public interface DataProcessor<T> {
    Conversation.ConversationType[] supportedTypes();

    List<T> filtered(List<T> data);
}
