/*
 * Compound row that inflates R.layout.it_music into itself and fills a title and a bottom line
 * from styled XML attributes. The constructor reads the title, the bottom text and its color by
 * index, and hides the view with id view1 when the title equals "音乐风格". Later setters change the
 * bottom text, or, for rows titled "个性签名", swap it for a separate signature text.
 */
package com.renlevio.eggvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class PersonalView extends LinearLayout {

    private TextView titleText,bottomText,signatureText;
    private View view;
    /**
     * Title read from XML; the signature setter compares against it, so it has to be set for that
     * setter to be called.
     */
    private String style;


    public PersonalView(Context context) {
        this(context,null);
    }


    public PersonalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the layout's views children of the row, so findViewById on this
        // finds them.
        inflater.inflate(R.layout.it_music,this,true);
        titleText = (TextView)findViewById(R.id.music_text1);
        bottomText = (TextView)findViewById(R.id.music_text2);
        signatureText = (TextView)findViewById(R.id.music_text3);
        view = findViewById(R.id.view1);

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalView);
        // Attributes are read by index into the styleable array; index 3 is read below and its
        // value discarded.
        style = tArray.getString(0);
        String bottomTextcontent = tArray.getString(1);
        tArray.getString(3);
        // Without a color attribute the bottom text uses the opaque dark gray 0xFF141414.
        int bottomTextcolor = tArray.getInt(2,Color.parseColor("#FF141414"));

        if (style != null){
            titleText.setText(style);
        }else {
            titleText.setText("");
        }
        if (bottomTextcontent != null){
            bottomText.setText(bottomTextcontent);
        }else {
            bottomText.setText("");
        }
        bottomText.setTextColor(bottomTextcolor);
        // Comparing the literal first would also avoid the null case, which is already guarded
        // here.
        if (style != null && style.equals("音乐风格")){
            view.setVisibility(GONE);
        }
        tArray.recycle();
    }
    public void setbottomTextContent(String bottomTextContent){
        // Null or empty input is ignored, so this setter cannot clear the bottom text.
        if(!TextUtils.isEmpty(bottomTextContent)){
            bottomText.setText(bottomTextContent);
        }
    }
    public void setPersonalView_signature(String signature_bottomTextContent){
        // equals is called on style, so the row must have had its title attribute set.
        if (style.equals("个性签名")){
            if(!TextUtils.isEmpty(signature_bottomTextContent)){
                // Hides the bottom line and shows the signature line in its place; empty input
                // changes neither.
                bottomText.setVisibility(GONE);
                signatureText.setVisibility(VISIBLE);
                signatureText.setText(signature_bottomTextContent);
            }
        }
    }
    /**
     * Returns the bottom line's current text, even when the signature line is the one shown.
     */
    public String getBottomText(){
        return bottomText.getText().toString();
    }
}
