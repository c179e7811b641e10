package com.milavia.huanlian.adapter

import io.rong.imkit.conversation.MessageListAdapter
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener

/** The conversation screen's message list: the IM kit's list, clicks going to listener. */
class RCMessageListAdapter(listener: IViewProviderListener<UiMessage>) : MessageListAdapter(listener)
