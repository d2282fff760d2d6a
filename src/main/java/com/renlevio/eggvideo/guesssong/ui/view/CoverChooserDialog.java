/*
 * Shows a dialog holding a horizontal strip of video frames and reports the path of the frame the
 * user selects. showDialog builds the window and a fresh VideoEditAdapter. appendVideoInfos then
 * feeds the same items to that adapter and to editInfos, so list positions map onto paths. Moving
 * the selection stores the path in selectedPath and calls CoverSelectCallback at once; the save
 * button sends the stored path again and closes the dialog.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.adapter.VideoEditAdapter;
import com.renlevio.eggvideo.guesssong.bean.VideoEditInfo;
import com.renlevio.eggvideo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CoverChooserDialog implements View.OnClickListener {
    private View contentView;
    private AlertDialog dialog;
    private Context context;
    private VideoEditAdapter adapter;
    private AutoLocateHorizontalView coverList;
    /**
     * Stays empty until a selection is made. showDialog does not reset it, so a path from an
     * earlier showing still counts for the save button.
     */
    private String selectedPath = "";
    private List<VideoEditInfo> editInfos = new ArrayList<>();
    private CoverSelectCallback callback;

    public CoverChooserDialog(Context context,CoverSelectCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //显示Dialog
    public void showDialog(Activity activity, float sizeRatio, int gravity, boolean showAnimation, boolean isCancel) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_cover, null);
        dialog = new AlertDialog.Builder(context).create();
        // An AlertDialog installs its own layout when it is first shown. Showing it first lets the
        // setContentView call below replace that layout.
        dialog.show();
        dialog.setCancelable(isCancel);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Example: sizeRatio 0.8 on a 1080 px wide display gives 864 px; the height is left as it
        // was.
        int width = (int) (display.getWidth() * sizeRatio);
        lp.width = width;//宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(gravity);
        if (showAnimation) {
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        }
        dialog.setCanceledOnTouchOutside(isCancel);
        dialog.getWindow().setContentView(contentView);

        contentView.findViewById(R.id.tv_save_cover).setOnClickListener(this);

        coverList = (AutoLocateHorizontalView) contentView.findViewById(R.id.rv_chooser_cover);
        coverList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created here, so appendVideoInfos works only after showDialog. Each call
        // makes a new adapter and empties editInfos so both start in step.
        adapter = new VideoEditAdapter(context);
        editInfos.clear();
        coverList.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void onSelectedPositionChanged(int position) {
                // -1 means no item is selected; the guard keeps editInfos.get from receiving a
                // negative index.
                if (position != -1) {
                    selectedPath = editInfos.get(position).getPath();
                    callback.onCoverSelected(selectedPath);
                }
            }
        });
        coverList.setNestedScrollingEnabled(false);
        coverList.getItemAnimator().setChangeDuration(0L);
        coverList.setAdapter(adapter);
    }

    public void dismissDialog() {
        // dialog is null until showDialog has run, so this is a no-op before the first showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_cover:
                // Both branches close the dialog; only a non-empty path triggers the callback.
                if (!TextUtils.isEmpty(selectedPath)) {
                    callback.onCoverSelected(selectedPath);
                    //保存图片关闭弹窗
                    dismissDialog();
                } else {
                    ToastUtil.showSingleToast(context, "还没有选择封面");
                    dismissDialog();
                }
                break;
        }
    }

    public void appendVideoInfos(List<VideoEditInfo> editInfos) {
        // Both lists receive the same items in the same order, so adapter position p corresponds
        // to editInfos.get(p) in the selection listener.
        this.editInfos.addAll(editInfos);
        adapter.addVideos(editInfos);
    }

    public interface CoverSelectCallback {
        void onCoverSelected(String path);
    }

}
