/*
 * Holds one user's profile, login tokens, balances and counters as a plain mutable bean with no
 * logic beyond getters and setters. UserUtils.getUserInfo rebuilds it from a JSON string kept in
 * shared preferences. UserInfoManager keeps the current instance in memory and changes money,
 * video count, life count and bind state on it.
 */
package com.renlevio.eggvideo.bean;

import java.util.List;

/**
 * 描述:用户信息
 */
public class UserInfo {
    /**
     * Starts as the empty string, so getGuesssongReliveCode returns "" rather than null until
     * something else is set.
     */
    private String mGuesssongReliveCode = "";
    private int   videoCount;//版权视频列表的数量
    /**
     * Read and written through isBind() and setBind. This flag is separate from bindStatus, which
     * has its own getter and setter further down.
     */
    private boolean isBind;
    //用户Id
    String userId;
    //Token
    String token;
    //昵称
    String nickname = "";
    //    生日
    String birthday;
    //    性别
    String sex;
    //头像的URL
    String avatarUrl;
    //    状态
    String userstyles;
    //    新用户
    boolean isnew;
    //    网易云有token
    String wytoken;
    //    是否绑定手机号
    boolean bindStatus;
    //    电话号码
    String phone = "";
    //年龄
    int age;
    //用户编号
    String userNo = "";

    //金币
    double money;
    //红包金币
    String  haibao;
    //限制提现金额
    private double   miniAmount;
    /**
     * 用户是否是完善注册信息
     * 0      false
     * 1      true
     */
    private boolean newUser;

    //金币余额单位
    private String unit;
    private String preunit;

    /**
     * Held as text, while the other balance fields (money, miniAmount, historyTotal) are doubles.
     */
    private String cashAmount;

    /**
     * This is the flag that UserInfoManager.setIsBind writes.
     */
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * newUser is separate from the package-private isnew field, which has its own isnew() and
     * setIsnew pair.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean isNew) {
        newUser = isNew;
    }

    public double getMiniAmount() {
        return miniAmount;
    }

    public void setMiniAmount(double miniAmount) {
        this.miniAmount = miniAmount;
    }

    public String getUnit() {
        return unit;
    }

    public String getPreunit() {
        return preunit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPreunit(String preunit) {
        this.preunit = preunit;
    }

    //累计金币
    private double historyTotal;
    /**
     * Returns bindStatus, not the isBind flag that UserInfoManager.setIsBind changes.
     */
    public boolean getBindStatus() {
        return bindStatus;
    }
    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }
    public double getHistoryTotal() {
        return historyTotal;
    }
    public void setHistoryTotal(double historyTotal) {
        this.historyTotal = historyTotal;
    }
    public void setHaibao(String haibao){
        this.haibao = haibao;
    }
    public String getHaibao(){
        return haibao;
    }
    /**
     * rctoken is declared after these accessors; in Java the field is still in scope here.
     */
    public void setRctoken(String rctoken){
        this.rctoken = rctoken;
    }
    public String getRctoken(){
        return rctoken;
    }
    //    融云聊天token
    String rctoken;
    //生命
    int lifeCount;

    /**
     * lifeCount is what UserInfoManager.setReliveCardCount writes, after it clamps negative values
     * to 0.
     */
    public int getLifeCount() {
        return lifeCount;
    }

    /**
     * UserInfoManager keeps this at 0 or more: setMoney clamps anything at or below 0 to 0, and
     * addMoney adds only positive amounts.
     */
    public double getMoney() {
        return money;
    }

    public void setLifeCount(int lifeCount) {
        this.lifeCount = lifeCount;
    }

    /**
     * images is a raw List with no element type, so callers must cast each element they read.
     */
    public List getImages() {
        return images;
    }

    public void setImages(List images) {
        this.images = images;
    }

    List images;
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserstyles() {
        return userstyles;
    }

    public void setUserstyles(String userstyles) {
        this.userstyles = userstyles;
    }

    public boolean isnew() {
        return isnew;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public String getWytoken() {
        return wytoken;
    }

    public void setWytoken(String wytoken) {
        this.wytoken = wytoken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     * Stores any value, negatives included; the clamping happens only in UserInfoManager.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public String getGuesssongReliveCode() {
        return mGuesssongReliveCode;
    }

    public void setGuesssongReliveCode(String reliveCode) {
        this.mGuesssongReliveCode = reliveCode;
    }

    /**
     * UserInfoManager.setVideoCount clamps negatives to 0, and addVideoCount adds only positive
     * amounts.
     */
    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

}
