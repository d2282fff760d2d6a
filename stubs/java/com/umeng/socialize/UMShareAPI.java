// Stand-in for Umeng share (not served): only the members this app calls; shares and sign-ins reach no platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        return new UMShareAPI();
    }

    /** For tests only: the profile getPlatformInfo hands out for media (null: sign-in is cancelled). */
    public static void setPlatformProfile(SHARE_MEDIA media, Map<String, String> profile) {
        PROFILES.put(media, profile);
    }

    /** Whether the platform's own client app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(clientPackage(media), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String clientPackage(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    /** With no platform to sign in to, the answer is cancelled unless a test set a profile. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA media, final UMAuthListener listener) {
        final Map<String, String> profile = PROFILES.get(media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onCancel(media, ACTION_GET_PROFILE);
                } else {
                    listener.onStart(media);
                    listener.onComplete(media, ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
