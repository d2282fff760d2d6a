/*
 * A LinearLayout that inflates the it_infor layout and shows a left and a right string, set first
 * from XML attributes and later through the two setters.
 */
package com.renlevio.eggvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class InformationView extends LinearLayout {
    private TextView left_text;
    private TextView right_text;
    public InformationView(Context context) {
        this(context,null);
    }

    public InformationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public InformationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View inflate = LayoutInflater.from(context).inflate(R.layout.it_infor, this, true);
        left_text = (TextView)inflate.findViewById(R.id.it_informatio_left);
        right_text = (TextView)inflate.findViewById(R.id.it_informatio_right);

        // Index 0 is the left text and 1 the right; a missing attribute is shown as an empty
        // string.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InformationView);
        String left_str = typedArray.getString(0);
        String right_str = typedArray.getString(1);

        left_text.setText(left_str == null ? "" : left_str);
        right_text.setText(right_str == null ? "" : right_str);
        typedArray.recycle();
    }
    public void setinformatio_left(String text){
        // Null or empty input is ignored, so these setters can't clear a text and the previous
        // value stays.
        if (!TextUtils.isEmpty(text)) {
            left_text.setText(text);
        }
    }
    public void setbinformatio_right(String text){
        if (!TextUtils.isEmpty(text)) {
            right_text.setText(text);
        }
    }
}
