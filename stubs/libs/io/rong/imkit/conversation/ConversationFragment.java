// Stand-in for RongCloud's SDK (io.rong.imkit.conversation), not served by any registry: the conversation screen.
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtensionViewModel;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A conversation: the message list (R.layout.rc_conversation_fragment, list rc_message_list) over
 * an input bar that sends text messages. {@link #initConversation} binds it to one conversation
 * of the message store; the list then follows the store.
 */
public class ConversationFragment extends Fragment implements IViewProviderListener<UiMessage> {
    protected MessageViewModel mMessageViewModel;
    protected RongExtensionViewModel mRongExtensionViewModel;
    protected RecyclerView mList;
    protected MessageListAdapter mAdapter;
    protected String mTargetId;
    protected Conversation.ConversationType mConversationType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        mRongExtensionViewModel = new ViewModelProvider(this).get(RongExtensionViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_conversation_fragment, container, false);
        mList = view.findViewById(R.id.rc_message_list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = onResolveAdapter();
        mList.setAdapter(mAdapter);

        EditText input = view.findViewById(R.id.rc_edit_text);
        View more = view.findViewById(R.id.rc_plugin_toggle);
        // Only text goes out from this stub's input bar. The kit's own input bar also offers voice
        // input and plugins such as sending images.
        view.findViewById(R.id.rc_send_btn).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim()) || mTargetId == null) return;
            IMCenter.getInstance().sendMessage(
                    Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)), null, null, null);
            input.setText("");
        });
        more.setOnClickListener(v -> {
            Boolean open = mRongExtensionViewModel.getMoreInputMode().getValue();
            mRongExtensionViewModel.setMoreInputMode(open == null || !open);
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View board = view.findViewById(R.id.rc_plugin_board);
        mRongExtensionViewModel.getMoreInputMode().observe(getViewLifecycleOwner(),
                open -> board.setVisibility(Boolean.TRUE.equals(open) ? View.VISIBLE : View.GONE));
        mMessageViewModel.getUiMessageLiveData().observe(getViewLifecycleOwner(), list -> {
            mAdapter.setDataCollection(list);
            if (mAdapter.getItemCount() > 0) mList.scrollToPosition(mAdapter.getItemCount() - 1);
        });
    }

    /** Binds the screen to the conversation (type, targetId) and loads its messages. */
    public void initConversation(String targetId, Conversation.ConversationType conversationType, Bundle bundle) {
        mTargetId = targetId;
        mConversationType = conversationType;
        mMessageViewModel.bindConversation(conversationType, targetId);
    }

    /** Adds a view above the messages. */
    public void addHeaderView(View view) {
        mAdapter.addHeaderView(view);
    }

    /** The list's adapter; subclasses return their own. */
    protected MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this);
    }

    /** The kit itself does nothing on an item click that the item's provider left unhandled. */
    @Override
    public void onViewClick(int clickType, UiMessage data) {
    }

    /**
     * This stub always returns false, so a long press reaches only the item's provider. The kit's
     * own conversation screen instead passes it on to show a menu of message actions such as copy
     * and delete.
     */
    @Override
    public boolean onViewLongClick(int clickType, UiMessage data) {
        return false;
    }
}
