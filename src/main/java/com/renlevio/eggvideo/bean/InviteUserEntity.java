/*
 * Holds an invitation: the room id, the invited mic user's profile fields, one push URL and three
 * pull URLs (RTMP, HTTP-FLV and HLS), plus a channel key and a user id. It is a plain holder with
 * getters and setters and no checks across fields.
 */
package com.renlevio.eggvideo.bean;

public class InviteUserEntity {
    /**
     * rid is a String, so compare it with equals rather than ==.
     */
    private String rid;//房间号
    private String micUserAvatar;//邀请麦用户头像
    /**
     * micUserSex is an int, so an unset value reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int micUserSex;//邀请麦用户性别
    private String micUserNickname;//邀请麦用户昵称
    private String micUserProvince;//邀请麦用户省份
    private String micUserCity;//邀请麦用户城市
    // 推流和拉流URL
    private String pushUrl;//推流地址
    /**
     * Each pull URL is independent; nothing here falls back from one protocol to another when a
     * field is null.
     */
    private String rmtpPullUrl;//rtmp——拉流地址
    private String httpPullUrl;//http-flv拉流地址
    private String hlsPullUrl;//hls拉流地址
    private String channelKey;//channelKey
    /**
     * userNo is text, so compare it with equals.
     */
    private String userNo;//用户Id

    /**
     * Returns null until setRid is called.
     */
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getMicUserAvatar() {
        return micUserAvatar;
    }

    public void setMicUserAvatar(String micUserAvatar) {
        this.micUserAvatar = micUserAvatar;
    }

    public int getMicUserSex() {
        return micUserSex;
    }

    public void setMicUserSex(int micUserSex) {
        this.micUserSex = micUserSex;
    }

    public String getMicUserNickname() {
        return micUserNickname;
    }

    public void setMicUserNickname(String micUserNickname) {
        this.micUserNickname = micUserNickname;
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

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    /**
     * The accessors keep the field's rmtp spelling, so callers must use getRmtpPullUrl and
     * setRmtpPullUrl.
     */
    public String getRmtpPullUrl() {
        return rmtpPullUrl;
    }

    public void setRmtpPullUrl(String rmtpPullUrl) {
        this.rmtpPullUrl = rmtpPullUrl;
    }

    public String getHttpPullUrl() {
        return httpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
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
}
