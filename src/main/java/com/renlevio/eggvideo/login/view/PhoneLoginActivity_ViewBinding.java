/*
 * Connects PhoneLoginActivity's annotated fields and its onViewClicked handler to the views under
 * a given root. The constructor looks up each id, casts it and assigns it straight into the
 * target's fields. The back, find_password and next views get debouncing listeners that forward to
 * onViewClicked and are kept in fields. unbind reverses this by nulling every target field,
 * detaching those listeners and dropping the target, and it may run only once.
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

/**
 * The type parameter lets the same binding serve subclasses of PhoneLoginActivity.
 */
public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are gone.
     */
    protected T target;

    /**
     * This and the next two fields are kept only so unbind can remove their click listeners.
     */
    private View backView;

    private View nextView;

    private View findPasswordView;

    @UiThread
    public PhoneLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handlers are found and cast in one step and need no stored
        // reference.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvNoSend = Utils.findRequiredViewAsType(source, R.id.tv_noSend, "field 'tvNoSend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.find_password, "field 'mFindPassword' and method 'onViewClicked'");
        target.mFindPassword = Utils.castView(view, R.id.find_password, "field 'mFindPassword'", TextView.class);
        findPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llResend = Utils.findRequiredViewAsType(source, R.id.llResend, "field 'llResend'", LinearLayout.class);
        target.loginSpin = Utils.findRequiredViewAsType(source, R.id.login_spin, "field 'loginSpin'", SpinKitView.class);
        target.mLoginRe = Utils.findRequiredViewAsType(source, R.id.login_re, "field 'mLoginRe'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.phoneRegistration, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.etCode = null;
        target.tvNoSend = null;
        target.mFindPassword = null;
        target.ivNext = null;
        target.llResend = null;
        target.loginSpin = null;
        target.mLoginRe = null;
        target.mTitle = null;

        // Detaching the listeners stops the views from holding the target through the anonymous
        // listeners after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
