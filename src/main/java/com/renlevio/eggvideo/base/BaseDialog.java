/*
 * A Dialog that calls the hook onTouchOutside when a touch lands outside its window. It then lets
 * the normal Dialog touch handling run.
 */
package com.renlevio.eggvideo.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dialog that reports a touch outside its window through onTouchOutside().
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Called on a touch outside the dialog window; the default cancel-on-touch-outside still follows.
     */
    protected void onTouchOutside() {
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        View decor = getWindow().getDecorView();
        // ACTION_OUTSIDE arrives only when the window watches outside touches. The bounds test
        // also catches an ACTION_DOWN past the decor view. For example, x=-3 or x greater than the
        // width counts, while x equal to the width does not.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE || (event.getAction() == MotionEvent.ACTION_DOWN
                && (event.getX() < 0 || event.getY() < 0 || event.getX() > decor.getWidth() || event.getY() > decor.getHeight()))) {
            // The hook runs while the dialog is still shown, because any cancel comes later, from
            // super.onTouchEvent.
            onTouchOutside();
        }
        return super.onTouchEvent(event);
    }
}
