/*
 * Carries a text tip between two users as an instant message: a sender id, a receiver id and the
 * message text. encode turns the three fields into a UTF-8 JSON object whose keys match the field
 * names, and the byte[] constructor reads such a payload back through Gson, so the two stay
 * compatible only while keys and field names agree. writeToParcel and the Parcel constructor copy
 * the same three strings in a fixed order for Android Parcelable transfer.
 */
package com.milavia.huanlian.im;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.blankj.utilcode.util.GsonUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the SDK under this object name. The flags ask for the message to be stored and
 * counted as unread.
 */
@MessageTag(value = "MJ:TipMessage",flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
@SuppressLint("ParcelCreator")
public class TipMessage extends MessageContent {
    private String sendId;
    private String receiveId;
    private String message;

    /**
     * Android's Parcelable machinery uses this to rebuild instances, and each rebuild goes through
     * the Parcel constructor below.
     */
    public static final Creator<TipMessage> CREATOR = new Creator<TipMessage>() {
        @Override
        public TipMessage createFromParcel(Parcel source) {
            return new TipMessage(source);
        }

        @Override
        public TipMessage[] newArray(int size) {
            return new TipMessage[size];
        }
    };

    public TipMessage(){

    }

    /**
     * Returns an empty message whose three fields stay null until the setters are called.
     */
    public static TipMessage obtain(){
        return  new TipMessage();
    }

    private static final String TAG = "TipMessage";

    /**
     * JSONObject.put drops keys whose value is null. A message built with only setSendId("u1")
     * encodes as {"sendId":"u1"}, and decoding it leaves the other two fields null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sendId", sendId);
            jsonObj.put("receiveId", receiveId);
            jsonObj.put("message", message);
        } catch (JSONException e) {
            RLog.e("CallSTerminateMessage", "JSONException, "+e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getSendId(){
        return sendId;
    }

    public String getmessage(){
        return  message;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setSendId(String sendId){
        this.sendId = sendId;
    }

    public void setmessage(String message){
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is sendId, receiveId, message. The Parcel constructor must read in exactly this order
     * or the strings land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, sendId);
        ParcelUtils.writeToParcel(dest, receiveId);
        ParcelUtils.writeToParcel(dest, message);
    }
    public TipMessage(byte[] data){

        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }
        // Gson fills a temporary instance by matching JSON keys to field names. Unknown keys are
        // ignored and absent keys stay null.
        TipMessage content = GsonUtils.fromJson(jsonStr,TipMessage.class);
        setSendId(content.sendId);
        setReceiveId(content.receiveId);
        setmessage(content.message);

    }

    public TipMessage(Parcel in){
        setSendId(ParcelUtils.readFromParcel(in));
        setReceiveId(ParcelUtils.readFromParcel(in));
        setmessage(ParcelUtils.readFromParcel(in));
    }
}
