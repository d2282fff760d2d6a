// Stand-in for the Tencent GDT ad SDK (not served): only the members this app calls; no ad is ever served.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /** Lays out the ad's content; with no ad there is nothing to show. */
    public void render() {
    }
}
