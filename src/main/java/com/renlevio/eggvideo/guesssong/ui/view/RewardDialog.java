/*
 * Shows a reward dialog whose share button sends an image of an off-screen card to WeChat. The
 * caller first passes the amount to showShareCard, which inflates the card, fills in the amount
 * and the user's avatar, and lays the card out at screen size. The share tap then captures the
 * card's share_view into a bitmap. A successful share dismisses the dialog and notifies the
 * optional ShareDoneListener, while errors and cancels only show a toast.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.helper.ShareImageUtil;
import com.renlevio.eggvideo.utils.ShareUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardDialog extends AlertDialog {

    private Context context;
    private TextView moneyView;
    /**
     * Amount written on the share card; this is separate from the text in moneyView.
     */
    private String moneyText;
    private ShareDoneListener shareDoneListener;

    /**
     * 快刷卡分享
     */
    private View shareView;

    /**
     * Like the others, this constructor stores the context that the share card, sharing and toasts use. It
     * also keeps taps outside the dialog from closing it.
     */
    public RewardDialog(Context context) {
        super(context,R.style.MyDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
    }

    public RewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public RewardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The views exist only after this runs, which is why setMoneyText checks moneyView for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        moneyView =  findViewById(R.id.tv_money);
        ImageView mClose =  findViewById(R.id.iv_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.go_to_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat();
            }
        });
    }

    /**
     * Must run before the share button is tapped, because shareToWeChat captures the shareView
     * that buildShareCard sets.
     */
    public void showShareCard(String money) {
        this.moneyText = money;
        buildShareCard();
    }

    /**
     * Does nothing until onCreate has bound moneyView.
     */
    public void setMoneyText(String money) {
        if (moneyView != null)
            moneyView.setText(money);
    }

    public void setShareDoneListener(ShareDoneListener listener){
        shareDoneListener = listener;
    }

    public static interface ShareDoneListener{
        void onShareDone();
    }

    /**
     * The view is captured at tap time, so the bitmap shows the card as it is at that moment.
     */
    private void shareToWeChat() {
        ShareUtils.shareImage(context, SHARE_MEDIA.WEIXIN, shareListener, ShareImageUtil.captureView(shareView));
    }

    /**
     * The card is never attached to a window. layoutView is given the display's width and height
     * so the detached card has a size before captureView draws it. The cast requires context to be
     * a BaseActivity.
     */
    private void buildShareCard() {
        View shareCard = LayoutInflater.from(context).inflate(R.layout.layout_kuaishua_share, null);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        shareView = shareCard.findViewById(R.id.share_view);
        TextView shareMoney = shareCard.findViewById(R.id.tv_share_money);
        shareMoney.setText(moneyText);
        CircleImageView avatar = shareCard.findViewById(R.id.cv_share_user_head);
        // Glide loads the avatar asynchronously into the detached card.
        Glide.with(context).load(UserInfoManager.getInstance().getUserInfo().getAvatarUrl()).asBitmap().into(avatar);
        ShareImageUtil.layoutView(shareCard, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * On success, the dialog closes before the listener is called. Error and cancel leave it open.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            dismiss();
            if (shareDoneListener != null){
                shareDoneListener.onShareDone();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            ToastUtil.showSingleToast(context, throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showSingleToast(context, "取消分享");
        }
    };

}
