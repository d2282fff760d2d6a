/*
 * Keeps the logged-in user's UserInfo as one in-memory object, shared through a singleton created
 * on first use. init loads it from shared preferences, and the set and add methods change it in
 * place. Changes are written back under the "userinfo" key only by storeUserInfo, or by
 * setUserInfo with storeSp set to true. Most of the changes can post a SlotHolder event on the
 * default EventBus so listeners refresh, but none of them save to preferences by themselves.
 */
package com.renlevio.eggvideo.bean;

import android.content.Context;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:保存用户信息(这个类只保存登录用户的相关信息)
 */

public class UserInfoManager {

    /**
     * Declared volatile so that the double-checked null test in getInstance sees a fully built
     * object from any thread.
     */
    private static volatile UserInfoManager instance = null;

    private UserInfoManager() {
    }

    /**
     * Takes the lock only on first use. The outer check skips the monitor once the instance
     * exists, and the inner check stops two racing threads from building two instances.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }

        return instance;
    }


    /**
     * Null until init or setUserInfo runs; each mutator below creates a blank UserInfo here if it
     * is still null.
     */
    private UserInfo userInfo;

    /**
     * Uses CBApp's application context, not the argument. It replaces any user already held with
     * the stored one, or with a blank one when nothing is stored.
     */
    public void  init(Context context){
        userInfo =  UserUtils.getUserInfo(CBApp.getAppContext());
    }

    /**
     * Does nothing when no user is held, so a null never overwrites the stored entry.
     */
    public void storeUserInfo() {
        if (userInfo != null) {
            SpUtils.put(CBApp.getAppContext(),"userinfo", userInfo);
        }
    }

    /**
     * With storeSp false the new user lives only in memory, and a later init would bring back the
     * old stored one.
     */
    public void setUserInfo(UserInfo userInfo,boolean storeSp) {
        this.userInfo = userInfo;
        if(storeSp){

            storeUserInfo();
        }

    }

    /**
     * Clears memory and the stored entry together, so a following init yields a blank user.
     */
    public void clearUserInfo() {
        userInfo = null;
        SpUtils.remove(CBApp.getAppContext(),"userinfo");
    }

    /**
     * Never returns null. With no user held, it hands back a new blank UserInfo that is not kept,
     * so changes made to that object are lost.
     */
    public UserInfo getUserInfo() {

        if(userInfo==null){

            return new UserInfo();
        }

        return userInfo;
    }



    /**
     * A negative count is stored as 0; for example, -3 stores 0. The change stays in memory until
     * storeUserInfo runs.
     */
    public void setReliveCardCount(int value ,boolean refresh){
        if(value<0){

            value = 0;
        }

        if(userInfo==null){
            userInfo = new UserInfo();
        }



        userInfo.setLifeCount(value);

        if(refresh)
        EventBus.getDefault().post(new SlotHolder.Padding());
    }

    /**
     * Any value of 0 or less stores 0; for example, -2.5 becomes 0.
     */
    public void setMoney(double value ,boolean refresh){
        if(value<=0){

            value = 0;
        }

        if(userInfo==null){
            userInfo = new UserInfo();
        }



        userInfo.setMoney(value);

        if(refresh)
            EventBus.getDefault().post(new SlotHolder.Padding());
    }


    public void setVideoCount(int value,boolean refresh){
        if(value<0){

            value = 0;
        }

        if(userInfo==null){
            userInfo = new UserInfo();
        }



        userInfo.setVideoCount(value);

        if(refresh)
            EventBus.getDefault().post(new SlotHolder.Padding());
    }
    /**
     * Zero or negative amounts are ignored and nothing is posted. For example, a balance of 1.5
     * plus 2.0 becomes 3.5.
     */
    public void addMoney(double addValue ,boolean refresh){
        if(addValue<=0){

            return;
        }

        if(userInfo==null){
            userInfo = new UserInfo();
        }

        userInfo.setMoney(userInfo.getMoney()+addValue);
        if(refresh)
            EventBus.getDefault().post(new SlotHolder.Padding());
    }


    /**
     * Non-positive counts are ignored, so the stored count only grows here; for example, 4 plus 3
     * gives 7.
     */
    public void addVideoCount(int  videoCount,boolean refresh){
        if(videoCount<=0){

            return;
        }

        if(userInfo==null){
            userInfo = new UserInfo();
        }

        userInfo.setVideoCount(userInfo.getVideoCount()+videoCount);
        if(refresh)
            EventBus.getDefault().post(new SlotHolder.Padding());
    }

    /**
     * Unlike the other setters here, this posts no event, whatever refresh is.
     */
    public void setIsBind(boolean  isBind ,boolean refresh){


        if(userInfo==null){
            userInfo = new UserInfo();
        }

        userInfo.setBind(isBind);

    }



    /**
     * Both refresh methods only post a signal and change no state.
     */
    public void setRefreshMoney(){
        EventBus.getDefault().post(new SlotHolder.Stub());
    }

    public void setRefreshCover(){
        EventBus.getDefault().post(new SlotHolder.Spacer());
    }

}
