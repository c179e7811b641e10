package com.beltavik.interfaces.beans.laixin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a weak-relationship reminder (IM message) is about. It travels inside the message's
 * Parcel. No caller reads a member of it.
 */
public class NotifyUserBean implements Parcelable {

    public NotifyUserBean() {
    }

    protected NotifyUserBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyUserBean> CREATOR = new Creator<NotifyUserBean>() {
        @Override
        public NotifyUserBean createFromParcel(Parcel in) {
            return new NotifyUserBean(in);
        }

        @Override
        public NotifyUserBean[] newArray(int size) {
            return new NotifyUserBean[size];
        }
    };
}
