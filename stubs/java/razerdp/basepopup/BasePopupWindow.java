// Stand-in for BasePopup 1.x (not served): only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * A PopupWindow over the activity window. The view comes from onCreatePopupView() in the
 * constructor; the animated view, its show animation and the click-to-dismiss view are asked for
 * at each show, so subclasses may hand out fields they set after super().
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private final Context context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private boolean dismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    /** True while dismiss() runs, so that only back presses are held off by setBackPressEnable(false). */
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        popupView = onCreatePopupView();
        popupWindow = new PopupWindow(popupView, width, height, true) {
            @Override
            public void dismiss() {
                if (dismissing || backPressEnable) {
                    super.dismiss();
                }
            }
        };
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public View getDefaultClickToDismissView() {
        return popupView;
    }

    protected Animation getDefaultScaleAnimation() {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public BasePopupWindow setDismissWhenTouchOutside(boolean dismiss) {
        dismissWhenTouchOutside = dismiss;
        popupWindow.setOutsideTouchable(dismiss);
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    public void showPopupWindow() {
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissWhenTouchOutside) {
                        dismiss();
                    }
                }
            });
        }
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View animaView = initAnimaView();
        Animation animation = initShowAnimation();
        if (animaView != null && animation != null) {
            animaView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        dismissing = true;
        popupWindow.dismiss();
        dismissing = false;
    }

    @Override
    public void onDismiss() {
    }
}
