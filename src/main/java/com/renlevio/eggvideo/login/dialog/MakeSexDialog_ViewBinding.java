/*
 * Fills the dialog's two button fields from a source view and clears them again on unbind. Each
 * binding can be unbound once; a second unbind throws.
 */
package com.renlevio.eggvideo.login.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlevio.eggvideo.R;

public class MakeSexDialog_ViewBinding<T extends MakeSexDialog> implements Unbinder {
    protected T target;

    @UiThread
    public MakeSexDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the id is missing from the
        // source view or the view found there is not a Button.
        target.think = Utils.findRequiredViewAsType(source, R.id.think, "field 'think'", Button.class);
        target.dialogConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_confirm,
                "field 'dialogConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, so this check makes a repeated call fail
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.think = null;
        target.dialogConfirm = null;

        this.target = null;
    }
}
