/*
 * Draws TipMessage content in a conversation. The kit calls isMessageViewType to choose this
 * provider for a message. onCreateMessageContentViewHolder then builds a plain TextView holder,
 * and bindMessageContentViewHolder puts each tip's text into it. The conversation list uses the
 * same text as its summary line.
 */
package com.milavia.huanlian.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.huanlian.im.TipMessage;

import io.rong.callkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * The tips the app inserts into a chat (certification, reminders, unanswered video): a grey line of
 * their words in the middle, with no portrait or bubble.
 */
public class TipMessageProvider extends BaseMessageItemProvider<TipMessage> {

    /**
     * These settings are made in the constructor, so they already hold when the kit lays out the
     * first item.
     */
    public TipMessageProvider() {
        mConfig.showPortrait = false;
        mConfig.centerInHorizontal = true;
        mConfig.showContentBubble = false;
        mConfig.showProgress = false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof TipMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The view is built in code with no layout file. Its colour comes from the call kit's
        // secondary text colour.
        TextView tip = new TextView(parent.getContext());
        tip.setTextColor(parent.getContext().getColor(R.color.rc_text_secondary));
        // With a single argument, setTextSize takes scaled pixels, so 12 follows the user's font
        // size setting.
        tip.setTextSize(12);
        return new ViewHolder(parent.getContext(), tip);
    }

    /**
     * The cast holds because the holder's itemView is the TextView built in
     * onCreateMessageContentViewHolder. A null message leaves the line empty.
     */
    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, TipMessage content, UiMessage data, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.itemView).setText(content.getmessage());
    }

    @Override
    public Spannable getSummarySpannable(Context context, TipMessage message) {
        // A null message becomes an empty summary, because SpannableString cannot wrap null.
        return new SpannableString(message.getmessage() == null ? "" : message.getmessage());
    }

    @Override
    public boolean onItemClick(ViewHolder holder, TipMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Reports the tap as not handled; a tip has no action of its own.
        return false;
    }
}
