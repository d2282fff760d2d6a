/*
 * Shows a fixed-size waiting dialog with a spinning circle that closes itself fifteen seconds
 * after each show. The countdown begins in show and ends through cancelCountdown, which callers
 * can also invoke to close the dialog early.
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
import android.view.Window;
import android.view.WindowManager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChooseSongDialog extends Dialog {
    private Timer timer;
    private TimerTask timerTask;
    public Activity activity;
    /**
     * Seconds left before the dialog closes itself. It is reset to 15 on every start and every
     * cancel.
     */
    private int remaining=15;
    private SpinKitView spinner;
    public ChooseSongDialog(@NonNull Activity context) {
        super(context);
        this.activity=context;
    }

    public ChooseSongDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity=context;
        this.setCancelable(false);
    }

    protected ChooseSongDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater=LayoutInflater.from(activity);
        View view=inflater.inflate(R.layout.dialog_choosesong,null);
        setContentView(view);
        spinner=view.findViewById(R.id.choose_spink);
        // The SpinKit Circle drawable animates the spinner indefinitely.
        com.github.ybq.android.spinkit.style.Circle spinnerDrawable = new com.github.ybq.android.spinkit.style.Circle();
        spinner.setIndeterminateDrawable(spinnerDrawable);
        Window selfWindow=this.getWindow();
        WindowManager.LayoutParams params=selfWindow.getAttributes();
        // The window is sized to 270 by 220 dp, converted to pixels.
        int height= DensityUtils.dp2px(activity,220);
        int width=DensityUtils.dp2px(activity,270);
        params.height=height;
        params.width=width;
        selfWindow.setAttributes(params);
    }
    /**
     * Any running timer is cancelled and a new task is built, so showing the dialog again restarts
     * the full fifteen seconds instead of adding a second timer.
     */
    private void startCountdown(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        timerTask=null;
        remaining=15;
        if(timer==null){
            timer=new Timer();
        }
        if(timerTask==null){
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remaining--;
                            // The fifteenth tick, about fifteen seconds after show, brings
                            // remaining to 0 and closes the dialog.
                            if(remaining<=0){
                               cancelCountdown();
                            }
                        }
                    });
                }
            };
        }
        if(timer!=null&&timerTask!=null){
            timer.schedule(timerTask,1000,1000);
        }
    }
    public void cancelCountdown(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        remaining=15;
        // The isShowing check lets this be called when the dialog is already closed without
        // calling dismiss again.
        if(this.isShowing()){
            dismiss();
        }

    }

    @Override
    public void show() {
        super.show();
        // The countdown starts only after the window is shown, so each show gets its own
        // fifteen-second limit.
        startCountdown();
    }
}
