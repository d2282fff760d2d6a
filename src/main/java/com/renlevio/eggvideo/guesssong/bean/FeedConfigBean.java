/*
 * Carries two ad flags and two ad SDK strings between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor form a matched pair: the first writes the
 * feed flag, the feed SDK string, the screen-ad flag and the screen-ad SDK string in that order,
 * and the second reads them back in the same order. CREATOR calls that constructor whenever the
 * platform rebuilds an instance from a parcel.
 */
package com.renlevio.eggvideo.guesssong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields cross a Parcel; each boolean is a single byte where any nonzero value reads back as true.
 */
public class FeedConfigBean implements Parcelable {
    /**
     * Android finds this static field by name when unparceling; createFromParcel hands the parcel
     * to the protected constructor, and newArray returns an array of the requested length whose
     * entries start as null.
     */
    public static final Creator<FeedConfigBean> CREATOR = new Creator<FeedConfigBean>() {
        @Override
        public FeedConfigBean createFromParcel(Parcel parcel) {
            return new FeedConfigBean(parcel);
        }

        @Override
        public FeedConfigBean[] newArray(int i) {
            return new FeedConfigBean[i];
        }
    };

    /**
     * 信息流sdk
     */
    private String adFeedSdk;

    /**
     * 是否信息流开关
     */
    private boolean isFeedAd;

    /**
     * 是否开屏广告已经展示过
     */
    private boolean isFirstScreenAdShow;

    /**
     * 开屏广告sdk
     */
    private String andfirstScreenAd;

    /**
     * Must read in exactly the order writeToParcel writes, because a parcel has no field names;
     * swapping any two reads would misalign every value after them.
     */
    protected FeedConfigBean(Parcel parcel) {
        isFeedAd = parcel.readByte() != 0;
        adFeedSdk = parcel.readString();
        isFirstScreenAdShow = parcel.readByte() != 0;
        andfirstScreenAd = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (isFeedAd ? 1 : 0));
        parcel.writeString(adFeedSdk);
        parcel.writeByte((byte) (isFirstScreenAdShow ? 1 : 0));
        parcel.writeString(andfirstScreenAd);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public String getAdFeedSdk() {
        return adFeedSdk;
    }

    public void setAdFeedSdk(String adFeedSdk) {
        this.adFeedSdk = adFeedSdk;
    }

    public boolean isFeedAd() {
        return isFeedAd;
    }

    public void setFeedAd(boolean feedAd) {
        isFeedAd = feedAd;
    }

    public boolean isFirstScreenAdShow() {
        return isFirstScreenAdShow;
    }

    public void setFirstScreenAdShow(boolean firstScreenAdShow) {
        isFirstScreenAdShow = firstScreenAdShow;
    }

    public String getAndfirstScreenAd() {
        return andfirstScreenAd;
    }

    public void setAndfirstScreenAd(String andfirstScreenAd) {
        this.andfirstScreenAd = andfirstScreenAd;
    }
}
