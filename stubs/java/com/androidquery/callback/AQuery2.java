// Stand-in for AQuery2 (not served): only the members this app calls.
package com.androidquery.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Picks a view with id(), then acts on it: image() loads a picture from a URL into it. */
public class AQuery2 {
    private final Context context;
    private View view;

    public AQuery2(Context context) {
        this.context = context;
    }

    public AQuery2 id(View view) {
        this.view = view;
        return this;
    }

    public AQuery2 image(String url) {
        if (view instanceof ImageView) {
            Glide.with(context).load(url).into((ImageView) view);
        }
        return this;
    }
}
