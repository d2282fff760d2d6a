/*
 * Shows the user's account screen: a two-page pager of gold-coin and cash lists kept in step with
 * two radio buttons, balance figures loaded through the presenter, and a shareable poster.
 * initData asks the presenter for the account, and onAccountLoaded fills the text views and keeps
 * the total in amountText. showSharePoster later writes that amount onto a layout inflated
 * offscreen, captures it as an image and shows it in a popup. When the popup reports a finished
 * share, the presenter loads the share reward, and onShareMoneyLoaded shows a dialog if that
 * reward is positive. showSharePoster reads shareLayout, so initView must run before it.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.bean.ShareMoneyBean;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.adapter.FragmentListPagerAdapter;
import com.renlevio.eggvideo.guesssong.callback.ShareMoneyListener;
import com.renlevio.eggvideo.guesssong.helper.ShareImageUtil;
import com.renlevio.eggvideo.guesssong.presenter.GuessSongShareMoneyPresenter;
import com.renlevio.eggvideo.guesssong.ui.fragment.CashListFragment;
import com.renlevio.eggvideo.guesssong.ui.fragment.GoldCoinListFragment;
import com.renlevio.eggvideo.guesssong.ui.view.SignSuccessDialog;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyAccountActivity extends BaseActivity implements
        ShareMoneyListener, ImageSharePopup.ImageShareListener {


    @BindView(R.id.rb_goldcoin)
    RadioButton rbGoldcoin;
    @BindView(R.id.rb_cash)
    RadioButton rbCash;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.tv_yesterday_income)
    TextView tvYesterdayIncome;
    @BindView(R.id.tv_today_gold)
    TextView tvTodayGold;
    @BindView(R.id.tv_today_cash)
    TextView tvTodayCash;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    /**
     * Inflated once in initView with no parent and never attached to the window, so
     * showSharePoster has to measure and lay it out by hand before capturing it.
     */
    View shareLayout;
    private SignSuccessDialog rewardDialog;
    private ImageSharePopup sharePosterDialog;
    /**
     * Amount shown on the image captured into sharePosterDialog.
     */
    private String posterAmountText;
    /**
     * Read from the "isShowShare" intent extra; when true, the poster opens on its own 500 ms
     * after initView.
     */
    boolean showShare = false;
    /**
     * Total amount formatted with two decimals; it is null until the account loads, and
     * showSharePoster may overwrite a non-positive value with "0.5".
     */
    private String amountText;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to a protected factory, so a subclass can supply another presenter; initData
        // and onImageShared cast mPresenter to GuessSongShareMoneyPresenter, so any override must
        // return that type or a subclass.
        return createAccountPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_my;
    }

    protected GuessSongShareMoneyPresenter createAccountPresenter() {
        return new GuessSongShareMoneyPresenter();
    }

    @Override
    public void initView() {
        showShare = getIntent().getBooleanExtra("isShowShare", false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GoldCoinListFragment());
        fragments.add(new CashListFragment());

        FragmentListPagerAdapter homeAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        homeAdapter.setFragments(fragments);
        mViewPager.setAdapter(homeAdapter);
        // With only two pages, this keeps both fragments alive while the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves the radio buttons here; onViewClicked handles the other direction,
                // moving the pager when a button is tapped.
                switch (position) {
                    case 0:
                        rbGoldcoin.setChecked(true);
                        rbCash.setChecked(false);
                        break;
                    case 1:
                        rbGoldcoin.setChecked(false);
                        rbCash.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        shareLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_kuaishua_share, null);
        CircleImageView iv_share_user_head = (CircleImageView) shareLayout.findViewById(R.id.cv_share_user_head);
        // The avatar is loaded into the poster layout up front, before any capture of that layout.
        Glide.with(mContext).load(UserInfoManager.getInstance().getUserInfo().getAvatarUrl()).dontAnimate().into(iv_share_user_head);
        // Open the share poster automatically when requested by the caller
        if (showShare) {

            // new Handler() binds to the current thread's looper; if the account has not loaded
            // within the delay, amountText is still null when the poster text is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    showSharePoster();
                }
            }, 500);
        }

    }

    @Override
    public void initData() {
        ((GuessSongShareMoneyPresenter) mPresenter).loadAccount(this, 1, 1);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onAccountLoaded(AccountBean customerInfoBean) {
        if (customerInfoBean != null) {
            // Amounts are divided by 100 and formatted to two decimals, e.g. 1234 gives 12.34 and
            // "12.34"; Locale.CHINA uses '.' as the decimal separator, so showSharePoster can
            // parse amountText back with Float.parseFloat.
            amountText = String.format(Locale.CHINA, "%.2f"
                    , Float.parseFloat(String.valueOf(customerInfoBean.getDatabody().getTotalAmount() / (double) 100)));

            tvCurrentBalance.setText(String.format(Locale.CHINA, "%.2f"
                    , Float.parseFloat(String.valueOf(customerInfoBean.getDatabody().getCashAmount() / (double) 100))));

            tvYesterdayIncome.setText(String.format(Locale.CHINA, "%.2f", Float.parseFloat(String.valueOf(customerInfoBean.getDatabody().getYesterdayCash() / (double) 100))));

            // Gold is shown as a raw count and is not divided by 100.
            tvTodayGold.setText(customerInfoBean.getDatabody().getGold() + "");

            tvTodayCash.setText(String.format(Locale.CHINA, "%.2f", Float.parseFloat(String.valueOf(customerInfoBean.getDatabody().getTodayCash() / (double) 100))));

            // Same value as amountText, with a currency unit character appended.
            tvTotalAmount.setText(String.format(Locale.CHINA, "%.2f",
                    Float.parseFloat(String.valueOf(customerInfoBean.getDatabody().getTotalAmount() / (double) 100))) + "元");
        }

    }

    @Override
    public void onAccountError() {

    }

    @Override
    public void onShareMoneyLoaded(ShareMoneyBean shareMoneyBean) {
        if (shareMoneyBean != null) {
            // The gold value arrives as a string; parseInt throws NumberFormatException if it is
            // not numeric, and a value of zero or less shows no dialog.
            if (Integer.parseInt(shareMoneyBean.getDatabody().getGold()) > 0) {
                showRewardDialog(Integer.parseInt(shareMoneyBean.getDatabody().getGold()), true);
            }
        }

    }

    /**
     * The dialog is created on first use and reused after that; show runs before showResult so the
     * result is filled into a visible dialog.
     */
    public void showRewardDialog(int rewardAmount, boolean result) {
        if (rewardDialog == null) {
            rewardDialog = new SignSuccessDialog(mContext);
        }
        rewardDialog.show();
        rewardDialog.showResult(result, rewardAmount);
    }


    @OnClick({R.id.iv_back, R.id.fl_do_task, R.id.fl_get_money, R.id.rb_goldcoin, R.id.rb_cash, R.id.tv_share_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackClick();
                break;
            case R.id.fl_do_task:
                // Posts a SlotHolder.Marker on the default EventBus before closing, so any
                // subscriber gets it after this screen goes away.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SlotHolder.Marker());
                finish();
                break;
            case R.id.fl_get_money:
                openActivity(GetMoneyActivity.class);
                break;
            case R.id.rb_goldcoin:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_cash:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_share_money:
                showSharePoster();
                break;
        }
    }


    /**
     * Sets the amount on the offscreen layout, lays it out at full screen size so the capture has
     * real dimensions, then shows the popup holding the captured image.
     */
    private void showSharePoster() {
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        View shareView = shareLayout.findViewById(R.id.share_view);
        TextView tv_share_money = (TextView) shareLayout.findViewById(R.id.tv_share_money);

        // A zero balance is shown as a minimum amount on the poster
        if (!TextUtils.isEmpty(amountText)) {
            if (Float.parseFloat(amountText) <= 0) {
                amountText = "0.5";
            }
        }

        tv_share_money.setText(amountText);
        // Layout runs after the text is set, so a fresh capture shows the new amount.
        ShareImageUtil.layoutView(shareLayout, dm.widthPixels, dm.heightPixels);
        // The popup and its captured image are reused until the amount on the poster changes.
        if (sharePosterDialog == null || !TextUtils.equals(posterAmountText, amountText)) {
            sharePosterDialog = new ImageSharePopup(mContext, ShareImageUtil.captureView(shareView));
            posterAmountText = amountText;
        }
        // The listener is set every time, so a reused popup still reports shares back to
        // onImageShared.
        sharePosterDialog.setOnShareDoneListener(this);
        sharePosterDialog.hideExtraViews();
        // Shows the popup built above, either new or reused.
        sharePosterDialog.showPopupWindow();
    }

    @Override
    public void onImageShared() {
        ((GuessSongShareMoneyPresenter) mPresenter).loadShareMoney(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the superclass first and then to the share SDK.
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the UMeng share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
