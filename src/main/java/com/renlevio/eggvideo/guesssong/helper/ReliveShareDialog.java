/*
 * Shows the dialog for sharing the relive code and, after a share succeeds, asks a GameInfoLoader
 * for the updated game info. showDialog must run before a share finishes, because it builds the
 * dialog and creates reliveHelper, which shareListener's onResult calls. setShareBitmap supplies
 * the image that the three share buttons send through ShareUtils. onResult calls the loader only
 * when DateUtils reports the first share today for the user's relive code, then records today. The
 * loader answers through onGameInfo, which stores the new life count, or through
 * onGameRecordError; both close the dialog.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserInfoManager;
import com.renlevio.eggvideo.guesssong.bean.QueryGameInfoBean;
import com.renlevio.eggvideo.guesssong.presenter.GameInfoLoader;
import com.renlevio.eggvideo.utils.ClickUtil;
import com.renlevio.eggvideo.utils.DateUtils;
import com.renlevio.eggvideo.utils.ShareUtils;
import com.renlevio.eggvideo.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ReliveShareDialog implements  View.OnClickListener,
        GameInfoLoader.GameInfoLoaderView{
    /**
     * Used for inflating, building the dialog, toasts and every share call.
     */
    private Context context;
    // 填充布局
    private View dialogView;
    /**
     * Stays null until setShareBitmap is called; it is passed as is to whichever platform is
     * tapped.
     */
    private Bitmap shareBitmap;
    // 弹出对话框
    private AlertDialog dialog;
    /**
     * Created at the end of showDialog with this as its view, so its results come back to
     * onGameInfo or onGameRecordError.
     */
    private GameInfoLoader reliveHelper;

    public ReliveShareDialog(Context context)
    {
        this.context = context;
    }
    /**
     * @param activity
     *            用于屏幕分辨率的计算
     * @param res
     *            自定义弹出布局
     * @param a
     *            弹出框宽度占屏幕比例
     * @param b
     *            未使用
     * @param location
     *            弹出框显示位置
     * @param windowstyle
     *            是否有过渡动画
     * @param touchoutside
     *            是否点击屏幕取消弹出框
     */
    public void showDialog(Activity activity, int res, float a, float b,
                           int location, boolean windowstyle, boolean touchoutside) {
        // Inflated with no parent, so its size comes from the window settings applied below.
        dialogView = LayoutInflater.from(context).inflate(res, null);
        dialog = new AlertDialog.Builder(context).create();
        // Shown first so the dialog's own window is set up before setContentView below replaces
        // its content with dialogView.
        dialog.show();
        // The same flag also decides outside-touch cancelling further down, so back-key and touch
        // cancelling always match.
        dialog.setCancelable(touchoutside);
        TextView tv_user_bind_number = (TextView) dialogView.findViewById(R.id.tv_user_bind_number);
        // Shows the current user's relive code, the same key later used for the once-a-day share
        // check.
        tv_user_bind_number.setText(UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode());
        View iv_zoom_win = dialogView.findViewById(R.id.first_qqzoom);
        iv_zoom_win.setOnClickListener(this);
        View iv_sina = dialogView.findViewById(R.id.first_sina);
        iv_sina.setOnClickListener(this);
        View iv_moments= dialogView.findViewById(R.id.first_moments);
        iv_moments.setOnClickListener(this);
        View img_close = dialogView.findViewById(R.id.first_img_close);
        img_close.setOnClickListener(this);
        // 对话框
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A transparent background lets the inflated layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // 获取屏幕宽度
        Display dis = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is a fraction of the screen, for example 1080 px × 0.8 = 864 px. The height is
        // left as it was, and b is never read.
        p.width = (int) (dis.getWidth() * a);
        //将属性设置给窗体
        dialog.getWindow().setAttributes(p);
        // location is a Gravity value, such as bottom or centre.
        dialog.getWindow().setGravity(location);
        // 显示动画
        if (windowstyle) {
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        }
        dialog.setCanceledOnTouchOutside(touchoutside);

        dialog.getWindow().setContentView(dialogView);

        // Each showDialog call creates a new loader that reports to this instance.
        reliveHelper = new GameInfoLoader(this);
    }

    @Override
    public void onClick(View v) {
        // The three share buttons send the same shareBitmap to different platforms through
        // shareListener. The close button ignores taps that ClickUtil counts as too fast.
        switch (v.getId())
        {
            case R.id.first_qqzoom:
                ShareUtils.shareImage(context, SHARE_MEDIA.QZONE, shareListener,shareBitmap);
                break;
            case R.id.first_sina:
                ShareUtils.shareImage(context, SHARE_MEDIA.SINA, shareListener,shareBitmap);
                break;
            case R.id.first_moments:
                ShareUtils.shareImage(context, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener,shareBitmap);
                break;
            case R.id.first_img_close:
                if (!ClickUtil.isFastClick()){
                    dialog.dismiss();

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onGameInfo(QueryGameInfoBean bean) {
        ToastUtil.showSingleToast(context,"分享成功，获得一张复活卡");
        // Stores the life count from the response body through UserInfoManager before the dialog
        // closes.
        UserInfoManager.getInstance().setReliveCardCount(bean.getDatabody().getLifeCount(),true);
        // dialog is only assigned in showDialog, so it can still be null here.
        if (dialog != null){
            dialog.dismiss();
        }
    }


    @Override
    public void onGameRecordError(int code, String msg) {
        if (dialog!=null){
            dialog.dismiss();
        }
        ToastUtil.showSingleToast(context,msg);
    }

    /**
     * Built when the object is constructed, but onResult calls reliveHelper, which exists only
     * after showDialog.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {

            // The daily check is keyed by the relive code, so each code can earn a card once per
            // day.
            if (DateUtils.isFirstShareToday(context, UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode())) {
                reliveHelper.loadGameInfo(context);
                // Today is saved right after the request is sent, before onGameInfo or
                // onGameRecordError comes back.
                DateUtils.saveShareRecord(
                        context,
                        UserInfoManager.getInstance().getUserInfo().getGuesssongReliveCode(),
                        DateUtils.getToday()
                );
            }else {
                ToastUtil.showSingleToast(context,"每日仅首次分享可获得复活卡");
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            // Shows the throwable's toString text in the toast.
            ToastUtil.showSingleToast(context,throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ToastUtil.showSingleToast(context,"取消分享");
        }
    };

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }
}
