/*
 * Delivers a target user id together with a NotifyUserBean decoded from a JSON payload. The byte[]
 * constructor lets Gson map the top-level "targetUserId" key and the nested "user" object onto a
 * temporary instance, then copies both. writeToParcel and the Parcel constructor move the string
 * and then the bean in that order, with the bean read back by its class. encode returns null, so
 * nothing is built from an instance.
 */
package com.milavia.huanlian.im;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.blankj.utilcode.util.GsonUtils;
import com.beltavik.interfaces.beans.laixin.NotifyUserBean;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * STATUS marks a status message, which the SDK delivers without storing or counting it.
 */
@MessageTag(value = "MJ:WeakRelationshipReminder",flag = MessageTag.STATUS)
@SuppressLint("ParcelCreator")
public class WeakRelationshipReminder extends MessageContent {
    private String targetUserId;
    private NotifyUserBean user;

    public static Creator<WeakRelationshipReminder> getCREATOR() {
        return CREATOR;
    }

    public static WeakRelationshipReminder obtain(){
        return new WeakRelationshipReminder();
    }

    public static final Creator<WeakRelationshipReminder> CREATOR = new Creator<WeakRelationshipReminder>() {
        @Override
        public WeakRelationshipReminder createFromParcel(Parcel source) {
            return new WeakRelationshipReminder(source);
        }

        @Override
        public WeakRelationshipReminder[] newArray(int size) {
            return new WeakRelationshipReminder[size];
        }
    };

    public WeakRelationshipReminder() {
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public NotifyUserBean getUser() {
        return user;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setUser(NotifyUserBean user) {
        this.user = user;
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads targetUserId first and then the bean, so changing the order
     * here without changing it there misreads the data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetUserId);
        ParcelUtils.writeToParcel(dest, user);
    }

    /**
     * When data is null or cannot be decoded, returns early with both fields null.
     */
    public WeakRelationshipReminder(byte[] data){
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
        // Gson fills the nested user object from the bean's own field names, and user stays null
        // if the "user" key is absent.
        WeakRelationshipReminder content = GsonUtils.fromJson(jsonStr, WeakRelationshipReminder.class);
        setTargetUserId(content.getTargetUserId());
        setUser(content.getUser());
    }
    public WeakRelationshipReminder(Parcel in){
        setTargetUserId(ParcelUtils.readFromParcel(in));
        setUser(ParcelUtils.readFromParcel(in, NotifyUserBean.class));
    }

    public static String getTAG() {
        return TAG;
    }

    /**
     * As a compile-time constant, this is usable in the constructors above even though it is
     * declared last.
     */
    private static final String TAG ="WeakRelationshipReminder";

}
