/*
 * Shows a knock-out panel that offers revival through a relive card, an ad, or sharing to a chosen
 * target. Four methods switch the panel's mode: showReliveAds, showReliveCardAds, showUseNowButton
 * and showShareOptions. The showingAds flag they set decides whether the main button watches an ad
 * or uses a card, and whether closing logs an analytics event. Every handled click goes to a
 * KnickoutListener, which must be set before the first click, since onClick calls it without a
 * null check.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.regex.Pattern;

public class KnickoutLayout extends FrameLayout implements View.OnClickListener {
    private ImageView closeButton;
    private TextView titleView;
    private ImageView heartImage;
    private TextView reliveCardCountView;
    private View shareTitleView;
    private RadioGroup shareGroup;
    private TextView adsTipView;
    private TextView useReliveOrAdsButton;
    private TextView useReliveCardButton;
    private TextView subtitleView;
    private RadioButton wechatButton;
    private RadioButton qqButton;
    private RadioButton momentsButton;
    private RadioButton sinaButton;
    private RadioButton qzoneButton;
    private View cardOrAdsLayout; //使用复活卡或看广告复活布局
    private KnickoutLayout.KnickoutListener listener;
    /**
     * Only showReliveAds sets this to true. showShareOptions and showUseNowButton clear it, and it
     * starts as false.
     */
    private boolean showingAds; //是否显示广告模式

    public KnickoutLayout(Context context) {
        this(context, null);
    }

    public KnickoutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnickoutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with the application context, so these views take the app theme rather than the
        // host activity's.
        inflate(CBApp.getAppContext(), R.layout.layout_knick_out, this);
        subtitleView = (TextView) findViewById(R.id.tb_hint_sub_title);
        reliveCardCountView = (TextView) findViewById(R.id.tv_relive_card_count);
        titleView = (TextView) findViewById(R.id.tx_title);
        useReliveOrAdsButton = (TextView) findViewById(R.id.use_relive_card_or_ads);
        useReliveOrAdsButton.setOnClickListener(this);
        useReliveCardButton = (TextView) findViewById(R.id.iv_use_relive_card);
        useReliveCardButton.setOnClickListener(this);
        adsTipView = (TextView) findViewById(R.id.ads_tip);
        shareTitleView = findViewById(R.id.share_title);
        shareGroup = (RadioGroup) findViewById(R.id.share_group);
        cardOrAdsLayout = findViewById(R.id.card_or_ads_layout);
        heartImage = (ImageView) findViewById(R.id.iv_heart_image);
        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        wechatButton = (RadioButton) findViewById(R.id.wechat);
        wechatButton.setOnClickListener(this);
        qzoneButton = (RadioButton) findViewById(R.id.qqzoom);
        qzoneButton.setOnClickListener(this);
        momentsButton = (RadioButton) findViewById(R.id.moments);
        momentsButton.setOnClickListener(this);
        sinaButton = (RadioButton) findViewById(R.id.sina);
        sinaButton.setOnClickListener(this);
        qqButton = (RadioButton) findViewById(R.id.tencentqq);
        qqButton.setOnClickListener(this);
        // The initial tip shows a count of 1 until showReliveAds rewrites it with the real count.
        adsTipView.setText(Html.fromHtml("看广告复活还有<font color='#FF3030'>1</font>次机会"));
    }

    /**
     * A numeric count such as "3" shows "x 3" at size 26 with the red heart. Any other text, such
     * as "none", shows as is at size 20 with the grey heart. An empty string passes isNumeric and
     * shows "x ". A null count throws NullPointerException inside isNumeric.
     */
    public void setReliveCardNumber(String cardCount) {
        if (reliveCardCountView != null) {
            if (isNumeric(cardCount)) {
                reliveCardCountView.setTextSize(26);
                reliveCardCountView.setText("x " + cardCount);
                setHeartImage(1);
            } else {
                reliveCardCountView.setTextSize(20);
                reliveCardCountView.setText(cardCount);
                setHeartImage(0);
            }
        }
    }

    /**
     * A null or empty hint hides the subtitle and clears its text. Any other text makes it
     * visible.
     */
    public void setUseReliveCardHintString(String reliveHintString) {
        if (!TextUtils.isEmpty(reliveHintString)) {
            if (subtitleView.getVisibility() == View.GONE) {
                subtitleView.setVisibility(VISIBLE);
            }
            subtitleView.setText(reliveHintString);
        } else {
            if (subtitleView.getVisibility() == VISIBLE) {
                subtitleView.setVisibility(View.GONE);
            }
            subtitleView.setText("");
        }
    }

    /**
     * 标题前的标识图片
     *
     * @param flag 0: 显示灰色心形;1: 显示红色心形图片
     */
    public void setHeartImage(int flag) {
        // Flags other than 0 and 1 leave the current image unchanged.
        switch (flag) {
            case 0: // 灰色心形图片
                heartImage.setImageResource(R.mipmap.icon_gery_heart);
                break;
            case 1: // 红色心形图片
                heartImage.setImageResource(R.mipmap.icon_red_heart);
                break;
        }
    }

    /**
     * 显示分享按钮
     */
    public void showShareOptions() {
        // Switches to share mode: the card/ads block and the card button are hidden, and the share
        // targets appear.
        if (cardOrAdsLayout != null && cardOrAdsLayout.getVisibility() != GONE) {
            cardOrAdsLayout.setVisibility(GONE);
        }
        shareTitleView.setVisibility(VISIBLE);
        shareGroup.setVisibility(VISIBLE);
        useReliveCardButton.setVisibility(GONE);
        showingAds = false;
    }

    /**
     * 显示使用复活卡或看广告布局
     */
    public void showCardOrAdsLayout() {
        // Only reveals the block and leaves showingAds, the button texts and the share views
        // unchanged.
        if (cardOrAdsLayout != null && cardOrAdsLayout.getVisibility() != VISIBLE) {
            cardOrAdsLayout.setVisibility(VISIBLE);
        }

    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setOnKnickoutListener(KnickoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // The leave event is logged only while the ad mode is active; the close always
                // reaches the listener.
                if (showingAds) {
                    MobclickAgent.onEvent(CBApp.getAppContext(), "ClickForLeaving");
                }
                listener.onCloseClicked();
                break;
            case R.id.use_relive_card_or_ads:
                // A fast repeat click returns from onClick at once, skipping every later case.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                LogUtils.log("KnickoutLayout click relive mIsShowAds=" + showingAds);
                // In ad mode the main button asks for an ad; in any other mode it asks to use a
                // relive card.
                if (showingAds) {
                    listener.onWatchAds();
                } else {
                    listener.onUseReliveCard();
                }
                // 继续执行使用复活卡的处理
            case R.id.iv_use_relive_card:
                // The guard is inverted here: the listener runs only when the click is not a fast
                // repeat.
                if (!ClickUtil.isFastClick()) {
                    listener.onUseReliveCard();
                }
                break;
            // Each share button maps to its own SHARE_MEDIA constant.
            case R.id.wechat:
                listener.onShareTarget(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.moments:
                listener.onShareTarget(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tencentqq:
                listener.onShareTarget(SHARE_MEDIA.QQ);
                break;
            case R.id.qqzoom:
                listener.onShareTarget(SHARE_MEDIA.QZONE);
                break;
            case R.id.sina:
                listener.onShareTarget(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 显示看广告界面
     *
     * @param leftTimes 剩余复活次数
     */
    public void showReliveAds(int leftTimes) {
        // Ad mode restyles the shared main button and hides the share targets. For leftTimes = 2
        // the tip reads with a colored 2.
        showingAds = true;
        useReliveOrAdsButton.setText("观看广告立即复活");
        useReliveOrAdsButton.setBackground(getResources().getDrawable(R.drawable.ic_click_ads_bg));
        adsTipView.setVisibility(VISIBLE);
        cardOrAdsLayout.setVisibility(VISIBLE);
        shareTitleView.setVisibility(GONE);
        shareGroup.setVisibility(GONE);
        String tipstr = "看广告复活还有<font color='#FF3030'>" + leftTimes + "</font>次机会";
        adsTipView.setText(Html.fromHtml(tipstr));
        MobclickAgent.onEvent(CBApp.getAppContext(), "AppearTimes");
    }

    /**
     * 显示看广告界面，并有复活卡可以使用
     *
     * @param leftTimes 剩余复活次数
     */
    public void showReliveCardAds(int leftTimes) {
        // Shows the extra card button first, then applies full ad mode on top of it.
        useReliveCardButton.setVisibility(VISIBLE);
        showReliveAds(leftTimes);
    }

    /**
     * 显示立即使用按钮
     */
    public void showUseNowButton(boolean show) {
        // Leaves ad mode: the tip and the card button are hidden, and the main button becomes "use
        // now" with its own background. It is shown only if the show argument is true.
        showingAds = false;
        adsTipView.setVisibility(GONE);
        useReliveCardButton.setVisibility(GONE);
        if (show) {
            useReliveOrAdsButton.setVisibility(VISIBLE);
        } else {
            useReliveOrAdsButton.setVisibility(GONE);
        }
        useReliveOrAdsButton.setText("立即使用");
        useReliveOrAdsButton.setBackground(getResources().getDrawable(R.drawable.bg_invite_que));
    }

    public interface KnickoutListener {
        void onCloseClicked();

        void onShareTarget(SHARE_MEDIA target);

        void onUseReliveCard();

        void onWatchAds();
    }

    /**
     * 判断是否为整数(有正负号)
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isNumeric(String str) {
        // Matches an optional sign followed by zero or more digits. "-12", "+5" and "" match,
        // while "1.5" and "x 3" do not. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
