/*
 * Immutable carrier of a call-state change; subscribers read only isIdle, which is true once the
 * call has ended.
 */
package com.renlevio.eggvideo.receiver;

/**
 * Posted on EventBus by PhoneStateReceiver when a phone call ends (idle) or starts (off-hook).
 */
public class CallStateEvent {

    private final int type;
    private final boolean idle;

    public CallStateEvent(int type, boolean idle) {
        this.type = type;
        this.idle = idle;
    }

    public boolean isIdle() {
        return idle;
    }
}
