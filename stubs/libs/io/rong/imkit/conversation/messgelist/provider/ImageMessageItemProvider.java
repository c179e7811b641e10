// Stand-in for RongCloud's SDK (io.rong.imkit...provider), not served by any registry: the kit's image message item.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.List;

/** Shows an {@link ImageMessage}'s picture (loaded by Glide), at most 160 dp on a side. */
public class ImageMessageItemProvider extends BaseMessageItemProvider<ImageMessage> {

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ImageMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int max = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                parent.getResources().getDisplayMetrics());
        image.setAdjustViewBounds(true);
        image.setMaxWidth(max);
        image.setMaxHeight(max);
        return new ViewHolder(parent.getContext(), image);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ImageMessage message,
                                             UiMessage uiMessage, int position, List<UiMessage> list,
                                             IViewProviderListener<UiMessage> listener) {
        // This stub loads the full media URL, while the kit's provider shows the message's
        // thumbnail.
        Glide.with(holder.itemView).load(message.getMediaUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public Spannable getSummarySpannable(Context context, ImageMessage message) {
        return new SpannableString(context.getString(R.string.rc_message_content_image));
    }

    @Override
    public boolean onItemClick(ViewHolder holder, ImageMessage message, UiMessage uiMessage, int position,
                               List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // In this stub a tap on an image does nothing and is reported as unhandled, while the
        // kit's image provider opens its full-screen picture viewer and returns true.
        return false;
    }
}
