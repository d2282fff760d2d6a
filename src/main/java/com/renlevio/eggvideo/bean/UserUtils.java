/*
 * Reads and writes per-user and per-device values in shared preferences through SpUtils, each
 * under one of the string keys declared below. It also gathers device facts: ANDROID_ID, the Wi-Fi
 * IP, the SDK level and the brand. String getters fall back to "" and boolean getters to true when
 * nothing is stored. Object values are saved with SpUtils.put and read back as strings that
 * fastjson parses into their bean types. getUserInfo is the read side of UserInfoManager's
 * "userinfo" entry.
 */
package com.renlevio.eggvideo.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renlevio.eggvideo.utils.SpUtils;

import java.net.URL;
import java.net.URLConnection;

public class UserUtils {
    private static final String TAG = "UserUtils";

    /**
     * Every getter and setter below uses these keys. Changing a key's text leaves the data already
     * stored under the old text unreachable.
     */
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String TOKEN_KEY = "token";
    public static final String USER_ID_KEY = "userId";
    public static final String USER_NO_KEY = "userNo";
    public static final String NICKNAME = "nickname";
    /**
     * The stored key text is "avataurl"; keep it unchanged so avatars that are already saved still
     * load.
     */
    public static final String AVATAR_URL = "avataurl";
    public static final String USER_INFO_KEY = "userinfo";
    public static final String CIRCEL_LIST_KEY = "circleListBean";
    public static final String ROOM_ID_KEY = "wyroomid";
    /**
     * This key is used by setPushUrl and getPushUrl.
     */
    public static final String PULL_URL_KEY = "pullurl";
    public static final String ISNEW_KEY = "isNew";
    public static final String IS_FORGEONGROUND = "IsForeground";
    public static final String INVITE_USER_INFO = "InviteUserBean";
    public static final String ROOM_ENTITY_KEY = "roomentity";
    public static final String PUSH_MESSAGE_INFO_KEY = "pushmessageinfo";
    public static final String RID_KEY = "rid";
    public static final String GETUI_PUSH_ID_KEY = "getuipushid";
    public static final String UNIQUE_PUSH_ID_KEY = "uniquepushid";

    /**
     * Process-wide flags held only in memory. They start false in each process and are never
     * written to preferences.
     */
    public static boolean isInRoom = false;
    public static boolean isTokenValid = false;

    public UserUtils( ) {
    }
    //获取deviceToken
    public static String getDeviceToken(Context context) {
        // The cast assumes that only a String was ever stored under this key.
        return (String)SpUtils.get(context, DEVICE_TOKEN, "");
    }
    //获取设备的ANDROID_ID
    public static String getDeviceId(Context context) {
        // Asks the system for Settings.Secure.ANDROID_ID on every call; the value is not cached
        // here.
        String deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e(TAG, deviceId+"----------------getDeviceId");
        return deviceId;
    }

    /**
     * 存储deviceToken
     * @param deviceToken
     */
    public static void setDeviceToken(Context context, String deviceToken) {
        Log.e(TAG, "---------------setDeviceToken");
        SpUtils.put(context, DEVICE_TOKEN, deviceToken);
    }
    //昵称
    public static void setNickName(Context context, String nickName) {
        SpUtils.put(context, NICKNAME, nickName);
    }
    public static String getNickName(Context context) {
        return (String)SpUtils.get(context, NICKNAME, "");
    }
    //头像的URL
    public static void setAvataUrl(Context context, String url) {
        SpUtils.put(context, AVATAR_URL, url);
    }
    public static String getAvataUrl(Context context) {
        return (String)SpUtils.get(context, AVATAR_URL, "");
    }

    //Token
    public static String getToken(Context context) {
        String token = (String)SpUtils.get(context, TOKEN_KEY, "");
        Log.e(TAG, "getToken");
        return token;
    }
    public static void setToken(Context context, String token) {
        Log.e(TAG, "----------------setToken");
        SpUtils.put(context, TOKEN_KEY, token);
    }

    public static String getUserId(Context context) {
        return (String)SpUtils.get(context, USER_ID_KEY, "");
    }
    public static void setUserId(Context context, String userId) {
        SpUtils.put(context, USER_ID_KEY, userId);
    }

    public static String getUserNo(Context context) {
        return (String)SpUtils.get(context, USER_NO_KEY, "");
    }
    public static void setUserNo(Context context, String no) {
        SpUtils.put(context, USER_NO_KEY, no);
    }

    /**
     * Defaults to true, so a device with nothing stored counts as new.
     */
    public static boolean getIsNew(Context context){
        return (boolean)SpUtils.get(context, ISNEW_KEY, true);
    }

    public static void setIsNew(Context context, boolean isNew){
        SpUtils.put(context, ISNEW_KEY, isNew);
    }

    /**
     * Joins the stored token and the device token as token@deviceToken; for example, "abc" and
     * "xyz" give "abc@xyz". If either one is empty, the result is "".
     */
    public static String getMD5Token(Context context) {

        String token = getToken(context);
        if (TextUtils.isEmpty(token)) {

            return "";
        } else {
            String deviceToken = getDeviceToken(context);
            if(TextUtils.isEmpty(deviceToken)) {
                return "";

            } else {
                token += "@" + deviceToken;

                return token;
            }
        }
    }


    /**
     * Reads the same "userinfo" key that UserInfoManager.storeUserInfo writes. An empty entry
     * yields a new blank UserInfo instead of being parsed.
     */
    public static UserInfo getUserInfo(Context context){
        String userInfoStr = (String)SpUtils.get(context, USER_INFO_KEY, "");
        UserInfo userInfo;

        if (!TextUtils.isEmpty(userInfoStr)) {

            userInfo = JSON.parseObject(userInfoStr, UserInfo.class);
        } else {

            userInfo = new UserInfo();
        }

        return userInfo;
    }

    public static void setCircleListBean(Context context, CircleListBean circleListBean){
        SpUtils.put(context,CIRCEL_LIST_KEY,circleListBean);
    }

    /**
     * Hands the stored text straight to fastjson, with no empty check like the one in getUserInfo.
     */
    public static CircleListBean getCircleListBean(Context context){
        String str = (String)SpUtils.get(context,CIRCEL_LIST_KEY,"");
        CircleListBean bean = JSON.parseObject(str,CircleListBean.class);
        return bean;
    }

    public static void setInviteUserEntity(Context context, InviteUserEntity entity) {
        SpUtils.put(context, INVITE_USER_INFO, entity);
    }

    public static InviteUserEntity getInviteUserEntity(Context context) {

        InviteUserEntity liveChatEntity = null;

        String liveChat = (String)SpUtils.get(context, INVITE_USER_INFO, "");

        liveChatEntity = JSON.parseObject(liveChat, InviteUserEntity.class);

        return liveChatEntity;
    }

    public static void setPushMessageEntity(Context context,PushMessageEntity entity){
        SpUtils.put(context,PUSH_MESSAGE_INFO_KEY,entity);
    }

    /**
     * Any exception from reading or parsing is printed and swallowed, and the method then returns
     * null.
     */
    public static PushMessageEntity getPushMessageEntity(Context context){
        PushMessageEntity entity = null;
        try {

            String entityStr = (String)SpUtils.get(context,PUSH_MESSAGE_INFO_KEY,"");
            entity = JSON.parseObject(entityStr,PushMessageEntity.class);

        }catch (Exception e){
            e.printStackTrace();
        }

        return entity;

    }

    public static RoomEntity getRoomEntity(Context context){
        RoomEntity roomEntity = null;

        String roomInfo = (String)SpUtils.get(context, ROOM_ENTITY_KEY, "");

        roomEntity = JSON.parseObject(roomInfo, RoomEntity.class);

        return roomEntity;
    }

    public static void setRoomEntity(Context context,RoomEntity entity) {
        SpUtils.put(context, ROOM_ENTITY_KEY, entity);
    }

    public static void setRoomId(Context context,String roomId){
        SpUtils.put(context,ROOM_ID_KEY,roomId);
    }

    public static String getRoomId(Context context) {
        return (String)SpUtils.get(context, ROOM_ID_KEY, "");
    }

    public static void setPushUrl(Context context,String pushUrl) {
        SpUtils.put(context, PULL_URL_KEY, pushUrl);
    }

    /**
     * Reads the "pullurl" entry that setPushUrl writes.
     */
    public static String getPushUrl(Context context) {
        return (String)SpUtils.get(context, PULL_URL_KEY, "");
    }

    /**
     * Defaults to true, so the app counts as in the foreground until false is stored.
     */
    public static boolean getIsForeground(Context context){
        return (boolean)SpUtils.get(context, IS_FORGEONGROUND, true);
    }

    public static void setIsForeground(Context context,boolean isForeground){
        SpUtils.put(context, IS_FORGEONGROUND, isForeground);
    }

    public static void setRid(Context context, String rid){
        SpUtils.put(context, RID_KEY, rid);
    }

    public static String getRid(Context context) {
        return (String)SpUtils.get(context, RID_KEY, "");
    }

    public static void setGetuiPushId(Context context, String id){
        SpUtils.put(context, GETUI_PUSH_ID_KEY, id);
    }

    public static String getGetuiPushId(Context context) {
        return (String)SpUtils.get(context, GETUI_PUSH_ID_KEY, "");
    }
    public static void setPushUniqueId(Context context, String id){
        SpUtils.put(context, UNIQUE_PUSH_ID_KEY, id);
    }

    public static String getPushUniqueId(Context context) {
        return (String)SpUtils.get(context, UNIQUE_PUSH_ID_KEY, "");
    }

    /**
     * Returns "" when the package lookup throws.
     */
    public static String getAppVersion(Context context) {

        String version = "";
        try {
            version =context.getPackageManager().
                    getPackageInfo(context.getPackageName(),0).versionName;
        } catch (Exception e) {
        }
        return version;
    }


    public static String getIpAddress(Context context) {
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            return intToIp(0);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    /**
     * Puts the lowest byte first. For example, 0x0100A8C0 gives C0=192, A8=168, 00=0, 01=1, which
     * makes 192.168.0.1.
     */
    private static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    public static void login(Context context){

    }

    /**
     * 获得设备的系统版本
     * @return
     */
    public static String getSystemVersion(){
        // Returns the SDK level as a decimal string, such as "30".
        return Integer.toString(android.os.Build.VERSION.SDK_INT);
    }


    /**
     * 获得设备的品牌
     * @return
     */
    public static String getDeviceInfo(){
        return Build.BRAND;
    }


    public static String getPlatform(){
        return "Android";
    }

    /**
     * 获取网络时间
     * @return
     */
    public static String getIimestamp(){
        // Starts from the local clock in milliseconds, so a failed connection still returns a
        // time.
        String timeStamp = Long.toString(System.currentTimeMillis());
        URL url=null;//取得资源对象
        try {
            // Connects to a fixed web host on the calling thread and blocks; the server's Date
            // header then replaces the local time.
            url = new URL("http://www.baidu.com");
            URLConnection uc;
            uc = url.openConnection();
            uc.connect();//发出连接
            // URLConnection.getDate returns 0 when the response has no Date header, and that 0 is
            // then returned as "0".
            long ld = uc.getDate();//取得网站日期时间（时间戳）
            timeStamp =  Long.toString(ld);
        } catch (Exception e) {
            e.printStackTrace();
        }
       return timeStamp;
    }

    /**
     * 获取设备ID
     * @return
     */
    public static String getDeviceID(){

        // A fixed "35" followed by thirteen digits, each being one Build field's length mod 10.
        // For example, a BRAND of "google" contributes 6. The result depends only on the build, so
        // it is the same on every call on one device build.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        return m_szDevIDShort;
    }
}
