/*
 * Collects an invite code, sends it with the user's MD5 token through RetrofitManager.verifyCode,
 * and switches the fixed-size layout between an input state, a success state and an error state.
 * Empty input only shows a toast and sends no request. On success, the input and the submit button
 * are hidden and a done button appears. On failure, an error view and a 3-second countdown are
 * shown instead. A Timer posts one empty message per second to the Handler, which decrements the
 * shared countdown and restores the input state at zero.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.SingSucessBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.net.BaseObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class InviteCodeDialog extends Dialog{
	
	public Activity activity;
	private EditText codeInput;
	private Button submitButton;
	private Button doneButton;
	private TextView errorMessage;
	private TextView successMessage;
	private TextView countdownText;
	private RelativeLayout inputLayout;
	/**
	 * Seconds left in the failure countdown. It is set to 3 when each failure starts and again
	 * when the count reaches zero, so the next failure starts from 3.
	 */
	private int countdown = 3;
	/**
	 * A new Timer is created for each failure; the handler cancels it when the count reaches zero.
	 */
	private Timer countdownTimer;
	
	
	public InviteCodeDialog(@NonNull Activity context) {
		super(context);
		this.activity=context;
	}

	public InviteCodeDialog(@NonNull Activity context, @StyleRes int themeResId) {
		super(context,themeResId);
		this.activity=context;
	}

	protected InviteCodeDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.activity=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view= LayoutInflater.from(activity).inflate(R.layout.dialog_recommend,null);
		setContentView(view);
		
		codeInput = (EditText) view.findViewById(R.id.recommend_edtext);
		errorMessage = (TextView) view.findViewById(R.id.recommend_error_message);
		countdownText = (TextView) view.findViewById(R.id.dialog_text_round);
		submitButton = (Button) view.findViewById(R.id.dialog_but);
		inputLayout = (RelativeLayout) view.findViewById(R.id.recommend_lay);
		doneButton = (Button) view.findViewById(R.id.dialog_but1);
		successMessage = (TextView) view.findViewById(R.id.recommend_ok_message);
		
		Window window=this.getWindow();
		WindowManager.LayoutParams attr=window.getAttributes();
		attr.height= DensityUtils.dp2px(activity,220);
		attr.width=DensityUtils.dp2px(activity,270);
		window.setAttributes(attr);
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked, so input made only of spaces is still sent.
				if (!TextUtils.isEmpty(codeInput.getText().toString())) {
					submitCode(codeInput.getText().toString());
				} else {
					Toast.makeText(activity, "请输入邀请码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The done button is shown only after a success, and it just closes the dialog.
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	// Counts down after a failed submission, then shows the input again
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message is one tick: 3 becomes 2 and 1, and on the third tick the 0 is replaced
			// by 3 straight away, so "0s" is never left on screen.
			countdown--;
			countdownText.setText(countdown + "s");
			if (countdown == 0) {
				countdown = 3;
				countdownText.setText(countdown + "s");
				// Cancelling here stops further messages, so the count does not go below zero or
				// restart by itself.
				countdownTimer.cancel();
				submitButton.setVisibility(View.VISIBLE);
				inputLayout.setVisibility(View.VISIBLE);
				errorMessage.setVisibility(View.GONE);
				countdownText.setVisibility(View.GONE);
				
			}
		}
	};
	
	public void submitCode(String code) {
		// Both callbacks change views directly, and each reuses the view references found in
		// onCreate.
		BaseObservable<SingSucessBean> observable = new BaseObservable<SingSucessBean>(activity) {
			@Override
			public void onSuccess(SingSucessBean bean) {
				Log.e("singSuccess", "success");
				submitButton.setVisibility(View.GONE);
				inputLayout.setVisibility(View.GONE);
				successMessage.setVisibility(View.VISIBLE);
				doneButton.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFailure(String msg) {
				Log.e("singSuccess", "failed");
				submitButton.setVisibility(View.GONE);
				inputLayout.setVisibility(View.GONE);
				errorMessage.setVisibility(View.VISIBLE);
				countdownText.setVisibility(View.VISIBLE);
				// The submit button stays hidden until this countdown ends; a failure for a request
				// already in flight restarts the countdown.
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				// Drops ticks still queued from an earlier timer, so they cannot shorten the new
				// 3-second count.
				handler.removeMessages(0);
				countdown = 3;
				countdownText.setText(countdown + "s");
				countdownTimer = new Timer();
				countdownTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 1000, 1000);
				
			}
		};
		
		// The code is sent as typed, together with the MD5 token from UserUtils; the result
		// arrives in the observable above.
		RetrofitManager.getInstance().verifyCode(observable, UserUtils.getMD5Token(activity), code);
	}
	
}
