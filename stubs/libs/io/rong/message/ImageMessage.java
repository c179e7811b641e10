// Stand-in for RongCloud's SDK (io.rong.message), not served by any registry: the image message.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image, named by its local file and, once uploaded, its remote address. With no server the
 * image is not uploaded: a received image is shown from the address it carries.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private static final String TAG = "ImageMessage";

    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    public ImageMessage() {}

    /** An image from a local file, e.g. Uri.fromFile(new File(path)). */
    public static ImageMessage obtain(Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        return message;
    }

    /** Decodes what {@link #encode()} writes: {"localPath", "imageUri", "extra"}. */
    public ImageMessage(byte[] data) {
        if (data == null) {
            RLog.e(TAG, "data is null");
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            localUri = parse(json.optString("localPath", null));
            remoteUri = parse(json.optString("imageUri", null));
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public ImageMessage(Parcel in) {
        localUri = parse(ParcelUtils.readFromParcel(in));
        remoteUri = parse(ParcelUtils.readFromParcel(in));
        extra = ParcelUtils.readFromParcel(in);
    }

    private static Uri parse(String s) {
        return s == null ? null : Uri.parse(s);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (localUri != null) json.put("localPath", localUri.toString());
            if (remoteUri != null) json.put("imageUri", remoteUri.toString());
            json.put("extra", extra);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    /** The remote address when there is one, else the local file. */
    public Uri getMediaUrl() {
        return remoteUri != null ? remoteUri : localUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, localUri == null ? null : localUri.toString());
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
        ParcelUtils.writeToParcel(dest, extra);
    }
}
