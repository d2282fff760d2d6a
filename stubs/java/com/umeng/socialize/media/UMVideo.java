// Stand-in for Umeng share (not served): only the members this app calls; shares and sign-ins reach no platform.
package com.umeng.socialize.media;

public class UMVideo {
    /**
     * Nothing given to this stub is kept; Umeng's UMVideo carries its URL, title, thumb and
     * description into the share.
     */
    public UMVideo(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
