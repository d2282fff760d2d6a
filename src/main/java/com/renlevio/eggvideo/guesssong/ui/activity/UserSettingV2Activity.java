/*
 * Shows a settings menu and reads the current cache size when it opens. The edit row opens
 * UserSettingActivity, the rating row opens this app's store page, and the clear row empties the
 * cache and re-reads its size. The remaining rows only show toasts. Clicks from all seven bound
 * views go to one handler that chooses by view id.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guesssong.helper.CacheUtils;
import com.renlevio.eggvideo.utils.ToastUtil;

public class UserSettingV2Activity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_edit_user_info)
    LinearLayout llEditUserInfo;
    @BindView(R.id.ll_give_feedback)
    LinearLayout llGiveFeedback;
    @BindView(R.id.ll_user_agreement)
    LinearLayout llUserAgreement;
    @BindView(R.id.ll_about_singer)
    LinearLayout llAboutSinger;
    @BindView(R.id.ll_like_singer)
    LinearLayout llLikeSinger;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_cache_totle)
    TextView tvCacheTotle;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_setting_v2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Any exception from sizing the cache is printed, and the label keeps its layout text.
        try {
            String total = CacheUtils.cacheSize(mContext);
            tvCacheTotle.setText(total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_back, R.id.ll_edit_user_info, R.id.ll_give_feedback, R.id.ll_user_agreement,
            R.id.ll_about_singer, R.id.ll_like_singer, R.id.ll_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_edit_user_info:
                openActivity(UserSettingActivity.class);
                break;
            case R.id.ll_give_feedback:
                ToastUtil.showSingleToast(mContext, "点击意见反馈");
                break;
            case R.id.ll_user_agreement:
                ToastUtil.showSingleToast(mContext, "点击用户协议");
                break;
            case R.id.ll_about_singer:
                ToastUtil.showSingleToast(mContext, "点击关于今日歌王");
                break;
            case R.id.ll_like_singer:
                ToastUtil.showSingleToast(mContext, "给今日歌王好评");
                // Opens the store page for this package through a market: uri. If no app can
                // handle it, the exception is swallowed and only the toast appears.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(new Intent(Intent.ACTION_VIEW, uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.ll_clear_cache:
                CacheUtils.clearCache(mContext);
                // The size is read again 500 ms after clearing rather than at once; an error then
                // leaves the old label in place.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String total = CacheUtils.cacheSize(mContext);
                            tvCacheTotle.setText(total);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
                break;
        }
    }
}
