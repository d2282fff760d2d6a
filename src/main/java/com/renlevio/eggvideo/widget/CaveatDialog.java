/*
 * Shows a dialog that counts down from five seconds on its match button, starting as soon as its
 * content is created. When the count reaches zero it stops the timer, dismisses itself and
 * finishes the host activity. The report and match buttons are exposed so that callers can attach
 * their own handlers.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renlevio.eggvideo.R;

import java.util.Timer;
import java.util.TimerTask;

public class CaveatDialog extends Dialog {
    /**
     * Seconds left. The button label shows the value after each decrement, so it reads 4 down to
     * 0.
     */
    private int countdown=5;
    private Timer timer=null;
    private TimerTask timerTask=null;
    private Button reportButton;
    private Button matchButton;
    public Activity activity;
    public CaveatDialog(@NonNull Activity context) {
        super(context);
        this.activity=context;
    }

    public CaveatDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity=context;
        this.setCancelable(false);
    }

    protected CaveatDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater=LayoutInflater.from(activity);
        View view=inflater.inflate(R.layout.dialog_caveat,null);
        setContentView(view);
        reportButton=findViewById(R.id.caveat_Report);
        matchButton=findViewById(R.id.caveat_match);
        // Starting here ties the countdown to the first show, because onCreate runs only then.
        startCountdown();
    }

    private void startCountdown(){
        if(timer==null){
            timer=new Timer();
        }
        if(timerTask==null){
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    // The Timer fires on its own thread, so the counter and button text change on
                    // the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countdown--;
                            matchButton.setText("继续匹配("+countdown+"s)");
                            // Starting at 5, the fifth tick, about five seconds after the first
                            // show, reaches 0 and closes both the dialog and the activity.
                            if(countdown==0){
                               cancelCountdown();
                                activity.finish();
                            }
                        }
                    });
                }
            };
        }
        if(timer!=null&&timerTask!=null){
            // The first tick comes after one second, then one every second.
            timer.schedule(timerTask,1000,1000);
        }
    }
    /**
     * Cancels both the timer and the task, zeroes the counter and dismisses. Callers can use it to
     * stop the countdown before the activity is finished.
     */
    public void cancelCountdown(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        countdown=0;
        dismiss();
    }
    public Button getReportButton(){
        return reportButton;
    }
    public Button getMatchButton(){
        return matchButton;
    }
}
