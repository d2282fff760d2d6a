/*
 * Wraps an empty public Databody that has a getter and no setter.
 */
package com.renlevio.eggvideo.bean;

/**
 * 通知副播开始连接
 */
public class FunnyConnectBean {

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
