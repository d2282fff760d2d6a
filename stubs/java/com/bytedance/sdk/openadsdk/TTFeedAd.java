// Stand-in for the Pangle ad SDK (not served): only the members this app calls; no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTFeedAd {
    int getImageMode();

    List<TTImage> getImageList();

    String getTitle();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    View getAdView(boolean isMute, boolean isAutoPlay);

    int getInteractionType();

    void setActivityForDownloadApp(Activity activity);

    DownloadStatusController getDownloadStatusController();

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdCreativeClick(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }
}
