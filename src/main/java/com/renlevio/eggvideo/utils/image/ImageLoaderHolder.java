/*
 * Hands a URL to Glide, which loads the image asynchronously into the ImageView and ties the
 * request to the context's lifecycle.
 */
package com.renlevio.eggvideo.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderHolder {

    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
