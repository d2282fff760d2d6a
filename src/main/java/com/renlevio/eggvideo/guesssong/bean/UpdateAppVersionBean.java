/*
 * Holds the app update description read from a static file: latest version, forced version, APK
 * URL and release notes. It is Parcelable so it can be passed inside an Intent or Bundle, with the
 * four strings written and read in one fixed order.
 */
package com.renlevio.eggvideo.guesssong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Static update file with no envelope. A version above the installed one offers the update;
 * force_version above it forces the update.
 */
public class UpdateAppVersionBean implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which must be public static
     * for unmarshalling to find it.
     */
    public static final Creator<UpdateAppVersionBean> CREATOR = new Creator<UpdateAppVersionBean>() {
        @Override
        public UpdateAppVersionBean createFromParcel(Parcel parcel) {
            return new UpdateAppVersionBean(parcel);
        }

        @Override
        public UpdateAppVersionBean[] newArray(int i) {
            return new UpdateAppVersionBean[i];
        }
    };

    private String version;
    /**
     * Named with an underscore to match the JSON key, and compared against the installed version
     * to force the update.
     */
    private String force_version;
    /**
     * Download URL of the APK.
     */
    private String url;
    /**
     * Release notes shown in the update dialog.
     */
    private String text;

    /**
     * Must read the strings in exactly the order writeToParcel writes them, version,
     * force_version, url, text, or the fields end up swapped.
     */
    protected UpdateAppVersionBean(Parcel parcel) {
        version = parcel.readString();
        force_version = parcel.readString();
        url = parcel.readString();
        text = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here is the wire format read back by the Parcel constructor.
        parcel.writeString(version);
        parcel.writeString(force_version);
        parcel.writeString(url);
        parcel.writeString(text);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Getter name keeps the underscore to mirror the field.
     */
    public String getForce_version() {
        return force_version;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
