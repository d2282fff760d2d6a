/*
 * Builds share content with the socialize SDK (a web page, an image, a video, or a web link for a
 * user or a video) and hands it to a ShareAction for one SHARE_MEDIA platform with the caller's
 * listener. shareVideo, shareUserWeb and shareVideoLink first check that a matching app is
 * installed and otherwise only show a toast; shareWebPage and shareImage share without that check.
 * Every method but shareWebPage casts its Context to Activity, so callers must pass an Activity.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.renlevio.eggvideo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {


    public static void shareWebPage(Activity activity, SHARE_MEDIA share_media, UMShareListener mListener,
                                    String sharedUrl, String title, String desc) {

        UMWeb web = new UMWeb(sharedUrl);
        web.setTitle(title); //分享标题
        // The thumbnail is always the app icon resource, whatever page is shared.
        web.setThumb(new UMImage(activity, R.mipmap.app_icon));  //分享缩略图 资源图片
        web.setDescription(desc);//分享描述
        new ShareAction(activity)
                .setPlatform(share_media)//传入平台
                .setCallback(mListener)//回调监听器
                .withMedia(web)//分享内容
                .share();

    }



    //分享单张图片
    public static void shareImage(Context context, SHARE_MEDIA share_media, UMShareListener callBack, Bitmap bitmap) {
        UMImage image = new UMImage(context, bitmap);
        // A Context that is not an Activity throws ClassCastException at this cast.
        new ShareAction(((Activity) context)).setPlatform(share_media)//传入平台
                .setCallback(callBack)//回调监听器
                .withMedia(image)
                .share();
    }

    //分享视频
    public static void shareVideo(Context context, SHARE_MEDIA platform, UMShareListener mShareListener,
                                  String videoUrl, String title, Bitmap bitmap, String description) {

        // QZONE passes when QQ is installed and WEIXIN_CIRCLE when WEIXIN is installed, even if
        // isInstall reports the target platform itself as missing.
        if ((UMShareAPI.get(context).isInstall(((Activity) context), platform)) ||
                (UMShareAPI.get(context).isInstall(((Activity) context), SHARE_MEDIA.QQ) && platform == SHARE_MEDIA.QZONE) ||

                (UMShareAPI.get(context).isInstall(((Activity) context), SHARE_MEDIA.WEIXIN) && (platform == SHARE_MEDIA.WEIXIN_CIRCLE))) {

            UMVideo umVideo = new UMVideo(videoUrl);
            // Titles over 11 chars keep the first 11 plus an ellipsis; e.g. a 15-char title
            // becomes 12 chars.
            if (title.length() > 11) {
                title = title.substring(0, 11) + "…";
            }

            UMImage thumb = new UMImage(context, bitmap);
            // Selects scale-based compression for the thumbnail bitmap.
            thumb.compressStyle = UMImage.CompressStyle.SCALE;

            umVideo.setThumb(thumb);
            umVideo.setTitle(title);
            umVideo.setDescription(description);
            new ShareAction(((Activity) context)).setCallback(mShareListener).setPlatform(platform).withMedia(umVideo).share();

        } else {

            ToastUtil.showToast(context, "你还没有安装对应app哦");

        }

    }


    public static void shareUserWeb(Context context, SHARE_MEDIA platform, UMShareListener mShareListener,
                                    String sharedUrl, Bitmap bitmap, String title, String desc,
                                    String userNo, String avatar) {

        if ((UMShareAPI.get(context).isInstall(((Activity) context), platform)) ||
                (UMShareAPI.get(context).isInstall(((Activity) context), SHARE_MEDIA.QQ) && platform == SHARE_MEDIA.QZONE) ||

                (UMShareAPI.get(context).isInstall(((Activity) context), SHARE_MEDIA.WEIXIN) && (platform == SHARE_MEDIA.WEIXIN_CIRCLE))) {

            // The shortened title is only for display; the full title still goes into the URL
            // below.
            String shortTitle = title;
            if (title.length() > 11) {
                shortTitle = title.substring(0, 11) + "…";
            }

            // Parameters are appended straight onto sharedUrl, so it must already end with "?" or
            // "&"; values go in as given, e.g. userNo 7 gives
            // ...userNo=7&avatarUrl=...&nickname=....
            UMWeb web = new UMWeb(sharedUrl+"userNo="+userNo+"&avatarUrl="+avatar+"&nickname="+title);
            web.setTitle(shortTitle);
            web.setDescription(desc);

            UMImage image = new UMImage(context, bitmap);  //分享缩略图
            //压缩图片
            image.compressStyle = UMImage.CompressStyle.SCALE;

            web.setThumb(image);

            new ShareAction(((Activity) context))
                    .setCallback(mShareListener)
                    .setPlatform(platform)
                    .withMedia(web).share();
        } else {
            ToastUtil.showToast(context, "您还没有安装相关app");
        }

    }

    public static void shareVideoLink(Context context, SHARE_MEDIA platform, UMShareListener mShareListener,
                                      String sharedUrl, String title, String desc, String shortVideoId,
                                      String description, String url) {

        if ((UMShareAPI.get(context).isInstall(((Activity) context), platform)) ||
                (UMShareAPI.get(context).isInstall(((Activity) context), SHARE_MEDIA.QQ) && platform == SHARE_MEDIA.QZONE) ||

                (UMShareAPI.get(context).isInstall(((Activity) context), SHARE_MEDIA.WEIXIN) && (platform == SHARE_MEDIA.WEIXIN_CIRCLE))) {

            if (title.length() > 11) {
                title = title.substring(0, 11) + "…";
            }

            // As above, sharedUrl must already end with a query separator for "id=" to form a
            // parameter.
            UMWeb web = new UMWeb(sharedUrl+"id="+shortVideoId);
            // The suffix is added after truncation, so the shown title is at most 12 chars of the
            // name plus the suffix.
            web.setTitle(title+"推荐你一个好玩的视频"); //分享标题
            // Unlike the other methods, this thumbnail is loaded from the image address in url,
            // not from a bitmap.
            UMImage image = new UMImage(context, url);  //分享缩略图网络图片 imageurl为图片的地址
            //压缩图片
            image.compressStyle = UMImage.CompressStyle.SCALE;
            web.setThumb(image);

            web.setDescription(description);//分享描述

            new ShareAction(((Activity) context))
                    .setCallback(mShareListener)
                    .setPlatform(platform)
                    .withMedia(web).share();
        } else {
            ToastUtil.showToast(context, "您还没有安装相关app");
        }

    }



}
