/*
 * A base tip whose getView creates a new white 16 sp TextView from text on each call and keeps it
 * in tipView. Subclasses can change text before the view exists, or update tipView after it is
 * made.
 */
package com.renlevio.eggvideo.guide.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The tip a Guide shows beside its highlighted target.
 */
public class GuideComponent {
    protected TextView tipView;
    /**
     * Default text, used unless a subclass replaces it before getView.
     */
    protected String text = "点击任意位置继续";

    public View getView(Context context) {
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(16);
        tipView.setText(text);
        return tipView;
    }
}
