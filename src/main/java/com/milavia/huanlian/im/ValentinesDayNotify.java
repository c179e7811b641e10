/*
 * Holds one integer, level, that is delivered as a JSON payload and carried across Android Parcel
 * boundaries. The byte[] constructor decodes the payload through Gson, while writeToParcel and the
 * Parcel constructor write and read the same single int.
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
 * ISPERSISTED asks the SDK to store the message but not count it as unread.
 */
@MessageTag(value = "MJ:ValentineTips",flag = MessageTag.ISPERSISTED)
@SuppressLint("ParcelCreator")
public class ValentinesDayNotify extends MessageContent {

    /**
     * Decoded from the JSON key "level" and left at 0 when the key is absent, so {"level":3} gives
     * 3 and {} gives 0.
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private static final String TAG = "ValentinesDayNotify";

    @Override
    public byte[] encode() {
        return null;
    }

    public static final Creator<ValentinesDayNotify> CREATOR = new Creator<ValentinesDayNotify>() {
        @Override
        public ValentinesDayNotify createFromParcel(Parcel source) {
            return new ValentinesDayNotify(source);
        }

        @Override
        public ValentinesDayNotify[] newArray(int size) {
            return new ValentinesDayNotify[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static ValentinesDayNotify obtain(){
        return  new ValentinesDayNotify();
    }

    /**
     * Paired with the Parcel constructor, which reads the value back with readIntFromParcel, so
     * both sides must stay an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, level);
    }
    
    public ValentinesDayNotify(){

    }

    /**
     * Returns early with level still 0 when data is null or cannot be turned into a string.
     */
    public ValentinesDayNotify(byte[] data){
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

        // Gson builds a throwaway instance through reflection, and only its level is copied into
        // this object.
        ValentinesDayNotify cardContent = GsonUtils.fromJson(jsonStr,ValentinesDayNotify.class);

        setLevel(cardContent.getLevel());
    }

    public ValentinesDayNotify(Parcel in){
        level = ParcelUtils.readIntFromParcel(in);
    }
}
