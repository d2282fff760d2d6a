// Stand-in for Umeng share (not served): only the members this app calls; shares and sign-ins reach no platform.
package com.umeng.socialize.media;

public class UMVideo {
    public UMVideo(String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
