// Stand-in for RongCloud's SDK (io.rong.imkit.conversation), not served by any registry: the conversation's message list adapter.
package io.rong.imkit.conversation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Header views first, then the messages, oldest on top. Each message is rendered by the first
 * registered {@link BaseMessageItemProvider} that accepts it; a body no provider accepts shows its
 * object name.
 */
public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_HEADER_BASE = -1000;

    protected final IViewProviderListener<UiMessage> mListener;
    protected final List<UiMessage> mDataList = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        this.mListener = listener;
    }

    /** Shows a copy of data. */
    public void setDataCollection(List<UiMessage> data) {
        mDataList.clear();
        if (data != null) mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<UiMessage> getData() {
        return mDataList;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER_BASE - position;
        UiMessage item = mDataList.get(position - headers.size());
        List<BaseMessageItemProvider<?>> providers = RongConfigCenter.conversationConfig().getMessageListProvider();
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(item)) return i;
        }
        return TYPE_UNKNOWN;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER_BASE) {
            return new ViewHolder(parent.getContext(), headers.get(TYPE_HEADER_BASE - viewType));
        }
        // A body that no provider accepts gets a plain centred text showing its object name in
        // brackets. The kit renders such messages through its own unknown-message provider
        // instead.
        if (viewType == TYPE_UNKNOWN) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(parent.getContext(), text);
        }
        return RongConfigCenter.conversationConfig().getMessageListProvider().get(viewType)
                .onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < headers.size()) return;
        UiMessage item = mDataList.get(position - headers.size());
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_UNKNOWN) {
            ((TextView) holder.itemView).setText("[" + item.getMessage().getObjectName() + "]");
            return;
        }
        RongConfigCenter.conversationConfig().getMessageListProvider().get(viewType)
                .bindViewHolder(holder, item, position, mDataList, mListener);
    }
}
