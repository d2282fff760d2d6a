/*
 * Standard JZ video player whose drag-to-seek progress popup is suppressed; all other player
 * behaviour comes unchanged from JZVideoPlayerStandard.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

public class MyVideoPlayer extends JZVideoPlayerStandard {
    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showProgressDialog(float x, String title, int duration, String text, int length) {// 不调用父类实现，只重置 mChangePosition 标志
        mChangePosition = false;
    }
}
