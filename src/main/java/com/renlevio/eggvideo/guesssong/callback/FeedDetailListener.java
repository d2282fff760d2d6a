/*
 * Single-method callback that receives a loaded FeedDetailBean.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.guesssong.bean.FeedDetailBean;

public interface FeedDetailListener {
    void onFeedDetailLoaded(FeedDetailBean feedDetailBean);
}
