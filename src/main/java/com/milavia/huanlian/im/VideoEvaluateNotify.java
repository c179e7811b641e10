/*
 * Delivers a female user id, a room id and a countdown number decoded from a JSON payload. The
 * byte[] constructor parses the payload with Gson into a temporary instance and copies its three
 * fields. writeToParcel and the Parcel constructor move the same fields in a fixed order: two
 * strings, then an int. encode returns null, so no payload is built from an instance here.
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

/**
 * STATUS marks a status message, which the SDK delivers without storing or counting it.
 */
@MessageTag(value = "MJ:VideoEvaluate", flag = MessageTag.STATUS)
@SuppressLint("ParcelCreator")
public class VideoEvaluateNotify extends MessageContent {
    private String femaleId;
    private String rcRoom;
    /**
     * Read from the JSON key "countDown" and 0 when the key is missing, so {"countDown":15} yields
     * 15.
     */
    private int countDown;

    public VideoEvaluateNotify(){

    }

    public static VideoEvaluateNotify obtain(){
        return  new VideoEvaluateNotify();
    }
    private static final String TAG = "VideoEvaluateNotify";

    @Override
    public byte[] encode() {
        return null;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getFemaleId() {
        return femaleId;
    }

    public String getRcRoom() {
        return rcRoom;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setFemaleId(String femaleId) {
        this.femaleId = femaleId;
    }

    public void setRcRoom(String rcRoom) {
        this.rcRoom = rcRoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoEvaluateNotify> CREATOR = new Creator<VideoEvaluateNotify>() {
        @Override
        public VideoEvaluateNotify createFromParcel(Parcel source) {
            return new VideoEvaluateNotify(source);
        }

        @Override
        public VideoEvaluateNotify[] newArray(int size) {
            return new VideoEvaluateNotify[size];
        }

    };

    /**
     * The Parcel constructor reads femaleId, rcRoom, then countDown, so the three writes here must
     * keep that order and those types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, femaleId);
        ParcelUtils.writeToParcel(dest, rcRoom);
        ParcelUtils.writeToParcel(dest, countDown);

    }

    /**
     * A null array or a failed decode returns early, leaving both strings null and countDown at 0.
     */
    public VideoEvaluateNotify(byte[] data){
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
        // JSON keys must match the field names femaleId, rcRoom and countDown exactly, and other
        // keys are ignored.
        VideoEvaluateNotify content = GsonUtils.fromJson(jsonStr, VideoEvaluateNotify.class);
        setFemaleId(content.getFemaleId());
        setRcRoom(content.getRcRoom());
        setCountDown(content.getCountDown());


    }
    public VideoEvaluateNotify(Parcel in){
        setFemaleId(ParcelUtils.readFromParcel(in));
        setRcRoom(ParcelUtils.readFromParcel(in));
        setCountDown(ParcelUtils.readIntFromParcel(in));
    }

}
