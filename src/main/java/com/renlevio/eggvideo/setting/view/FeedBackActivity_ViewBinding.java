/*
 * Wires six views of the feedback screen to fields of a FeedBackActivity and sends all their
 * clicks to its single onViewClicked method. The constructor looks up each view by id in the given
 * source, casts it into the matching target field, keeps the raw view and attaches a debounced
 * click listener. unbind reverses each of these steps. A binding can be unbound only once, because
 * a second unbind throws.
 */
package com.renlevio.eggvideo.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    /**
     * Held so unbind can clear the target's fields, then set to null at the end of unbind, which
     * is how a repeated call is detected.
     */
    protected T target;

    /**
     * Raw view references are kept apart from the target's fields so unbind can still detach each
     * click listener after those fields are nulled.
     */
    private View feeBackView;
    private View ivReportView;
    private View relativeView;
    private View opinionView;
    private View layoutView;
    private View myCommentView;

    @UiThread
    public FeedBackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this description, when the id is missing from source. A
        // layout lacking any of the six ids therefore fails here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.fee_back, "field 'feeBack' and method 'onViewClicked'");
        target.feeBack = Utils.castView(view, R.id.fee_back, "field 'feeBack'", ImageView.class);
        feeBackView = view;
        // Every listener forwards to the same onViewClicked, so the target must tell the views
        // apart, for example by the clicked view's id. The debouncing base ignores repeat clicks
        // that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onViewClicked'");
        target.ivReport = Utils.castView(view, R.id.iv_report, "field 'ivReport'", ImageView.class);
        ivReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        view = Utils.findRequiredView(source, R.id.relative, "field 'relative' and method 'onViewClicked'");
        target.relative = Utils.castView(view, R.id.relative, "field 'relative'", RelativeLayout.class);
        relativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        view = Utils.findRequiredView(source, R.id.opinion, "field 'opinion' and method 'onViewClicked'");
        target.opinion = Utils.castView(view, R.id.opinion, "field 'opinion'", TextView.class);
        opinionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onViewClicked'");
        target.layout = Utils.castView(view, R.id.layout, "field 'layout'", RelativeLayout.class);
        layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        view = Utils.findRequiredView(source, R.id.my_comment, "field 'myComment' and method 'onViewClicked'");
        target.myComment = Utils.castView(view, R.id.my_comment, "field 'myComment'", TextView.class);
        myCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws here instead of touching the view
        // references that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.feeBack = null;
        target.ivReport = null;
        target.relative = null;
        target.opinion = null;
        target.layout = null;
        target.myComment = null;

        // Each anonymous listener captures target, so leaving them attached would keep the
        // activity reachable from its views.
        feeBackView.setOnClickListener(null);
        feeBackView = null;
        ivReportView.setOnClickListener(null);
        ivReportView = null;
        relativeView.setOnClickListener(null);
        relativeView = null;
        opinionView.setOnClickListener(null);
        opinionView = null;
        layoutView.setOnClickListener(null);
        layoutView = null;
        myCommentView.setOnClickListener(null);
        myCommentView = null;

        // Cleared last, after every other reference, so the null check above marks the binding as
        // fully released.
        this.target = null;
    }
}
