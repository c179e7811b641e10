// Stand-in for RongCloud's SDK (io.rong.imkit...viewmodel), not served by any registry: one conversation's messages for the screen.
package io.rong.imkit.conversation.messgelist.viewmodel;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Follows one conversation in the message store: its stored messages, oldest first, in
 * {@link #getUiMessageLiveData()}, reloaded whenever the store reports the conversation changed.
 * While bound, received messages are marked read.
 */
public class MessageViewModel extends ViewModel implements RongIMClient.OnConversationChangedListener {
    private final MutableLiveData<List<UiMessage>> uiMessageLiveData = new MutableLiveData<>();
    private Conversation.ConversationType conversationType;
    private String targetId;

    public LiveData<List<UiMessage>> getUiMessageLiveData() {
        return uiMessageLiveData;
    }

    public Conversation.ConversationType getCurConversationType() {
        return conversationType;
    }

    public String getCurTargetId() {
        return targetId;
    }

    public void bindConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        RongIMClient.getInstance().addOnConversationChangedListener(this);
        reload();
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType type, String targetId) {
        if (type == conversationType && targetId != null && targetId.equals(this.targetId)) {
            reload();
        }
    }

    private void reload() {
        RongIMClient client = RongIMClient.getInstance();
        client.clearMessagesUnreadStatus(conversationType, targetId, null);
        // This stub loads the conversation's whole history in one call and has no paging, while
        // the kit's view model loads history a page at a time as the list scrolls.
        client.getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Keep the UiMessage of a message already shown, with its cached text.
                        SparseArray<UiMessage> shown = new SparseArray<>();
                        List<UiMessage> old = uiMessageLiveData.getValue();
                        if (old != null) {
                            for (UiMessage ui : old) {
                                if (ui != null) shown.put(ui.getMessageId(), ui);
                            }
                        }
                        List<UiMessage> list = new ArrayList<>();
                        for (Message message : messages) {
                            UiMessage ui = shown.get(message.getMessageId());
                            list.add(ui != null ? ui : new UiMessage(message));
                        }
                        Collections.reverse(list);
                        uiMessageLiveData.setValue(list);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    protected void onCleared() {
        RongIMClient.getInstance().removeOnConversationChangedListener(this);
    }
}
