/*
 * Shows the result of a sign-in or a share in a transparent, centred dialog. onCreate binds the
 * views and wires up the close icon and a share button that opens MyAccountActivity. showResult
 * then shows one of two panels and fills in the gold amount.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.ui.activity.MyAccountActivity;

public class SignSuccessDialog extends AlertDialog {

    private Context context;
    private ImageView successIcon;
    private TextView successText, goldText, shareButton ,shareGoldText;
    private RelativeLayout signLayout;
    private LinearLayout shareOkLayout;

    /**
     * Only the first two constructors block outside taps and centre the window; the third keeps
     * the platform defaults.
     */
    public SignSuccessDialog(Context context) {
        super(context, R.style.MyTransparentDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
    }

    public SignSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);

    }

    public SignSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sucess);
        signLayout = findViewById(R.id.rl_qiandao_ok);
        shareOkLayout = findViewById(R.id.ll_share_ok);
        shareGoldText = findViewById(R.id.tv_share_gold_num);
        successIcon = findViewById(R.id.iv_success);
        successText = findViewById(R.id.tv_success);
        goldText = findViewById(R.id.tv_gold);

        shareButton = findViewById(R.id.go_to_share);

        ImageView mClose = findViewById(R.id.iv_close);



        // Starts MyAccountActivity with isShowShare=true in its extras and closes the dialog once
        // the activity has been started.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyAccountActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowShare",true);
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();

            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dismiss();
            }
        });
    }

    /**
     * @param result true 分享成功，false 签到成功
     * @param giveGold 获得的金币数
     */
    public void showResult(boolean result,int giveGold) {
        // Does nothing until onCreate has bound the views, so call it after show().
        if (successIcon != null && successText != null && goldText != null) {
            // Share result: shows the amount with a plus sign, so giveGold 20 gives +20金币. The
            // dialog then closes itself after 3000 ms.
            if (result){
                shareOkLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                shareGoldText.setText("+"+giveGold+"金币");

                // new Handler() uses the calling thread's looper, so this must be called on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },3000);
            }else {
                // Sign-in result: this panel stays until the user closes it, with the amount shown
                // as 获得N金币.
                shareOkLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.VISIBLE);
                successIcon.setImageResource(R.drawable.ic_sign_sucess);
                successText.setText("签到成功");
                goldText.setText("获得" + giveGold + "金币");
            }

        }
    }

}
