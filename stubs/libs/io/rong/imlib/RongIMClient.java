// Stand-in for RongCloud's SDK (io.rong.imlib), not served by any registry: connection and in-process message store.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * There is no RongCloud server: messages live in this process. A sent message is stored in its
 * conversation (when its type is persisted) and reported delivered; a message from another user is
 * handed to {@link #receiveMessage(Message)}, which stores and counts it by its type's
 * {@link MessageTag} flag and passes it to the receive listeners. Bodies travel and are stored
 * encoded: each message gets its body back decoded by its registered type (the byte[] constructor)
 * from what encode() wrote, or from the bytes the server delivered. Callbacks run on the main thread.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        PARAMETER_ERROR(33003, "parameter error"),
        NOT_CONNECTED(30001, "not connected"),
        TOKEN_INCORRECT(31004, "token incorrect"),
        MESSAGE_NOT_REGISTERED(30010, "message type not registered");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        /** userId is the connected user's IM id. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left is how many more received messages follow in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    /** Told whenever a conversation's stored messages, unread state or listing changed. */
    public interface OnConversationChangedListener {
        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    private static final class Record {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean listed;
        boolean top;

        Record(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private Handler mainHandler;
    private final Map<String, Class<? extends MessageContent>> registeredTypes = new HashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnConversationChangedListener> changeListeners = new CopyOnWriteArrayList<>();
    private String appKey;
    private String currentUserId;
    private int nextMessageId = 1;

    private RongIMClient() {
        registeredTypes.put(MessageContent.objectNameOf(TextMessage.class), TextMessage.class);
        registeredTypes.put(MessageContent.objectNameOf(ImageMessage.class), ImageMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the app key; the in-process store needs nothing from the context. */
    public static void init(Context context, String appKey) {
        INSTANCE.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Registers a message type so it can be sent, inserted and received. The class must carry a
     * {@link MessageTag}.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        String objectName = MessageContent.objectNameOf(type);
        if (objectName == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.registeredTypes.put(objectName, type);
        }
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            registerMessageType(type);
        }
    }

    /**
     * Connects as the user the token belongs to. With no server to resolve it, the token's part
     * before the first '@' (or the whole token) is taken as the user id; an empty token fails.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.trim().isEmpty()) {
            INSTANCE.onMain(() -> {
                if (callback != null) callback.onError(ErrorCode.TOKEN_INCORRECT);
            });
            return;
        }
        int at = token.indexOf('@');
        String userId = at > 0 ? token.substring(0, at) : token;
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
        }
        RLog.i(TAG, "connected as " + userId);
        INSTANCE.onMain(() -> {
            if (callback != null) callback.onSuccess(userId);
        });
    }

    public synchronized void disconnect() {
        currentUserId = null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized boolean isConnected() {
        return currentUserId != null;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    public void addOnConversationChangedListener(OnConversationChangedListener listener) {
        if (listener != null && !changeListeners.contains(listener)) changeListeners.add(listener);
    }

    public void removeOnConversationChangedListener(OnConversationChangedListener listener) {
        changeListeners.remove(listener);
    }

    // ---- sending and inserting ----

    /**
     * Sends a message from the connected user. A persisted type is stored first (onAttached);
     * without a connection it stays stored as FAILED and onError reports NOT_CONNECTED.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        ErrorCode invalid = check(message);
        if (invalid != null) {
            onMain(() -> {
                if (callback != null) callback.onError(message, invalid);
            });
            return;
        }
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            storeIfPersisted(message);
        }
        notifyChanged(message);
        onMain(() -> {
            if (callback == null) return;
            callback.onAttached(message);
            if (connected) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
        });
    }

    /** Stores a message as sent by the current user without sending it. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                      Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        ErrorCode invalid = check(message);
        if (invalid != null) {
            fail(callback, invalid);
            return;
        }
        synchronized (this) {
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSenderUserId(currentUserId);
            message.setSentStatus(sentStatus == null ? Message.SentStatus.SENT : sentStatus);
            message.setSentTime(sentTime > 0 ? sentTime : System.currentTimeMillis());
            store(message);
        }
        notifyChanged(message);
        succeed(callback, message);
    }

    /** Stores a message as received from senderUserId without delivering it to the listeners. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId,
                                      String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        ErrorCode invalid = check(message);
        if (invalid != null) {
            fail(callback, invalid);
            return;
        }
        synchronized (this) {
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSenderUserId(senderUserId);
            message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(false) : receivedStatus);
            message.setSentTime(sentTime > 0 ? sentTime : System.currentTimeMillis());
            message.setReceivedTime(System.currentTimeMillis());
            store(message);
        }
        notifyChanged(message);
        succeed(callback, message);
    }

    /**
     * Delivers a message from another user, as the server would: stored when its type is
     * persisted, unread when counted, then passed to every receive listener. The message names
     * its conversation (type, targetId), sender and body. Returns false for an unregistered type.
     */
    public boolean receiveMessage(Message message) {
        return receiveMessage(message, encoded(message));
    }

    /** As {@link #receiveMessage(Message)}, the body (of the message's type) as the server sends it: data, encoded. */
    public boolean receiveMessage(Message message, byte[] data) {
        ErrorCode invalid = check(message, data);
        if (invalid != null) {
            RLog.e(TAG, "receiveMessage dropped: " + invalid.getMessage());
            return false;
        }
        synchronized (this) {
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            if (message.getSentTime() <= 0) message.setSentTime(System.currentTimeMillis());
            message.setReceivedTime(System.currentTimeMillis());
            message.setReceivedStatus(new Message.ReceivedStatus(false));
            storeIfPersisted(message);
        }
        notifyChanged(message);
        onMain(() -> {
            for (OnReceiveMessageListener listener : receiveListeners) {
                listener.onReceived(message, 0);
            }
        });
        return true;
    }

    // ---- reading ----

    /**
     * Messages of a conversation older than oldestMessageId (-1: from the newest), newest first,
     * at most count of them.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId,
                                   int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            Record record = records.get(key(type, targetId));
            if (record != null) {
                for (int i = record.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = record.messages.get(i);
                    if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) result.add(m);
                }
            }
        }
        succeed(callback, result);
    }

    /** The newest count messages of a conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId,
                               ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            Record record = records.get(key(type, targetId));
            count = record == null ? 0 : unread(record);
        }
        succeed(callback, count);
    }

    /** Unread messages over all conversations of the given types (all types when none given). */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        Set<Conversation.ConversationType> wanted = typeSet(types);
        int count = 0;
        synchronized (this) {
            for (Record record : records.values()) {
                if (wanted.isEmpty() || wanted.contains(record.type)) count += unread(record);
            }
        }
        succeed(callback, count);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            Record record = records.get(key(type, targetId));
            conversation = record == null || !record.listed ? null : snapshot(record);
        }
        succeed(callback, conversation);
    }

    /**
     * Listed conversations of the given types (all when none given): pinned first, then by the
     * time of their latest message, newest first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        Set<Conversation.ConversationType> wanted = typeSet(types);
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            for (Record record : records.values()) {
                if (record.listed && (wanted.isEmpty() || wanted.contains(record.type))) {
                    result.add(snapshot(record));
                }
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        succeed(callback, result);
    }

    // ---- changing ----

    /** Marks every received message of the conversation read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (this) {
            Record record = records.get(key(type, targetId));
            if (record != null) {
                for (Message m : record.messages) {
                    if (m.getMessageDirection() == Message.MessageDirection.RECEIVE
                            && !m.getReceivedStatus().isRead()) {
                        m.getReceivedStatus().setRead();
                        changed = true;
                    }
                }
            }
        }
        if (changed) notifyChanged(type, targetId);
        succeed(callback, true);
    }

    /** Deletes the messages with these ids, wherever they are stored. */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        Set<Integer> ids = new HashSet<>();
        for (int id : messageIds) ids.add(id);
        List<Record> touched = new ArrayList<>();
        synchronized (this) {
            for (Record record : records.values()) {
                int before = record.messages.size();
                record.messages.removeIf(m -> ids.contains(m.getMessageId()));
                if (record.messages.size() != before) touched.add(record);
            }
        }
        for (Record record : touched) notifyChanged(record.type, record.targetId);
        succeed(callback, !touched.isEmpty());
    }

    /** Deletes every message of a conversation; the conversation stays listed. */
    public void deleteMessages(Conversation.ConversationType type, String targetId,
                               ResultCallback<Boolean> callback) {
        boolean changed;
        synchronized (this) {
            Record record = records.get(key(type, targetId));
            changed = record != null && !record.messages.isEmpty();
            if (changed) record.messages.clear();
        }
        if (changed) notifyChanged(type, targetId);
        succeed(callback, true);
    }

    /** Takes the conversation off the list (and unpins it); its messages are kept. */
    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   ResultCallback<Boolean> callback) {
        boolean changed;
        synchronized (this) {
            Record record = records.get(key(type, targetId));
            changed = record != null && record.listed;
            if (record != null) {
                record.listed = false;
                record.top = false;
            }
        }
        if (changed) notifyChanged(type, targetId);
        succeed(callback, changed);
    }

    /** Pins or unpins a conversation; pinning lists it. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId,
                                     boolean isTop, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Record record = record(type, targetId);
            record.top = isTop;
            if (isTop) record.listed = true;
        }
        notifyChanged(type, targetId);
        succeed(callback, true);
    }

    // ---- internals ----

    private static byte[] encoded(Message message) {
        return message == null || message.getContent() == null ? null : message.getContent().encode();
    }

    private ErrorCode check(Message message) {
        return check(message, encoded(message));
    }

    /** Validates the message and gives it its body as carried and stored: decoded from data. */
    private ErrorCode check(Message message, byte[] data) {
        if (message == null || message.getContent() == null || message.getTargetId() == null
                || message.getConversationType() == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        synchronized (this) {
            String objectName = MessageContent.objectNameOf(message.getContent().getClass());
            if (objectName == null || registeredTypes.get(objectName) != message.getContent().getClass()) {
                return ErrorCode.MESSAGE_NOT_REGISTERED;
            }
            message.setObjectName(objectName);
        }
        try {
            message.setContent(message.getContent().getClass().getConstructor(byte[].class).newInstance((Object) data));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + message.getObjectName(), e);
        }
        return null;
    }

    private void storeIfPersisted(Message message) {
        if ((MessageContent.flagOf(message.getContent().getClass()) & MessageTag.ISPERSISTED) != 0) {
            store(message);
        }
    }

    private void store(Message message) {
        Record record = record(message.getConversationType(), message.getTargetId());
        message.setMessageId(nextMessageId++);
        record.messages.add(message);
        record.listed = true;
    }

    private Record record(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Record record = records.get(key);
        if (record == null) {
            record = new Record(type, targetId);
            records.put(key, record);
        }
        return record;
    }

    private static int unread(Record record) {
        int count = 0;
        for (Message m : record.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !m.getReceivedStatus().isRead()
                    && (MessageContent.flagOf(m.getContent().getClass()) & MessageTag.ISCOUNTED) != 0) {
                count++;
            }
        }
        return count;
    }

    private static Conversation snapshot(Record record) {
        Conversation conversation = Conversation.obtain(record.type, record.targetId);
        conversation.setTop(record.top);
        conversation.setUnreadMessageCount(unread(record));
        if (!record.messages.isEmpty()) {
            Message latest = record.messages.get(record.messages.size() - 1);
            conversation.setLatestMessage(latest.getContent());
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setObjectName(latest.getObjectName());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentTime(latest.getSentTime());
            conversation.setReceivedTime(latest.getReceivedTime());
        }
        return conversation;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + ":" + targetId;
    }

    private static Set<Conversation.ConversationType> typeSet(Conversation.ConversationType... types) {
        return types == null ? new HashSet<>() : new HashSet<>(Arrays.asList(types));
    }

    private void notifyChanged(Message message) {
        notifyChanged(message.getConversationType(), message.getTargetId());
    }

    private void notifyChanged(Conversation.ConversationType type, String targetId) {
        onMain(() -> {
            for (OnConversationChangedListener listener : changeListeners) {
                listener.onConversationChanged(type, targetId);
            }
        });
    }

    private <T> void succeed(ResultCallback<T> callback, T value) {
        if (callback != null) onMain(() -> callback.onSuccess(value));
    }

    private <T> void fail(ResultCallback<T> callback, ErrorCode code) {
        if (callback != null) onMain(() -> callback.onError(code));
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            synchronized (this) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }
}
