/*
 * Shows a fixed-size hint dialog that displays a song title, closed by its back view. Both views
 * are looked up in onCreate. setSongTitle writes to the view found there, so it has an effect only
 * after the dialog has been created, for example after show().
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;

public class OtherSongHintDialog extends Dialog {

    public Activity activity;
    private TextView songTitleView;
    public OtherSongHintDialog(@NonNull Activity context) {
        super(context);
        this.activity=context;
    }

    public OtherSongHintDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context,themeResId);
        this.activity=context;
    }

    protected OtherSongHintDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Every constructor stores the activity, which is later used to inflate the layout and
        // convert dp to pixels.
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_othersongh,null);
        setContentView(view);
         // Kept as a field so that setSongTitle can reach it after creation.
         songTitleView = (TextView)view.findViewById(R.id.yoursong_title);
        Window window=this.getWindow();
        WindowManager.LayoutParams attr=window.getAttributes();
        // The dialog is set to 270 by 220 dp, converted to pixels for the current screen density.
        attr.height= DensityUtils.dp2px(activity,220);
        attr.width=DensityUtils.dp2px(activity,270);
        window.setAttributes(attr);
       view.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dismiss();
           }
       });
       view.findViewById(R.id.dialog_but).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           }
       });
    }

    /**
     * A null title is ignored and the text already shown stays; before onCreate has run,
     * songTitleView is still null.
     */
    public void setSongTitle(String title){
        if (title!=null ){
            songTitleView.setText(title);
        }
    }


}
