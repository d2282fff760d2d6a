/*
 * Shows a fixed-size dialog whose button counts down from 5 seconds. The dialog closes itself when
 * the count reaches zero, or at once when the button is pressed. A Timer thread ticks every second
 * after a one-second delay. Each tick is posted to the activity's UI thread, where the shared
 * countdown field is decremented and the button relabelled. The click handler cancels that same
 * timer before dismissing, so no tick runs after the dialog closes.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ContinueMatchDialog extends Dialog {
	private Button matchButton;
	/**
	 * Seconds left, changed only on the UI thread: the first tick shows 4s one second after
	 * creation, and the fifth tick reaches 0 and closes the dialog.
	 */
	private int countdown = 5;
	public Activity activity;
	
	public ContinueMatchDialog(@NonNull Activity context) {
		super(context);
		this.activity = context;
	}
	
	public ContinueMatchDialog(@NonNull Activity context, @StyleRes int themeResId) {
		super(context,themeResId);
		this.activity= context;
	}
	protected ContinueMatchDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.activity=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view= LayoutInflater.from(activity).inflate(R.layout.dialog_strong,null);
		setContentView(view);
		matchButton = (Button) findViewById(R.id.caveat_match);
		
		Window window=this.getWindow();
		WindowManager.LayoutParams attr=window.getAttributes();
		// Sizes are given in dp and converted to pixels; they are applied after setContentView, on
		// the window created for this dialog.
		attr.height= DensityUtils.dp2px(activity,205);
		attr.width=DensityUtils.dp2px(activity,300);
		window.setAttributes(attr);
		
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						countdown--;
						matchButton.setText("继续匹配(" + countdown + "s)");
						if (countdown == 0) {
							// Cancelling the timer stops the background thread, so no later tick
							// relabels a dismissed dialog.
							timer.cancel();
							dismiss();
						}
					}
				});
				
			}
		}, 1000, 1000);
		
		matchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timer.cancel();
				dismiss();
			}
		});
		
	}
}
