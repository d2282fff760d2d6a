/*
 * Nests two callback interfaces: one reports a keyed image loaded into an ImageView, the other a
 * confirm or a selected text.
 */
package com.renlevio.eggvideo.login.callback;

import android.widget.ImageView;

public class ImageCallbacks {
    public interface ImageLoadListener{
        void  onImageLoaded(String key, ImageView imageView);
    }

    public interface TextCallback {
        void onConfirm();
        void onSelected(String text);
    }
}
