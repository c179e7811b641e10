// Stand-in for RongCloud's SDK (io.rong.imkit.conversation.messgelist.provider), not served by any registry: renders one message type.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.view.Gravity;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Renders the messages whose body {@link #isMessageViewType} accepts. The provider makes the
 * content view; this base wraps it in the item frame (time, portraits, bubble, progress, read
 * state), laid out by {@link #mConfig}, and routes clicks.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> {
    /** A gap longer than this between two messages shows the time above the later one. */
    private static final long TIME_GAP_MS = 5 * 60 * 1000L;

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    public abstract boolean isMessageViewType(MessageContent messageContent);

    public abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    public abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder,
                                                      T t, UiMessage uiMessage, int position,
                                                      List<UiMessage> list,
                                                      IViewProviderListener<UiMessage> listener);

    /** One-line text for this body, as shown in conversation lists. */
    public abstract Spannable getSummarySpannable(Context context, T t);

    /** Returns true when the click was handled here; otherwise the listener gets it. */
    public abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                        List<UiMessage> list,
                                        IViewProviderListener<UiMessage> listener);

    /** Returns true when the long click was handled here; otherwise the listener gets it. */
    public boolean onItemLongClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                   List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    public boolean isItemViewType(UiMessage item) {
        return isMessageViewType(item.getMessage().getContent());
    }

    public MessageItemProviderConfig getConfig() {
        return mConfig;
    }

    /** The item frame with this provider's content view inside. */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View frame = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_message, parent, false);
        FrameLayout contentParent = frame.findViewById(R.id.rc_content);
        ViewHolder content = onCreateMessageContentViewHolder(contentParent, viewType);
        contentParent.addView(content.itemView);
        return new FrameHolder(parent.getContext(), frame, content);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position,
                               List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        FrameHolder frame = (FrameHolder) holder;
        Message message = uiMessage.getMessage();
        boolean isSender = message.getMessageDirection() == Message.MessageDirection.SEND;
        boolean side = !mConfig.centerInHorizontal;

        TextView time = frame.getView(R.id.rc_time);
        int index = list.indexOf(uiMessage);
        boolean showTime = index <= 0
                || message.getSentTime() - list.get(index - 1).getMessage().getSentTime() > TIME_GAP_MS;
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            // This stub always prints a fixed full date and time. The kit's own message list
            // formats the time relative to today instead.
            time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getSentTime()));
        }

        LinearLayout row = frame.getView(R.id.rc_layout);
        row.setGravity(!side ? Gravity.CENTER_HORIZONTAL : isSender ? Gravity.END : Gravity.START);
        // Only the portraits' visibility is set here. This stub loads no avatar image and shows no
        // sender nickname, and the kit's own item frame does both.
        View leftPortrait = frame.getView(R.id.rc_left_portrait);
        View rightPortrait = frame.getView(R.id.rc_right_portrait);
        leftPortrait.setVisibility(mConfig.showPortrait && side && !isSender ? View.VISIBLE : View.GONE);
        rightPortrait.setVisibility(mConfig.showPortrait && side && isSender ? View.VISIBLE : View.GONE);

        View contentParent = frame.getView(R.id.rc_content);
        if (mConfig.showContentBubble) {
            contentParent.setBackgroundResource(isSender ? R.drawable.rc_bubble_right : R.drawable.rc_bubble_left);
        } else {
            contentParent.setBackground(null);
        }

        // This stub shows progress while a message is sending but gives no failure mark. The kit's
        // own frame also shows a warning icon on a failed message, which can be tapped to resend
        // it.
        frame.getView(R.id.rc_progress).setVisibility(
                mConfig.showProgress && isSender && message.getSentStatus() == Message.SentStatus.SENDING
                        ? View.VISIBLE : View.GONE);

        TextView readState = frame.getView(R.id.rc_read_receipt);
        boolean showRead = mConfig.showReadState && side && isSender;
        readState.setVisibility(showRead ? View.VISIBLE : View.GONE);
        if (showRead) {
            readState.setText(message.getSentStatus() == Message.SentStatus.READ ? R.string.rc_read : R.string.rc_unread);
        }

        T content = (T) message.getContent();
        bindMessageContentViewHolder(frame.content, frame, content, uiMessage, position, list, listener);

        contentParent.setOnClickListener(v -> {
            if (!onItemClick(frame.content, content, uiMessage, position, list, listener) && listener != null) {
                listener.onViewClick(MessageClickType.CONTENT_CLICK, uiMessage);
            }
        });
        contentParent.setOnLongClickListener(v ->
                onItemLongClick(frame.content, content, uiMessage, position, list, listener)
                        || (listener != null && listener.onViewLongClick(MessageClickType.CONTENT_CLICK, uiMessage)));
        View.OnClickListener portraitClick = v -> {
            if (listener != null) listener.onViewClick(MessageClickType.PORTRAIT_CLICK, uiMessage);
        };
        leftPortrait.setOnClickListener(portraitClick);
        rightPortrait.setOnClickListener(portraitClick);
    }

    /** The frame's holder, keeping the provider's content holder. */
    static final class FrameHolder extends ViewHolder {
        final ViewHolder content;

        FrameHolder(Context context, View frame, ViewHolder content) {
            super(context, frame);
            this.content = content;
        }
    }
}
