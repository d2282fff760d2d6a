/*
 * Package-private popup that inflates course_popupwindow with no animations and no tap-to-dismiss
 * view, and adds no behaviour of its own. The second constructor passes an explicit width and
 * height to the base class.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.renlevio.eggvideo.R;

class CoursePopup extends razerdp.basepopup.BasePopupWindow {
    public CoursePopup(Context context) {
        super(context);
    }

    public CoursePopup(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.course_popupwindow);
    }

    @Override
    public View initAnimaView() {
        return null;
    }
}
