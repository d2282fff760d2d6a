/*
 * Base class for screens that only need a layout: onCreate stores the activity as mContext and
 * inflates the layout the subclass names.
 */
package com.renlevio.eggvideo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the plain screens that need no presenter: it sets the content view before the subclass
 * looks up its views.
 */
public abstract class BaseActivity1 extends AppCompatActivity {
    protected Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Views exist only after this line, so subclasses must call super.onCreate before
        // findViewById.
        setContentView(provideContentViewId());
    }

    /**
     * @return a layout id
     */
    protected abstract int provideContentViewId();
}
