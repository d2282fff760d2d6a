// Stand-in for the youdao ad SDK, which can't be had: only the members the bundled youdao files call; no ad ever loads.
package com.youdao.sdk.other;

import android.content.Context;
import android.view.View;

import com.youdao.sdk.nativeads.NativeResponse;

import java.util.WeakHashMap;

public class ImpressionTracker {
    private final WeakHashMap<View, NativeResponse> trackedViews = new WeakHashMap<>();
    private boolean enabled;

    public ImpressionTracker(Context context) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addView(View view, NativeResponse response) {
        if (enabled) {
            trackedViews.put(view, response);
        }
    }

    public void removeView(View view) {
        trackedViews.remove(view);
    }
}
