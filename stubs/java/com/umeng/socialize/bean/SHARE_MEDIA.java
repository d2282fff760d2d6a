// Stand-in for Umeng share (not served): only the members this app calls; shares and sign-ins reach no platform.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
