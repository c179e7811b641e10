/*
 * Carries a room id, a text message and two integers, duration and needEndCall, as a JSON message
 * payload. encode writes the four fields as a UTF-8 JSON object keyed by field name, and the
 * byte[] constructor reads such a payload back through Gson, so renaming a field or key on one
 * side breaks the other. writeToParcel and the Parcel constructor copy the fields in a fixed order
 * for Android Parcelable transfer.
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
 * STATUS marks a status message, which the SDK delivers without storing or counting it.
 */
@MessageTag(value = "MJ:ViolationDialog", flag = MessageTag.STATUS)
@SuppressLint("ParcelCreator")
public class ViolationNotify extends MessageContent {

    private String rcRoomId;
    private String message;
    private int duration;
    /**
     * Stored as an int, not a boolean, and both encode and Parcel transfer keep it as a number.
     */
    private int needEndCall;

    public static final Creator<ViolationNotify> CREATOR = new Creator<ViolationNotify>() {
        @Override
        public ViolationNotify createFromParcel(Parcel source) {
            return new ViolationNotify(source);
        }

        @Override
        public ViolationNotify[] newArray(int size) {
            return new ViolationNotify[size];
        }
    };

    public ViolationNotify(){

    }

    public static ViolationNotify obtain(){
       return new ViolationNotify();
    }

    private static final String TAG ="ViolationNotify";

    /**
     * The two ints are always written, even when 0, while null strings are dropped by
     * JSONObject.put. For example, rcRoomId "r1", message null, duration 30 and needEndCall 1
     * encode as {"rcRoomId":"r1","duration":30,"needEndCall":1}.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("rcRoomId", rcRoomId);
            jsonObj.put("message", message);
            jsonObj.put("duration", duration);
            jsonObj.put("needEndCall", needEndCall);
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

    public int getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }

    public int getNeedEndCall() {
        return needEndCall;
    }

    public String getRcRoomId() {
        return rcRoomId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedEndCall(int needEndCall) {
        this.needEndCall = needEndCall;
    }

    public void setRcRoomId(String rcRoomId) {
        this.rcRoomId = rcRoomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is two strings, then two ints. The Parcel constructor reads rcRoomId, message,
     * duration, needEndCall in the same sequence, and swapping either pair would silently mix up
     * values of the same type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest,rcRoomId);
        ParcelUtils.writeToParcel(dest,message);
        ParcelUtils.writeToParcel(dest,duration);
        ParcelUtils.writeToParcel(dest,needEndCall);
    }
    /**
     * Returns early with all fields at their defaults when data is null or cannot be decoded to a
     * string.
     */
    public ViolationNotify(byte[] data){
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
        // Absent keys leave the temporary instance's ints at 0 and its strings null, and those
        // defaults are copied across.
        ViolationNotify content = GsonUtils.fromJson(jsonStr, ViolationNotify.class);
        setRcRoomId(content.getRcRoomId());
        setMessage(content.getMessage());
        setDuration(content.getDuration());
        setNeedEndCall(content.getNeedEndCall());
    }
    public ViolationNotify(Parcel in){
        setRcRoomId(ParcelUtils.readFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
        setDuration(ParcelUtils.readIntFromParcel(in));
        setNeedEndCall(ParcelUtils.readIntFromParcel(in));
    }


}
