/*
 * ButterKnife binding for LoginActivity: the constructor looks up every @BindView id in the source
 * view, casts it and stores it in the activity's fields, and hooks iv_next and tv1_protocol to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners and may run
 * only once. The two clickable views are also kept in this object's own fields so their listeners
 * can be detached after the activity's fields are nulled.
 */
package com.renlevio.eggvideo.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.renlevio.eggvideo.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Null after unbind; a second unbind throws.
     */
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still reach these views to remove their
     * listeners.
     */
    private View ivNextView;
    private View tv1ProtocolView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has another type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        target.ivSina = Utils.findRequiredViewAsType(source, R.id.iv_sina, "field 'ivSina'", ImageView.class);
        target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_otherLogin, "field 'llOtherLogin'", LinearLayout.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);

        // Clickable views are fetched as plain View first so the same reference gets both the cast
        // field and the listener; the description names field and method for the error message.
        View view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);

        ivNextView = view;

        // The debouncing listener drops clicks that arrive before the previous one has finished,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.llGotoPhone = Utils.findRequiredViewAsType(source, R.id.ll_gotoPhone, "field 'llGotoPhone'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.tv1_protocol, "field 'tv1_protocol' and method 'onViewClicked'");
        target.tv1_protocol = Utils.castView(view, R.id.tv1_protocol, "field 'tv1_protocol'", TextView.class);
        tv1ProtocolView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These three views get no click binding; mBackView's listener is set in
        // LoginActivity.onCreate.
        target.loginSpin=Utils.findRequiredViewAsType(source, R.id.login_spin, "field 'loginSpin'", SpinKitView.class);
        target.login_text= Utils.findRequiredViewAsType(source, R.id.login_text, "field 'login_text'", TextView.class);

        target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.ivWechat = null;
        target.ivQq = null;
        target.ivSina = null;
        target.llOtherLogin = null;
        target.tvProtocol = null;
        target.ivNext = null;
        target.llGotoPhone = null;
        target.tv1_protocol = null;
        target.loginSpin = null;
        target.login_text = null;
        target.mBackView = null;

        // Listeners are removed through the kept views because the target's ivNext and
        // tv1_protocol were nulled above.
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        tv1ProtocolView.setOnClickListener(null);
        tv1ProtocolView = null;

        this.target = null;
    }
}
