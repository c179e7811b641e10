/*
 * Places VirtualMessageNotify messages in the conversation as an ordinary side-aligned row, with
 * portrait and content bubble, using a fixed layout. Binding writes nothing into the views, so
 * every such row looks exactly as inflated. Every summary is the same fixed video-call label,
 * whatever the message holds.
 */
package com.milavia.huanlian.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.callkit.R;
import com.milavia.huanlian.im.VirtualMessageNotify;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 虚拟消息,在会话界面展示
 */
public class VirtualMessageProvider extends BaseMessageItemProvider<VirtualMessageNotify> {

	/**
	 * The portrait and bubble are shown, while the read state, progress and name prefix in the
	 * summary are off.
	 */
	public VirtualMessageProvider() {
		mConfig.showPortrait = true;
		mConfig.centerInHorizontal = false;
		mConfig.showReadState = false;
		mConfig.showContentBubble = true;
		mConfig.showProgress = false;
		mConfig.showSummaryWithName = false;
	}

	@Override
	public boolean isMessageViewType(MessageContent messageContent) {
		return (messageContent instanceof VirtualMessageNotify);
	}

	@Override
	public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.rc_item_virtual_message, parent, false);
		return new ViewHolder(parent.getContext(), view);
	}

	/**
	 * Nothing is bound per message, so the inflated layout's own content is all the row shows.
	 */
	@Override
	public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, VirtualMessageNotify content, UiMessage data, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

	}

	@Override
	public Spannable getSummarySpannable(Context context, VirtualMessageNotify message) {
		// The label ignores message entirely, so even a null message gets this summary.
		String summary = "[视频通话]";
		return new SpannableString(summary);
	}

	@Override
	public boolean onItemClick(ViewHolder holder, VirtualMessageNotify message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
		// Always returns false, and this provider adds no tap handling of its own.
		return false;
	}
}
