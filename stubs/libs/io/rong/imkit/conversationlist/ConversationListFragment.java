// Stand-in for RongCloud's SDK (io.rong.imkit.conversationlist), not served by any registry: the conversation list.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imkit.config.ConversationListConfig;
import io.rong.imkit.config.DataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations that the data processor picks (the config's, unless one is set), in the
 * store's order: a row each with the partner's portrait and name, the latest message's summary from
 * its provider, its time and the unread count. The list follows the store and the users' info; a
 * tapped row goes to the config's click listener.
 */
public class ConversationListFragment extends Fragment
        implements RongIMClient.OnConversationChangedListener, RongUserInfoManager.UserDataObserver {

    private final List<Conversation> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private DataProcessor<Conversation> processor;

    public void setDataProcessor(DataProcessor<Conversation> processor) {
        this.processor = processor;
        if (getView() != null) load();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        RongIMClient.getInstance().addOnConversationChangedListener(this);
        RongUserInfoManager.getInstance().addUserDataObserver(this);
        load();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnConversationChangedListener(this);
        RongUserInfoManager.getInstance().removeUserDataObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType type, String targetId) {
        load();
    }

    @Override
    public void onUserUpdate(UserInfo info) {
        adapter.notifyDataSetChanged();
    }

    private void load() {
        DataProcessor<Conversation> picker = processor != null ? processor
                : RongConfigCenter.conversationListConfig().getDataProcessor();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                items.clear();
                items.addAll(picker.filtered(conversations));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, picker.supportedTypes());
    }

    private final class Adapter extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_conversation_list_item, parent, false);
            return new ViewHolder(parent.getContext(), row);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Conversation conversation = items.get(position);
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            TextView title = holder.getView(R.id.rc_conversation_title);
            title.setText(user == null || user.getName() == null ? conversation.getTargetId() : user.getName());
            ImageView portrait = holder.getView(R.id.rc_conversation_portrait);
            Glide.with(portrait).load(user == null ? null : user.getPortraitUri())
                    .placeholder(R.drawable.rc_default_portrait).into(portrait);
            TextView content = holder.getView(R.id.rc_conversation_content);
            content.setText(RongConfigCenter.conversationConfig().getMessageSummary(holder.getContext(), conversation.getLatestMessage()));
            long time = conversation.getSentTime();
            TextView date = holder.getView(R.id.rc_conversation_date);
            date.setText(time <= 0 ? "" : DateFormat.format(DateUtils.isToday(time) ? "HH:mm" : "MM-dd", time));
            int unread = conversation.getUnreadMessageCount();
            TextView count = holder.getView(R.id.rc_conversation_unread);
            count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            count.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.itemView.setOnClickListener(v -> {
                ConversationListConfig.ConversationClickListener listener =
                        RongConfigCenter.conversationListConfig().getConversationClickListener();
                if (listener != null) listener.onConversationClick(v.getContext(), conversation);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
