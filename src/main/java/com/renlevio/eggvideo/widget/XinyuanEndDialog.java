/*
 * Shows an end-of-wish dialog with the user's avatar, name, song name and wish text. Callers store
 * the data with setDialogData and then show the dialog. onCreate inflates the layout, looks up the
 * views and copies the stored values into them once, so data set after the first show does not
 * reach the views. The share and return buttons are exposed through getters so the caller can
 * attach listeners, and they stay null until onCreate has run.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class XinyuanEndDialog extends Dialog {
    private String wish;
    private String shareUrl;
    private String songName;
    private String userName;
    private String avatarUrl;

    private Context activity;
    private Button shareButton;
    private Button returnButton;
    private Button viewButton;
    private CircleImageView avatarView;
    private TextView nameView,songNameView,promptView,wishView;


    public XinyuanEndDialog(@NonNull Activity context) {
        super(context);
        activity = context;

    }

    /**
     * Only this constructor marks the dialog non-cancelable; the other two leave cancelability as
     * the Dialog superclass sets it.
     */
    public XinyuanEndDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = context;
        this.setCancelable(false);
    }

    protected XinyuanEndDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;
    }

    public void setDialogData(String avatar, String name, String songname, String shareurl,String wish){
        avatarUrl = avatar;
        userName = name;
        songName = songname;
        shareUrl = shareurl;
        this.wish = wish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no parent passed, the layout root's own layout params are dropped and the dialog
        // window decides the sizing.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_xinyuanpingend, null);//加载布局
        this.setContentView(view);

        avatarView = view.findViewById(R.id.xinyuan_end_avatar);
        shareButton = view.findViewById(R.id.xinyuan_end_share_it);
        returnButton = view.findViewById(R.id.xinyuan_end_share_return);
        nameView = view.findViewById(R.id.xinyuan_end_name);
        songNameView = view.findViewById(R.id.xinyuan_end_singname);
        promptView = view.findViewById(R.id.xinyuan_end_prompt);
        wishView = view.findViewById(R.id.xinyuan_end_wish);
        viewButton = view.findViewById(R.id.xinyuan_end_view);

        // Glide loads avatarUrl asynchronously into the circular image view, using the activity
        // context held in the field.
        Glide.with(activity).load(avatarUrl).into(avatarView);
        nameView.setText(userName);
        songNameView.setText(songName);
        // The prompt is the user name followed by a fixed suffix; for example, "Ann" yields
        // "Ann的心愿", and a null name yields the text "null" before the suffix.
        promptView.setText(userName+"的心愿");
        wishView.setText(wish);
    }

    public Button getShareButton(){
        return shareButton;
    }

    public Button getReturnButton(){
        return returnButton;
    }
}
