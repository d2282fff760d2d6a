/*
 * Toolbar that inflates its own layout of back, share and setting icons plus a title, and passes
 * icon clicks to one ToolBarEventListener. The toolbar itself handles clicks for all three icons
 * and routes them by view id in onClick. The title and setting views are exposed so callers can
 * change their text or state.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlevio.eggvideo.R;

/**
 * 描述： 自定义ToolBar
 */

public class MyToolBar extends Toolbar implements View.OnClickListener {

    private TextView titleView;
    private ImageView settingView;
    /**
     * This receives all three icon events and must be set before the user can click, since onClick
     * calls it without a null check.
     */
    private ToolBarEventListener listener;

    public void setOnToolBarEventListener(ToolBarEventListener listener) {
        this.listener = listener;
    }

    public MyToolBar(Context context) {
        super(context);
        initView(context);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor. The inflated layout is added at full width and centred
     * horizontally inside the toolbar.
     */
    public void initView(Context context) {
        View itemView = View.inflate(context, R.layout.my_toolbar_layout, null);
        addView(itemView, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        itemView.findViewById(R.id.iv_back).setOnClickListener(this);
        itemView.findViewById(R.id.iv_user_share).setOnClickListener(this);
        settingView = itemView.findViewById(R.id.iv_user_setting);
        settingView.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    public TextView getTextTitle() {
        return titleView;
    }

    public ImageView getSettingView() {
        return settingView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored; only the three icons registered in initView send
        // clicks here.
        switch (v.getId()) {
            case R.id.iv_back:
                listener.onBackClick();
                break;
            case R.id.iv_user_share:
                listener.onShareClick();
                break;
            case R.id.iv_user_setting:
                listener.onSettingClick();
                break;
        }
    }

    /**
     * Each method matches one icon and is called on the main thread from onClick.
     */
    public interface ToolBarEventListener {
        void onBackClick();

        void onShareClick();

        void onSettingClick();
    }
}
