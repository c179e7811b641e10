/*
 * Shows a centred notice row for ValentinesDayNotify messages, with no portrait and no bubble, and
 * gives each one a text summary. The message's level drives both paths: binding shows one of six
 * text/icon pairs in the layout, and the summary picks one of six fixed congratulation strings. A
 * level outside 1 to 6 leaves every pair hidden and yields an empty summary.
 */
package com.milavia.huanlian.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.callkit.R;
import com.milavia.huanlian.im.ValentinesDayNotify;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ValentinesDayProvider extends BaseMessageItemProvider<ValentinesDayNotify> {

    /**
     * Turns off the portrait, bubble, read state, progress and sender name in the summary, and
     * centres the row horizontally.
     */
    public ValentinesDayProvider() {
        mConfig.showPortrait = false;
        mConfig.centerInHorizontal = true;
        mConfig.showReadState = false;
        mConfig.showContentBubble = false;
        mConfig.showProgress = false;
        mConfig.showSummaryWithName = false;
    }
    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Any ValentinesDayNotify is claimed, with no further condition.
        return (messageContent instanceof ValentinesDayNotify);
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The layout and view ids come from the io.rong.callkit R class imported above, not from
        // the imkit one.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.valentines_day_notify_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ValentinesDayNotify content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Levels 1 to 6 each select one text/icon pair (6 is qiyuan, 1 is haoshuang). Only that
        // pair is VISIBLE: a recycled row first hides the pairs of its earlier level.
        int level = content.getLevel();
        // Each id is expected in valentines_day_notify_item, because the loop below calls
        // setVisibility on every view found here.
        TextView textView6 = holder.getView(R.id.qiyuan_text);
        TextView textView5 = holder.getView(R.id.biyi_text);
        TextView textView4 = holder.getView(R.id.kuiguai_text);
        TextView textView3 = holder.getView(R.id.anyao_text);
        TextView textView2 = holder.getView(R.id.yuanbi_text);
        TextView textView1 = holder.getView(R.id.haoshuang_text);

        ImageView iconView6 = holder.getView(R.id.qiyuan_icon);
        ImageView iconView5 = holder.getView(R.id.biyi_icon);
        ImageView iconView4 = holder.getView(R.id.kuiguai_icon);
        ImageView iconView3 = holder.getView(R.id.anyao_icon);
        ImageView iconView2 = holder.getView(R.id.yuanbi_icon);
        ImageView iconView1 = holder.getView(R.id.haoshuang_icon);

        // All twelve views are hidden first. When a level 6 row is reused for level 2, for
        // example, only the level 2 pair ends up visible.
        for (View view : new View[]{textView6, textView5, textView4, textView3, textView2, textView1,
                iconView6, iconView5, iconView4, iconView3, iconView2, iconView1}) {
            view.setVisibility(View.GONE);
        }
        // There is no default branch, so a level such as 0 or 7 leaves all twelve views GONE.
        switch (level) {
            case 6:
                textView6.setVisibility(View.VISIBLE);
                iconView6.setVisibility(View.VISIBLE);
                break;
            case 5:
                textView5.setVisibility(View.VISIBLE);
                iconView5.setVisibility(View.VISIBLE);
                break;
            case 4:
                textView4.setVisibility(View.VISIBLE);
                iconView4.setVisibility(View.VISIBLE);
                break;
            case 3:
                textView3.setVisibility(View.VISIBLE);
                iconView3.setVisibility(View.VISIBLE);
                break;
            case 2:
                textView2.setVisibility(View.VISIBLE);
                iconView2.setVisibility(View.VISIBLE);
                break;
            case 1:
                textView1.setVisibility(View.VISIBLE);
                iconView1.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public Spannable getSummarySpannable(Context context, ValentinesDayNotify message) {
        // The summary starts empty, so an unmatched level returns an empty SpannableString rather
        // than null.
        String summary = "";
        // Each level from 6 down to 1 maps to exactly one fixed string, matching the same level
        // numbers used in binding.
        switch (message.getLevel()) {
            case 6:
                summary = "恭喜你们已闯过一见钟情关!";
                break;
            case 5:
                summary = "恭喜你们已闯过比翼双飞关!";
                break;
            case 4:
                summary = "恭喜你们已闯过三生三世关!";
                break;
            case 3:
                summary = "恭喜你们已闯过十全十美关!";
                break;
            case 2:
                summary = "恭喜你们已闯过天作之合关!";
                break;
            case 1:
                summary = "恭喜你们已闯过海誓山盟关!";
                break;
        }
        return new SpannableString(summary);
    }

    @Override
    public boolean onItemClick(ViewHolder holder, ValentinesDayNotify message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Always returns false, and the notice row adds no tap handling of its own.
        return false;
    }
}
