/*
 * Message object posted on the event bus; the int code tells which push arrived.
 */
package com.renlevio.eggvideo.bean;

/**
 * A push message handed on through EventBus.
 */
public class EventBusPush {

    private int code;

    public int getCode() {
        return code;
    }
}
