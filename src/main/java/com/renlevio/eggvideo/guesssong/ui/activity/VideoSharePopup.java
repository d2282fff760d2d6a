/*
 * Shows a share sheet from the popwindow_video_share layout and sends a video or page link through
 * ShareUtils to the SHARE_MEDIA target the user taps. Each convenience constructor delegates to
 * the full constructor and then sets shareType, which shareTo uses to pick the ShareUtils call.
 * Besides sharing, the sheet copies the relive code or a built link to the clipboard. Its report
 * entry dismisses the sheet and opens an ActionSheet of report reasons. Share results return
 * through shareCallback, which notifies a VideoShareListener with videoId only for feed shares.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.ShareUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import razerdp.basepopup.BasePopupWindow;

public class VideoSharePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView wechat, qzoom, moments, sina, tencentqq, copy_link, report;
    private String linkPrefix;
    private String extraInfo;
    private String nickname;
    private String shareTitle;
    private Context context;
    private LinearLayout ll_can_click;
    private TextView tv_copy_text;
    private TextView tv_user_number;
    private LinearLayout ll_back;
    private TextView tv_cancel;

    /**
     * Told which video was shared. onResult calls it only for TYPE_FEED_VIDEO with a listener set,
     * passing the videoId current at that moment.
     */
    public interface VideoShareListener{
        void onFeedShared(String videoId);
    }

    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_ALL_VIDEO = "allvideo";
    private static final String TYPE_FEED_VIDEO = "feedVideo";
    private String videoId;
    private String feedTitle;
    private String feedDescription;
    private String shareType;
    private View inviteRuleLayout;
    private TextView tv_subtitle;
    private ImageView iv_share_image_cancle;
    private View view1;
    private Bitmap todaySongBitmap;
    private ClipboardManager clipboardManager;
    private VideoShareListener shareListener;
    /**
     * Passed to every ShareUtils call. Only onResult dismisses the sheet; errors and cancels show
     * a toast and keep it open.
     */
    public UMShareListener shareCallback = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getContext(), "分享成功");
            // Relies on shareType being assigned, which only the convenience constructors do.
            if(shareType.equals(TYPE_FEED_VIDEO) && shareListener!= null){
                shareListener.onFeedShared(videoId);
            }
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast(getContext(), throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getContext(), "取消分享");
        }
    };

    /**
     * Stores the inputs, binds the views and prepares the today_song bitmap. shareType is left for
     * the calling constructor to set.
     */
    public VideoSharePopup(Context context, String linkPrefix, String extraInfo, String nickname, String shareTitle, String videoId,
                           String feedTitle, String feedDescription) {
        super(context);
        this.linkPrefix = linkPrefix;
        this.extraInfo = extraInfo;
        this.nickname = nickname;
        this.shareTitle = shareTitle;
        this.context = context;
        this.videoId = videoId;
        this.feedTitle = feedTitle;
        this.feedDescription = feedDescription;

        wechat = (TextView) findViewById(R.id.wechat);
        qzoom = (TextView) findViewById(R.id.qqzoom);
        moments = (TextView) findViewById(R.id.moments);
        sina = (TextView) findViewById(R.id.sina);
        tencentqq = (TextView) findViewById(R.id.tencentqq);
        copy_link = (TextView) findViewById(R.id.copy_link);
        report = (TextView) findViewById(R.id.report);
        tv_user_number = (TextView) findViewById(R.id.tv_user_number);
        tv_copy_text = (TextView) findViewById(R.id.tv_copy_text);
        ll_can_click = (LinearLayout) findViewById(R.id.ll_can_click);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        inviteRuleLayout = findViewById(R.id.ll_invite_rule);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        iv_share_image_cancle = (ImageView) findViewById(R.id.iv_share_image_cancle);
        view1 = findViewById(R.id.view1);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // copy_link and report are handled in onClick here. ll_can_click has no case there and
        // ignores taps.
        setViewClickListener(this, wechat, qzoom, moments, sina, tencentqq, copy_link, report,ll_can_click,tv_copy_text,ll_back,iv_share_image_cancle,tv_cancel);
        Drawable todaySongDrawable = getContext().getResources().getDrawable(R.drawable.today_song);
        tv_user_number.setText(UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode());

        // Assumes today_song decodes to a BitmapDrawable. The bitmap is the thumbnail for
        // TYPE_VIDEO and TYPE_ALL_VIDEO shares.
        BitmapDrawable bd = (BitmapDrawable) todaySongDrawable;
        todaySongBitmap = bd.getBitmap();
    }

    /**
     * The Activity argument is ignored. This constructor differs from the next one only in setting
     * TYPE_ALL_VIDEO.
     */
    public VideoSharePopup(Context context, Activity activity, String linkPrefix, String nickname, String shareTitle) {
        this(context, linkPrefix, null, nickname, shareTitle, null,null ,null);
        shareType = TYPE_ALL_VIDEO;

    }

    public VideoSharePopup(Context context, String linkPrefix, String nickname, String shareTitle) {
        this(context, linkPrefix, null, nickname, shareTitle, null,null ,null);
        shareType = TYPE_VIDEO;
    }

    public VideoSharePopup(Context context, String linkPrefix, String nickname, String videoId,
                           String feedTitle, String feedDescription) {
        // Feed mode passes null as shareTitle. The feed branch of shareTo reads videoId, feedTitle
        // and feedDescription instead.
        this(context, linkPrefix, null, nickname, null, videoId,
                 feedTitle, feedDescription);
        shareType = TYPE_FEED_VIDEO;
    }


    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popwindow_video_share);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtil.isFastClick flags returns before any action runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.wechat:
                shareTo(shareType, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.moments:
                shareTo(shareType, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tencentqq:
                shareTo(shareType, SHARE_MEDIA.QQ);
                break;
            case R.id.qqzoom:
                shareTo(shareType, SHARE_MEDIA.QZONE);
                break;
            case R.id.sina:
                shareTo(shareType, SHARE_MEDIA.SINA);
                break;
            case R.id.ll_back:
                dismiss();
                break;
            case R.id.tv_copy_text:
                if(clipboardManager == null){
                    clipboardManager =(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                clipboardManager.setText(UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode());
                ToastUtil.showSingleToast(context,"复制成功,可以发给朋友们了");
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.iv_share_image_cancle:
                dismiss();
                break;
            case R.id.copy_link:
                // Fetches the clipboard service once and reuses the cached manager, which is
                // shared with the relive-code copy above.
                if(clipboardManager == null){
                    clipboardManager =(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // The link is built by appending the values as they are, so linkPrefix must
                // already end where query parameters begin. For example, prefix P?, videoId 42 and
                // nickname Ann give P?id=42&avatarUrl=…&nickname=Ann&cashAmount=…, with avatar and
                // cash read from UserInfoManager at tap time. A null nickname or videoId appears
                // as the text null.
                String linkUrl = (linkPrefix + "id=" + videoId + "&avatarUrl=" + UserInfoManager.getInstance().getUserInfo().getAvatarUrl() +
                        "&nickname=" + nickname + "&cashAmount=" + UserInfoManager.getInstance().getUserInfo().getCashAmount());
                clipboardManager.setText(linkUrl);
                ToastUtil.showSingleToast(context,"复制成功,可以发给朋友们了");
                break;
            case R.id.report:
                // The sheet is dismissed before the report menu opens, so only the ActionSheet
                // remains on screen.
                dismiss();
                showReportMenu();
                break;
        }
    }

    private void showReportMenu() {
        // Sets the ActionSheet style on the context's theme before building, so the sheet picks it
        // up. The cast below requires context to be a BaseActivity.
        context.setTheme(R.style.ActionSheetStyleiOS7);
        ActionSheet.createBuilder(context, ((BaseActivity)context).getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("色情低俗","政治敏感","疑似自我伤害","广告诈骗","侮辱谩骂","其他内容")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Every reason index gives the same toast through the application context,
                        // and the chosen index is not passed on.
                        ToastUtil.showToast(CBApp.getAppContext(),"已举报");
                    }
                })
                .show();
    }

    /**
     * A shareType that matches no case sends nothing. Each branch reads a different set of fields.
     * TYPE_ALL_VIDEO and TYPE_FEED_VIDEO read the avatar URL from UserInfoManager when called, and
     * TYPE_ALL_VIDEO also reads the relive code there.
     */
    public void shareTo(String shareType, SHARE_MEDIA share_media) {
        switch (shareType){
            case TYPE_VIDEO:
                ShareUtils.shareVideo(getContext(), share_media, shareCallback, linkPrefix, nickname, todaySongBitmap,shareTitle);
                break;
            case TYPE_ALL_VIDEO:
                ShareUtils.shareUserWeb(getContext(), share_media, shareCallback, linkPrefix, todaySongBitmap,
                    nickname,shareTitle,
                    UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode(),
                    UserInfoManager.getInstance().getUserInfo().getAvatarUrl());
                break;
            case TYPE_FEED_VIDEO:
                ShareUtils.shareVideoLink(getContext(),share_media,shareCallback,linkPrefix,nickname,
                        UserInfoManager.getInstance().getUserInfo().getAvatarUrl(),
                        videoId,feedTitle,feedDescription);
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Replaces videoId and the feed texts. These are used by the next feed share, the copied link
     * and the id passed to onFeedShared.
     */
    public void setFeedInfo( String videoId, String feedTitle, String feedDescription){
        this.videoId = videoId;
        this.feedTitle = feedTitle;
        this.feedDescription = feedDescription;
    }

    /**
     * Hides the subtitle after resetting its text, along with the cancel icon, the invite rule
     * block and view1.
     */
    public void hideExtraViews(){
        tv_subtitle.setText("分享到");
        tv_subtitle.setVisibility(View.GONE);
        iv_share_image_cancle.setVisibility(View.GONE);
        inviteRuleLayout.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener. Passing null turns off the feed-share notification.
     */
    public void setOnShareDoneListener(VideoShareListener listener){
        shareListener = listener;
    }

}
