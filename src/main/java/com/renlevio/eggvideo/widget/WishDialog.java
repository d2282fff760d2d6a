/*
 * Shows a wish card with a date, an author, a song name in 《》 and a title built from the logged-in
 * user's nickname. setInfo only stores the values, and onCreate copies them into the views.
 * setInfo must therefore be called before the first show(); later calls do not update views that
 * were already filled. The back and share buttons are exposed through getters so callers can
 * attach their own handlers. Those getters return null until onCreate has run.
 */
package com.renlevio.eggvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.UserUtils;

public class WishDialog extends Dialog {
    private Context context;

    private Button backButton;
    private Button shareButton;
    private TextView dateText;
    private TextView authorText;
    private TextView songNameText;
    private TextView titleText;
    private String date;
    private String author;
    private String songName;
    public WishDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public WishDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Only the themed constructor makes the dialog non-cancelable; the single-argument
        // constructor keeps the default.
        this.setCancelable(false);
    }

    protected WishDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Stores the values for onCreate to apply; songName decides whether any of them are shown.
     */
    public void setInfo(String dateStr,String authorStr,String songNameStr){
        date  = dateStr;
        author = authorStr;
        songName = songNameStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xinyuanping, null);
        setContentView(view);

        backButton = (Button) view.findViewById(R.id.xyp_back);
        shareButton = (Button) view.findViewById(R.id.xyp_share_it);
        dateText = (TextView) view.findViewById(R.id.xyp_date);
        authorText= (TextView) view.findViewById(R.id.xyp_author);
        songNameText = (TextView) view.findViewById(R.id.xyp_name);
        titleText = (TextView) view.findViewById(R.id.xyp_title);
        // When songName is null, all four views keep their layout defaults, even if a date and an
        // author were set.
        if(songName!=null) {
            dateText.setText(date);
            // For example, "Song" is shown as "《Song》".
            songNameText.setText("《" + songName + "》");
            authorText.setText(author);
            // The title comes from UserUtils at creation time, not from setInfo.
            titleText.setText(UserUtils.getUserInfo(context).getNickname() + "的心愿");
        }
    }

    /**
     * Null until onCreate has run; callers attach their click handling here.
     */
    public Button getBackButton(){
        return backButton;
    }
    public Button getShareButton(){
        return shareButton;
    }
}
