/*
 * Shows a share sheet from the popwindow_image_share layout and sends content through ShareUtils
 * to the SHARE_MEDIA target the user taps. The content depends on shareType, which each
 * convenience constructor sets after delegating to the full constructor: a video link, a user web
 * page, a feed video link or a plain bitmap. The full constructor stores the inputs, binds every
 * clickable view to onClick and prepares the today_song bitmap used as a thumbnail. Share results
 * come back through shareCallback, which shows a toast and, for image shares only, notifies an
 * ImageShareListener before dismissing.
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

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.ShareUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import razerdp.basepopup.BasePopupWindow;

public class ImageSharePopup extends BasePopupWindow implements View.OnClickListener {

    private TextView wechat, qzoom, moments, sina, tencentqq, copy_link, report;
    private String linkPrefix;
    private String shareTitle;
    private String nickname;
    private Context context;
    private LinearLayout ll_can_click;
    private TextView tv_copy_text;
    private TextView tv_user_number;
    private LinearLayout ll_back;
    private TextView tv_cancel;

    /**
     * Callback for a finished image share. onResult calls it only when shareType is TYPE_IMAGE and
     * a listener has been set.
     */
    public interface ImageShareListener{
        void onImageShared();
    }

    /**
     * These are the values of shareType that choose the branch in shareTo. They are compared with
     * equals and in a string switch, so the text itself is what matters.
     */
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_ALL_VIDEO = "allvideo";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_FEED_VIDEO = "feedVideo";
    private String videoId;
    private String feedTitle;
    private String feedDescription;
    private String feedImageUrl;
    private String shareType;
    private Bitmap imageBitmap;
    private View inviteRuleLayout;
    private TextView tv_subtitle;
    private ImageView iv_share_image_cancle;
    private View view1;
    private Bitmap todaySongBitmap;
    private ClipboardManager clipboardManager;
    private ImageShareListener shareListener;
    /**
     * Result handler passed to every ShareUtils call. onResult dismisses the popup, while onError
     * and onCancel only show a toast and leave it open so the user can try another target.
     */
    public UMShareListener shareCallback = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getContext(), "分享成功");
            // shareType is read here, so the popup must have been built by one of the constructors
            // that assign it.
            if(shareType.equals(TYPE_IMAGE) && shareListener!= null){
                shareListener.onImageShared();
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
     * Holds the data for every share type. Fields the chosen type does not use stay null.
     */
    public ImageSharePopup(Context context, String linkPrefix, String nickname, String shareTitle, String videoId,
                           String feedTitle, String feedDescription, String feedImageUrl, Bitmap imageBitmap) {
        super(context);
        this.linkPrefix = linkPrefix;
        this.nickname = nickname;
        this.shareTitle = shareTitle;
        this.videoId = videoId;
        this.context = context;
        this.feedTitle = feedTitle;
        this.feedDescription = feedDescription;
        this.feedImageUrl = feedImageUrl;
        this.imageBitmap = imageBitmap;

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
        // One listener serves all of these views. copy_link, report and ll_can_click have no case
        // in onClick, so tapping them does nothing.
        setViewClickListener(this, wechat, qzoom, moments, sina, tencentqq, copy_link, report,ll_can_click,tv_copy_text,ll_back,iv_share_image_cancle,tv_cancel);
        Drawable todaySongDrawable = getContext().getResources().getDrawable(R.drawable.today_song);
        // Shows the current user's relive code, which is the same value the copy button puts on
        // the clipboard.
        tv_user_number.setText(UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode());

        // The cast assumes today_song is a bitmap resource. The bitmap becomes the thumbnail for
        // TYPE_VIDEO and TYPE_ALL_VIDEO shares.
        BitmapDrawable bd = (BitmapDrawable) todaySongDrawable;
        todaySongBitmap = bd.getBitmap();
    }

    public ImageSharePopup(Context context, Activity activity, String linkPrefix, String shareTitle, String videoId) {
        // The Activity argument is not stored. Only the shareType it assigns differs from the next
        // constructor.
        this(context, linkPrefix, null, shareTitle, videoId,null,null,null,null);
        shareType = TYPE_ALL_VIDEO;

    }

    public ImageSharePopup(Context context, String linkPrefix, String shareTitle, String videoId) {
        this(context, linkPrefix, null, shareTitle, videoId,null,null ,null,null);
        shareType = TYPE_VIDEO;
    }

    public ImageSharePopup(Context context, String linkPrefix, String title,
                           String feedTitle, String feedDescription, String feedImageUrl) {
        this(context, linkPrefix, null, title, null,
                feedTitle, feedDescription,feedImageUrl, null);
        shareType = TYPE_FEED_VIDEO;
    }

    public ImageSharePopup(Context context, Bitmap image){
        this(context, null, null, null, null,
                null, null,null, image);
        // Image mode keeps only the bitmap. The relive code view is still filled by the delegated
        // constructor.
        shareType = TYPE_IMAGE;
    }


    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popwindow_image_share);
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
        // Returns early whenever ClickUtil.isFastClick reports a fast click, so repeated taps do
        // not reach the switch.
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
                // The clipboard service is fetched on first use and cached in the field for later
                // copies.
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
        }
    }

    /**
     * Routes by the passed shareType, and a value that matches no case sends nothing. Each branch
     * reads a different set of fields. For example, TYPE_IMAGE uses only imageBitmap, while
     * TYPE_ALL_VIDEO also reads the relive code and avatar URL from UserInfoManager at call time.
     */
    public void shareTo(String shareType, SHARE_MEDIA share_media) {
        switch (shareType){
            case TYPE_VIDEO:
                ShareUtils.shareVideo(getContext(), share_media, shareCallback, linkPrefix, shareTitle, todaySongBitmap,videoId);
                break;
            case TYPE_IMAGE:
                ShareUtils.shareImage(getContext(), share_media, shareCallback, imageBitmap);
                break;
            case TYPE_ALL_VIDEO:
                ShareUtils.shareUserWeb(getContext(), share_media, shareCallback, linkPrefix, todaySongBitmap,
                    shareTitle,videoId,
                    UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode(),
                    UserInfoManager.getInstance().getUserInfo().getAvatarUrl());
                break;
            case TYPE_FEED_VIDEO:
                ShareUtils.shareVideoLink(getContext(),share_media,shareCallback,linkPrefix,shareTitle,
                        UserInfoManager.getInstance().getUserInfo().getAvatarUrl(),
                        feedTitle,feedDescription,feedImageUrl);
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Replaces the feed fields read by the TYPE_FEED_VIDEO branch. The change takes effect on the
     * next share tap.
     */
    public void setFeedInfo(String feedTitle, String feedDescription, String feedImageUrl){
        this.feedTitle = feedTitle;
        this.feedDescription = feedDescription;
        this.feedImageUrl = feedImageUrl;
    }

    /**
     * Sets the subtitle text before hiding it, so the text is ready if the view is shown again. It
     * also hides the cancel icon, the invite rule block and view1.
     */
    public void hideExtraViews(){
        tv_subtitle.setText("分享到");
        tv_subtitle.setVisibility(View.GONE);
        iv_share_image_cancle.setVisibility(View.GONE);
        inviteRuleLayout.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener. Passing null stops the image-share notification.
     */
    public void setOnShareDoneListener(ImageShareListener listener){
        shareListener = listener;
    }
}
