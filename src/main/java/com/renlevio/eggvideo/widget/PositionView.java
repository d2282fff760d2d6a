/*
 * Compound row that inflates R.layout.it_position into itself and fills a name, an image, a sex
 * and age text, a distance and an rp text from XML attributes read by index. The constructor
 * applies the attribute values once, and the setters later replace single fields. hideExtras hides
 * the image, the sex text and the rp text while keeping the name and distance visible.
 */
package com.renlevio.eggvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

public class PositionView extends LinearLayout {

    private TextView nameText,rpText,distanceText,sexText;
    private ImageView sexImage;


    public PositionView(Context context) {
        this(context,null);
    }


    public PositionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.it_position,this,true);
        nameText = (TextView)findViewById(R.id.posi_name);
        sexText = (TextView)findViewById(R.id.posi_sex_text);
        sexImage = (ImageView)findViewById(R.id.posi_sex_image);
        distanceText = (TextView)findViewById(R.id.it_distance);
        rpText = (TextView)findViewById(R.id.rp_text);

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PositionView);
        String name = tArray.getString(0);
        // Without an image attribute the launcher icon is used; it is set as the background, not
        // the image source.
        int image = tArray.getResourceId(1,R.mipmap.ic_launcher);
        String sexAge = tArray.getString(2);
        String distance = tArray.getString(3);
        String rp = tArray.getString(4);

        if (name != null){
            nameText.setText(name);
        }else {
            nameText.setText("");
        }

        sexImage.setBackgroundResource(image);

        if (sexAge != null){
            sexText.setText(sexAge);
        }else {
            sexText.setText("");
        }

        // Unlike name and sex, distance and rp are set without a null check; TextView shows empty
        // text for null.
        distanceText.setText(distance);

        rpText.setText(rp);

        // Recycling returns the TypedArray to the pool, so it must not be read after this line.
        tArray.recycle();
    }

    public void setTextName(String name){
        // Each text setter ignores null or empty input and keeps the previous text, so a field
        // cannot be cleared through it.
        if (!TextUtils.isEmpty(name)){
            nameText.setText(name);
        }
    }
    public void setResourceId(int id){
        // Resource id 0 means no resource and is ignored, leaving the current background.
        if(id != 0){
            sexImage.setBackgroundResource(id);
        }
    }

    public void hideExtras() { // 隐藏扩展字段
        sexImage.setVisibility(GONE);
        sexText.setVisibility(GONE);
        rpText.setVisibility(GONE);
    }

    public void setTextSex_text(String sex_text){
        if (!TextUtils.isEmpty(sex_text)){
            sexText.setText(sex_text);
        }
    }
    public void setIt_Distance1(String distance){
        if (!TextUtils.isEmpty(distance)){
            distanceText.setText(distance);
        }
    }
    public void setRp_text1(String rp){
        if (!TextUtils.isEmpty(rp)){
            rpText.setText(rp);
        }
    }
}
