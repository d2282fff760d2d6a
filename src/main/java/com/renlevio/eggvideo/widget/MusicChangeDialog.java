/*
 * Asks the user to accept or refuse a music change. The choice is reported through
 * MusicChangeCallback as "0" for accept and "1" for refuse. If the user does nothing, the dialog
 * accepts by itself after 15 seconds. The dialog is not cancelable, so only the buttons or the
 * timeout close it. Each show() resets the count and starts a Timer whose ticks run on the
 * activity's UI thread. Every path that reports a choice then calls cancelCountdown(), which stops
 * the timer, resets the count and dismisses the dialog.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renlevio.eggvideo.R;

import java.util.Timer;
import java.util.TimerTask;

public class MusicChangeDialog extends Dialog{
    private Activity activity;
    private Button confirmButton, refuseButton;
    private TimerTask timerTask;
    private Timer timer;
    private int countdown = 15;
    /**
     * The R.style.Dialog theme is fixed here; setCancelable(false) means the back key cannot close
     * the dialog without a choice.
     */
    public MusicChangeDialog(@NonNull Activity context,MusicChangeCallback listener) {
        super(context, R.style.Dialog);
        this.activity = context;
        this.listener = listener;
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_music_change_list,null);
        setContentView(view);
        confirmButton = (Button) view.findViewById(R.id.dialog_conform);
        refuseButton = (Button) view.findViewById(R.id.dialog_refuse);
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is reported before the countdown is torn down, so the listener runs
                // while the dialog is still showing.
                listener.onChoice("1");
                cancelCountdown();}
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoice("0");
                cancelCountdown();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on first display, so confirmButton exists by this point and
        // its label can be reset.
        countdown = 15;
        confirmButton.setText("同意");
        // Timer.schedule throws IllegalStateException when this task is already scheduled, for
        // example if show() runs again before cancelCountdown(); the catch logs it and leaves the
        // dialog shown.
        try {
            startCountdown();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startCountdown(){
        // Both objects are created lazily because cancelCountdown() cancels and nulls them, and a
        // cancelled Timer or TimerTask cannot be scheduled again.
        if (timer == null)
            timer = new Timer();
        if (timerTask == null)
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countdown --;
                            confirmButton.setText("同意("+countdown+"s)");
                            // Agrees automatically when the countdown runs out
                            if (countdown<=0){
                                listener.onChoice("0");
                                cancelCountdown();
                            }
                        }
                    });
                }
            };
        if (timer != null && timerTask!= null)
            timer.schedule(timerTask,1000,1000);
    }

    /**
     * Clears both references so the next show() builds a fresh timer and task; the isShowing check
     * avoids dismissing a dialog that is not on screen.
     */
    public void cancelCountdown(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        countdown = 15;
        if (MusicChangeDialog.this.isShowing())
            dismiss();
    }

    /**
     * Set only by the constructor; it is called without a null check.
     */
    public MusicChangeCallback listener;
    public interface MusicChangeCallback{
        void onChoice(String choice);
    }

}
