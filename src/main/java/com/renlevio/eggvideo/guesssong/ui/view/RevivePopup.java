/*
 * Shows a revive popup that offers two ways to earn a revive card: sharing an image to one of five
 * social targets, or entering someone else's invite code when the current user is not yet bound.
 * The constructor looks up the views in the layout from onCreatePopupView and sends their taps to
 * onClick, which switches on the view id. Binding goes through BindUserPresenter, which is handed
 * this popup as its PlayerListener, so bind results arrive in onPlay and onPause. The user record
 * in UserInfoManager is the shared state: it supplies the relive code and bind status, and it is
 * written after a successful bind.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.callback.PlayerListener;
import com.renlevio.eggvideo.guesssong.presenter.BindUserPresenter;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.ShareUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class RevivePopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener, PlayerListener {

    private TextView wechatButton;  //微信好友
    private TextView qqZoomButton; //QQ空间
    private TextView momentsButton; //朋友圈
    private TextView sinaButton; //新浪微博
    private TextView tencentQqButton; //QQ好友
    /**
     * Image passed by every share button; it holds whatever setShareBitmap last stored.
     */
    private Bitmap shareBitmap;
    private Bitmap todaySongBitmap;
    private Context context;
    private TextView copyTextView;
    private LinearLayout copyTextLayout;

    /**
     * Fetched from the system on the first copy tap and reused after that.
     */
    private ClipboardManager clipboardManager;
    private TextView userNumberView;

    private TextView bindInviteNumberView;
    private RelativeLayout windowLayout;
    private LinearLayout inviteCodeLayout, inviteRuleLayout;

    private EditText inviteNumberInput;
    private ImageView closeImage;

    private BindUserPresenter bindPresenter;
    /**
     * Set by the input's text watcher: true once the invite input holds at least 8 characters,
     * false otherwise. The bind button checks the length again.
     */
    private boolean inviteValid;


    public RevivePopup(Context context) {
        super(context);
        this.context = context;
        wechatButton = (TextView) findViewById(R.id.wechat);
        qqZoomButton = (TextView) findViewById(R.id.qqzoom);
        momentsButton = (TextView) findViewById(R.id.moments);
        sinaButton = (TextView) findViewById(R.id.sina);
        tencentQqButton = (TextView) findViewById(R.id.tencentqq);
        copyTextView = (TextView) findViewById(R.id.tv_copy_text);
        userNumberView = (TextView) findViewById(R.id.tv_user_number);
        bindInviteNumberView = (TextView) findViewById(R.id.tv_bind_invite_number);
        windowLayout = (RelativeLayout) findViewById(R.id.rl_window);
        inviteCodeLayout = (LinearLayout) findViewById(R.id.ll_invite_code);
        inviteRuleLayout = (LinearLayout) findViewById(R.id.ll_invite_rule);
        closeImage = (ImageView) findViewById(R.id.img_close);
        inviteNumberInput = (EditText) findViewById(R.id.et_invite_number);

        copyTextLayout = (LinearLayout) findViewById(R.id.ll_copy_text);

        // Shows the user's own relive code, the same value the copy row puts on the clipboard.
        userNumberView.setText(UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode());

        todaySongBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.today_song)).getBitmap();
        // The presenter receives this popup as its PlayerListener, so its outcomes come back
        // through onPlay and onPause.
        bindPresenter = new BindUserPresenter(context, this);
        // One listener serves all nine views; tapping windowLayout matches no case in onClick and
        // falls through to default, which does nothing.
        setViewClickListener(this, wechatButton, qqZoomButton, momentsButton, sinaButton, tencentQqButton, windowLayout,
                closeImage, bindInviteNumberView, copyTextLayout);
    }

    /**
     * Switches between the rule panel for bound users and the code entry panel for unbound ones.
     * It runs only through refreshBindState, so until that is called both panels keep the
     * visibility set in the layout.
     */
    private void updateBindView(){
        if (UserInfoManager.getInstance().getUserInfo().getBindStatus()) {
            inviteRuleLayout.setVisibility(View.VISIBLE);
            inviteCodeLayout.setVisibility(View.GONE);
        } else {
            inviteRuleLayout.setVisibility(View.GONE);
            inviteCodeLayout.setVisibility(View.VISIBLE);

            // Recolours the bind button as the user types. For example, 7 characters leave it with
            // white text on the inactive background, and the 8th switches it to dark text on the
            // active one.
            inviteNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.length() >= 8) {
                        inviteValid = true;
                        bindInviteNumberView.setTextColor(Color.parseColor("#333333"));
                        bindInviteNumberView.setBackgroundResource(R.drawable.bg_invite_que);
                    } else {
                        inviteValid = false;
                        bindInviteNumberView.setTextColor(Color.parseColor("#ffffff"));
                        bindInviteNumberView.setBackgroundResource(R.drawable.bg_non_selector);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Applies the same 8-character rule as onTextChanged, so the state left after
                    // an edit matches the final text.
                    if (editable.length() >= 8) {
                        inviteValid = true;
                        bindInviteNumberView.setTextColor(Color.parseColor("#333333"));
                        bindInviteNumberView.setBackgroundResource(R.drawable.bg_invite_que);
                    } else {
                        inviteValid = false;
                        bindInviteNumberView.setTextColor(Color.parseColor("#ffffff"));
                        bindInviteNumberView.setBackgroundResource(R.drawable.bg_non_selector);
                    }
                }

            });
        }
    }

    public RevivePopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    @Override
    protected Animation initShowAnimation() {
        // Passing false lets each child keep its own interpolator, so only the rotation oscillates
        // while the scale runs with its own settings.
        AnimationSet set = new AnimationSet(false);
        Animation shake = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The 0-to-15 degree rotation swings back and forth five times, between -15 and +15
        // degrees, around the view's centre. Over 400 ms that is about 80 ms per swing.
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(400);
        set.addAnimation(getDefaultScaleAnimation());
        set.addAnimation(shake);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        return getDefaultClickToDismissView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.revive_popupwindow);
    }

    /**
     * The show animation is applied to windowLayout, the content card, rather than to the whole
     * popup.
     */
    @Override
    public View initAnimaView() {
        return windowLayout;
    }

    /**
     * Each share case passes shareListener, so a successful share also closes the popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;

            case R.id.wechat:
                ShareUtils.shareImage(getContext(), SHARE_MEDIA.WEIXIN, shareListener, shareBitmap);
                break;

            case R.id.moments:
                ShareUtils.shareImage(getContext(), SHARE_MEDIA.WEIXIN_CIRCLE, shareListener, shareBitmap);
                break;

            case R.id.tencentqq:
                ShareUtils.shareImage(getContext(), SHARE_MEDIA.QQ, shareListener, shareBitmap);

                break;

            case R.id.qqzoom:

                ShareUtils.shareImage(getContext(), SHARE_MEDIA.QZONE, shareListener, shareBitmap);
                break;
            case R.id.sina:

                ShareUtils.shareImage(getContext(), SHARE_MEDIA.SINA, shareListener, shareBitmap);
                break;
            case R.id.tv_bind_invite_number:
                // Taps that ClickUtil.isFastClick flags are ignored, so repeated taps do not send
                // repeated bind requests.
                if (!ClickUtil.isFastClick()) {
                    if (inviteValid) {
                        // Re-reads the text instead of relying on inviteValid alone. A code of 8
                        // or more characters goes to the presenter; anything shorter gets the same
                        // error toast as the invalid branch.
                        if (!TextUtils.isEmpty(inviteNumberInput.getText().toString()) && inviteNumberInput.getText().toString().length() >= 8) {
                            bindPresenter.bindUserNo(inviteNumberInput.getText().toString());
                        } else {
                            ToastUtil.showSingleToast(context, "请输入正确的邀请码");
                        }
                    } else {
                        ToastUtil.showSingleToast(context, "请输入正确的邀请码");
                    }

                }
                break;

            case R.id.ll_copy_text:
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // Copies the same relive code that userNumberView shows.
                clipboardManager.setText(UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode());
                ToastUtil.showSingleToast(context, "复制成功,可以发给朋友们了");
                break;

            default:
                break;
        }

    }

    /**
     * A successful share shows a toast and dismisses the popup. An error shows the throwable's
     * text, and a cancel only shows a toast, leaving the popup open.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            ToastUtil.showToast(context, "分享成功");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            ToastUtil.showToast(context, throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(context, "取消分享");
        }
    };

    /**
     * Empties the input only for unbound users. With the watcher attached, this also resets
     * inviteValid to false and restores the inactive button style.
     */
    public void clearInviteInput(){
        if (inviteNumberInput != null && !UserInfoManager.getInstance().getUserInfo().getBindStatus()){
            inviteNumberInput.setText("");
        }
    }

    public void refreshBindState(){
        updateBindView();
    }

    /**
     * Bind succeeded: marks the user bound and adds one card to the current life count, for
     * example 2 becomes 3, then closes the popup.
     */
    @Override
    public void onPlay() {
        UserInfoManager.getInstance().getUserInfo().setBindStatus(true);
        ToastUtil.showToast(getContext(), "成功获取复活卡一张!");
        int cardCount = UserInfoManager.getInstance().getUserInfo().getLifeCount() + 1;
        UserInfoManager.getInstance().setReliveCardCount(cardCount, true);
        dismiss();
    }

    /**
     * Bind failed: this only shows a toast, and the popup stays open so another code can be
     * entered.
     */
    @Override
    public void onPause() {
        ToastUtil.showToast(context, "失败了哦");
    }

}
