// Stand-in for Umeng share (not served): only the members this app calls; shares and sign-ins reach no platform.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public CompressStyle compressStyle;

    /**
     * The constructors keep nothing in this stub; Umeng's UMImage holds the given bitmap, URL or
     * resource and sends it with the share.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public enum CompressStyle {
        SCALE
    }
}
