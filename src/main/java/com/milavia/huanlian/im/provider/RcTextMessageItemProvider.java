/*
 * Renders plain text chat messages in the message list and supplies their one-line conversation
 * summary. The framework asks isMessageViewType which provider owns a message, creates the row
 * through onCreateMessageContentViewHolder, then calls bindMessageContentViewHolder on each bind.
 * Binding builds the styled text once per UiMessage and caches it on that message. A callback may
 * later replace the cached text and repaint the view if the row still shows that message. Clicks
 * and long presses on the text are passed on to the parent view.
 */
package com.milavia.huanlian.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

/**
 * 文本消息
 */
public class RcTextMessageItemProvider extends BaseMessageItemProvider<TextMessage> {

    /**
     * Mode 2 is the only value that turns the read-state indicator on, and any other mode, such as
     * 0 or 1, hides it.
     */
    public RcTextMessageItemProvider(int mode) {
        if (mode == 2) {
            mConfig.showReadState = true;
        } else {
            mConfig.showReadState = false;
        }
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Messages flagged as destruct are refused even though they are TextMessage instances, so
        // this provider does not claim them.
        return messageContent instanceof TextMessage && !messageContent.isDestruct();
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false, so the ViewHolder receives a detached view
        // rather than one already added to parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_text_message_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentHolder,
            TextMessage messageContent,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> iViewProviderListener) {
        // Binding stops quietly without a message or if the inflated layout has no view with this id.
        TextView textView = holder.getView(io.rong.callkit.R.id.rc_text);
        if (textView == null || uiMessage == null) return;
        // Only right-to-left locales change the alignment, moving the text to the view's end edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }
        // The message id tag lets the async callback below tell whether this recycled view still
        // shows the same message.
        textView.setTag(uiMessage.getMessageId());

        // 缓存处理
        if (uiMessage.getContentSpannable() == null) {
            // The spannable is built only while the cache is empty, so later binds of the same
            // UiMessage skip this block and reuse the stored value.
            uiMessage.setContentSpannable(TextViewUtils.getSpannable(messageContent.getContent(), new TextViewUtils.RegularCallBack() {
                @Override
                public void finish(SpannableStringBuilder spannableStringBuilder) {
                    // The callback overwrites the cache with its result, so later binds show that
                    // result even when the repaint below is skipped.
                    uiMessage.setContentSpannable(spannableStringBuilder);
                    // If the view has since been rebound to another message, the tags differ and
                    // only the cache is updated.
                    if (textView.getTag().equals(uiMessage.getMessageId())) {
                        // View.post runs the setText on the view's UI thread, whichever thread
                        // calls finish.
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(uiMessage.getContentSpannable());
                            }
                        });
                    }
                }
            }));
        }
        // Shows whatever is cached right now, which the callback above may replace once it
        // finishes.
        textView.setText(uiMessage.getContentSpannable());

        //点击事件交给父布局处理
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwarding lets the row's parent handle taps, so the text view does not
                        // swallow them.
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            ((View) parent).performClick();
                        }
                    }
                });

        //长按事件交给父布局处理
        textView.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            // The parent's result is returned, so the long press counts as
                            // consumed only if the parent consumed it. Without a View parent, it
                            // is not consumed.
                            return ((View) parent).performLongClick();
                        }
                        return false;
                    }
                });
    }

    @Override
    public Spannable getSummarySpannable(Context context, TextMessage message) {
        // A null message or empty content gives an empty summary instead of an exception.
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return new SpannableString("");
        }
        // Line breaks become spaces, and text over 100 characters is cut before emoji handling:
        // 150 characters keep only the first 100.
        String content = message.getContent().replace("\n", " ");
        if (content.length() > 100) {
            content = content.substring(0, 100);
        }
        return new SpannableString(AndroidEmoji.ensure(content));
    }

    @Override
    public boolean onItemClick(ViewHolder holder, TextMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Always returns false, and this provider adds no tap handling of its own.
        return false;
    }
}
