/*
 * Carries one pushed message as fifteen string fields that Android can pass between components
 * through a Parcel. The fields cover a user's avatar, nickname, type and ids, plus the room, the
 * channel and the on-mic user's profile and location. writeToParcel flattens the fields in one
 * fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so both lists must change together. The public no-argument constructor and the
 * setters build an instance field by field.
 */
package com.renlevio.eggvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageEntity implements Parcelable {

    /**
     * The fields are package-private, so same-package code can bypass the accessors.
     */
    String avatarUrl;
    String nickName;
    String userType;
    String userId;
    String rid;
    String uniqueId;

    @Override
    public int describeContents() {
        // 0 means no content needs special handling such as file descriptors, since every field is
        // a String.
        return 0;
    }

    /**
     * 房间号
     */
    String roomId;

    String channelKey;
    String userNo;

    /*micUserAvatar	上麦用户头像
    micUserSex	上麦用户性别
micUserNickname	上麦用户昵称
micUserAddr	定位地址
micUserProvince	定位省份
micUserCity	定位城市*/
    String micUserAvatar;
    String micUserSex;
    String micUserNickname;
    String micUserAddr;
    String micUserProvince;
    String micUserCity;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here userId comes before userType, unlike the declaration order. The Parcel constructor
        // follows this write order, and swapping either side alone would put the userId value into
        // userType.
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.userId);
        dest.writeString(this.rid);
        dest.writeString(this.userType);
        dest.writeString(this.uniqueId);
        dest.writeString(this.roomId);
        dest.writeString(this.channelKey);
        dest.writeString(this.userNo);
        dest.writeString(this.micUserAvatar);
        dest.writeString(this.micUserSex);
        dest.writeString(this.micUserNickname);
        dest.writeString(this.micUserAddr);
        dest.writeString(this.micUserProvince);
        dest.writeString(this.micUserCity);
    }

    /**
     * Needed because declaring the private Parcel constructor removes the implicit default one;
     * all fields start null.
     */
    public PushMessageEntity() {
    }

    private PushMessageEntity(Parcel in) {
        // Each readString takes the next value in the order writeToParcel wrote it. A Parcel
        // carries no field names, so a missing or extra read shifts every later field. writeString
        // accepts null and readString returns it, so unset fields survive the round trip.
        this.avatarUrl = in.readString();
        this.nickName = in.readString();
        this.userId = in.readString();
        this.rid = in.readString();
        this.userType = in.readString();
        this.uniqueId = in.readString();
        this.roomId = in.readString();
        this.channelKey = in.readString();
        this.userNo = in.readString();
        this.micUserAvatar = in.readString();
        this.micUserSex = in.readString();
        this.micUserNickname = in.readString();
        this.micUserAddr = in.readString();
        this.micUserProvince = in.readString();
        this.micUserCity = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named exactly this.
     */
    public static final Creator<PushMessageEntity> CREATOR = new Creator<PushMessageEntity>() {
        @Override
        public PushMessageEntity createFromParcel(Parcel source) {
            return new PushMessageEntity(source);
        }

        @Override
        public PushMessageEntity[] newArray(int size) {
            // Creates no entities; the array's slots are all null.
            return new PushMessageEntity[size];
        }
    };

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getMicUserAvatar() {
        return micUserAvatar;
    }

    public void setMicUserAvatar(String micUserAvatar) {
        this.micUserAvatar = micUserAvatar;
    }

    public String getMicUserSex() {
        return micUserSex;
    }

    public void setMicUserSex(String micUserSex) {
        this.micUserSex = micUserSex;
    }

    public String getMicUserNickname() {
        return micUserNickname;
    }

    public void setMicUserNickname(String micUserNickname) {
        this.micUserNickname = micUserNickname;
    }

    public String getMicUserAddr() {
        return micUserAddr;
    }

    public void setMicUserAddr(String micUserAddr) {
        this.micUserAddr = micUserAddr;
    }

    public String getMicUserProvince() {
        return micUserProvince;
    }

    public void setMicUserProvince(String micUserProvince) {
        this.micUserProvince = micUserProvince;
    }

    public String getMicUserCity() {
        return micUserCity;
    }

    public void setMicUserCity(String micUserCity) {
        this.micUserCity = micUserCity;
    }
}
