/*
 * A LinearLayout row that inflates the vertical_item layout into itself and fills it from XML
 * attributes. It shows a content text, an optional details text, and either a trailing icon or a
 * bottom text, chosen once by showBottomText.
 */
package com.renlevio.eggvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class HorizontalItemView extends LinearLayout {
    private ImageView arrowIcon;
    private TextView detailsText;
    private TextView bottomText;
    private boolean showBottomText;

    public HorizontalItemView(Context context) {
        this(context, null);
    }

    public HorizontalItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.vertical_item, this, true);
        TextView contexText = (TextView) inflate.findViewById(R.id.tv_content);
        arrowIcon = (ImageView) inflate.findViewById(R.id.iv_arrow);
        detailsText = (TextView) inflate.findViewById(R.id.tv_details);
        bottomText = (TextView) inflate.findViewById(R.id.tv_bottom);

        // Indices 0 to 4 are positions in the HorizontalItemView styleable; a missing icon
        // defaults to ic_launcher and a missing flag to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalItemView);
        String contexts = typedArray.getString(0);
        String details = typedArray.getString(1);
        int arrowDrawable = typedArray.getResourceId(2, R.mipmap.ic_launcher);
        String bottomTexts = typedArray.getString(3);
         showBottomText = typedArray.getBoolean(4,false);

        contexText.setText(contexts);
        // A null or empty details value is shown as an empty string, while the content text is set
        // as read.
        detailsText.setText(TextUtils.isEmpty(details) ? "" : details);
        arrowIcon.setImageResource(arrowDrawable);

        // The icon and the bottom text exclude each other: with the flag the bottom text shows and
        // the icon is gone; otherwise the reverse.
        if (showBottomText) {
            bottomText.setText(bottomTexts);
            bottomText.setVisibility(VISIBLE);
            arrowIcon.setVisibility(GONE);
        }else {
            arrowIcon.setVisibility(VISIBLE);
            bottomText.setVisibility(GONE);
        }
        typedArray.recycle();
    }
    public void setBottomText(String text){
        // Changes the text only when the row was declared with showBottomText, since otherwise the
        // bottom text view is gone.
        if (showBottomText) {
            bottomText.setText(text);
        }
    }
}
