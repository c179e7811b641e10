/*
 * Limits the IM kit's conversation list to private conversations, both through the types it
 * declares and by filtering each list it is handed.
 */
package com.milavia.huanlian.im

import io.rong.imkit.config.DataProcessor
import io.rong.imlib.model.Conversation

/** The message tab's conversation list: one-to-one (private) conversations only. */
class ConversationDataProcessor : DataProcessor<Conversation> {

    override fun supportedTypes(): Array<Conversation.ConversationType> =
        arrayOf(Conversation.ConversationType.PRIVATE)

    /**
     * Copies the matching conversations into a new list, leaving the list passed in unchanged.
     */
    override fun filtered(data: MutableList<Conversation>): MutableList<Conversation> =
        data.filterTo(ArrayList()) { it.conversationType == Conversation.ConversationType.PRIVATE }
}
