/*
 * Turns call-state changes into CallStateEvent posts on the default EventBus. Any broadcast other
 * than a new outgoing call registers the listener with TelephonyManager for call-state updates.
 * After that, the phone going idle posts (1, true) and a call going off-hook posts (1, false). A
 * ringing state posts nothing.
 */
package com.renlevio.eggvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;

public class PhoneStateReceiver extends BroadcastReceiver {

    PhoneStateListener phoneStateListener = new PhoneStateListener(){

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state){
                case TelephonyManager.CALL_STATE_IDLE:
                    EventBus.getDefault().post(new CallStateEvent(1, true));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    EventBus.getDefault().post(new CallStateEvent(1, false));
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Registers this receiver instance's listener again on each qualifying broadcast.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
