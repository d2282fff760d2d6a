/*
 * Bottom sheet dialog that keeps the view passed to setContentView. Each time the dialog starts,
 * it sets the sheet's peek height to four fifths of the screen height and anchors the sheet
 * top-centre. Content set by layout id goes through the non-overridden overload and leaves
 * contentView null, so no adjustment happens.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renlevio.eggvideo.guesssong.helper.ScreenUtils;

public class SheetDialog extends BottomSheetDialog {

    private Context context;
    private View contentView;

    public SheetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        adjustSheetLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentView = view;
    }

    /**
     * The parent must be the sheet container inside a CoordinatorLayout, or the cast or
     * BottomSheetBehavior.from fails. The division runs first and truncates: height 1920 gives
     * 384*4=1536, and 1921 also gives 1536.
     */
    private void adjustSheetLayout() {
        if (contentView != null) {
            View parent = (View) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            behavior.setPeekHeight(ScreenUtils.loadScreenHeight(context)/5*4);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            parent.setLayoutParams(params);
        }
    }
}
