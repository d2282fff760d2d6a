/*
 * Has the same shape as FunnyConnectBean: an empty public Databody read through a getter, with no
 * setter.
 */
package com.renlevio.eggvideo.bean;

/**
 * 主播取消断开副播连接指令
 */

public class FunnyDisconnectBean {

    /**
     * databody : {}
     */

    public Databody databody;

    public Databody getDatabody() {
        return databody;
    }


    public static class Databody{

    }
}
