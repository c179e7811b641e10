/*
 * Carries one target id as a message payload. encode writes it as a UTF-8 JSON object under the
 * key "targetId", the byte[] constructor reads it back with Gson, and the Parcel methods copy the
 * same single string for Android Parcelable transfer.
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
 * NONE asks the SDK neither to store the message nor to count it.
 */
@MessageTag(value = "MJ:HangoutFakeCall", flag = MessageTag.NONE)
@SuppressLint("ParcelCreator")
public class VirtualMessageNotify extends MessageContent {
    private String targetId;

    public VirtualMessageNotify(){

    }
    public static VirtualMessageNotify obtain(){
        return  new VirtualMessageNotify();
    }

    private static final String TAG = "VirtualMessageNotify";

    /**
     * With targetId "t1" the payload is {"targetId":"t1"}. With targetId null, JSONObject.put
     * drops the key and the payload is {}, which decodes back to null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("targetId", targetId);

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

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this, and each goes through the Parcel constructor, which
     * reads the one string written by writeToParcel.
     */
    public static final Creator<VirtualMessageNotify> CREATOR = new Creator<VirtualMessageNotify>() {
        @Override
        public VirtualMessageNotify createFromParcel(Parcel source) {
            return new VirtualMessageNotify(source);
        }

        @Override
        public VirtualMessageNotify[] newArray(int size) {
            return new VirtualMessageNotify[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest,targetId);
    }

    /**
     * A null array or a failed string decode returns early and leaves targetId null.
     */
    public VirtualMessageNotify(byte[] data){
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
        // Gson fills a temporary instance from the "targetId" key, and only that value is copied
        // here.
        VirtualMessageNotify virtualMessageNotify = GsonUtils.fromJson(jsonStr, VirtualMessageNotify.class);
        setTargetId(virtualMessageNotify.getTargetId());
    }

    public VirtualMessageNotify(Parcel in){
        setTargetId(ParcelUtils.readFromParcel(in));
    }

}
