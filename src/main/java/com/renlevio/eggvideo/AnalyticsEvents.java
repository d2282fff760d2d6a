/*
 * Collects fixed string values, each under a public static final field, with no methods or state.
 * Field names are camelCase while the values mix snake_case, PascalCase and prefixed forms, and
 * several values differ from their field names in spelling or tense, so the value string is the
 * one to match, not the name. These are compile-time constants, so each value is copied into every
 * class that reads it, and changing one means recompiling those classes too.
 */
package com.renlevio.eggvideo;

public class AnalyticsEvents {
    /**
     * The clink_ values end in Weibo, WeChat and QQ with their usual capitalisation, which does
     * not follow the field names.
     */
    public static final  String clinkWeibo         =  "clink_Weibo";
    public static final  String clinkWeChat        =  "clink_WeChat";
    public static final  String clinkQq            =  "clink_QQ";
    public static final  String funnyWillConnect   =  "funny_willConnect";
    public static final  String funnyDidConnected  =  "funny_didConnected";
    /**
     * Values here use past-tense forms such as didSelectedSong and didSwitchedSong, while the
     * field names use didSelectSong and didSwitchSong.
     */
    public static final  String funnyDidSelectSong =  "funny_didSelectedSong";
    public static final  String funnyDidDownloadSong =  "funny_didDownloadedSong";
    public static final  String funnyDidSingSong   =  "funny_didSingSong";
    public static final  String funnyDidSwitchSong =  "funny_didSwitchedSong";
    public static final  String funnyWillExit      =  "funny_willExit";
    public static final  String showAds            =  "show_ads";
    public static final  String clickAds           =  "click_ads";
    public static final  String videoPlayError     =  "video_play_error";
    public static final  String feedVideoShare     =  "feed_video_share";
    public static final  String clickSeeAds        = "ClickSeeAds";
    public static final  String clickNoAds         = "ClickNoAds";
    public static final  String clickEndBack       = "ClickEndBack";
    public static final  String appearTimes        = "AppearTimes";
    public static final  String clickReviveByWatchingAd      = "ClickToReviveByWatchingAD";
    public static final  String clickReviveByUsingCard       = "ClickToReviveByUsingCard";
    public static final  String clickForLeaving    = "ClickForLeaving";
    public static final  String newsFeedOpen       = "NewsFeedOpen";
    public static final  String clickNewsDetail    = "ClickNewsDetail";
    public static final String socialShare         = "SocialShare";
    public static final String socialShareCancel   = "SocialShareCancle";
    public static final String socialShareError    = "SocialShareError";
    public static final String aSendInvit          = "a_send_invit";
    public static final String clickNewsfeedAd     = "ClickNewsfeedAd";
    public static final String clickQuiverFeedAd   = "ClickQuiverFeedAd";
    public static final String newsId              = "news_id";
    public static final String enterTime           = "EnterTime";
    public static final String exitTime            = "ExitTime";
    public static final String videoPlayNum        = "Video_PlayNum";
    public static final String playFromWhere       = "PlayfromWhere";
    public static final String quiverVideoPlayNum  = "QuiverVideo_PlayNum";
    public static final String clickAnswerGuide    = "ClickAnswerGuide";

    /**
     * The a_ group and the b_ group below share suffixes for enter room, download, play, half,
     * finish, again and force exit. Only a_ has create room and select song, and only b_ has agree
     * invit and agree song. a_send_invit sits earlier in the list.
     */
    public static final String aCreateRoom="a_create_room";
    public static final String aEnterRoom="a_enter_room";
    public static final String aSelectSong="a_select_song";
    public static final String aDownloadSong="a_download_song";
    public static final String aPlaySong="a_play_song";
    public static final String aHalfSong="a_half_song";
    public static final String aFinishSong="a_finish_song";
    public static final String aAgainSong="a_again_song";
    public static final String aForceExit="a_force_exit";

    public static final String bAgreeInvit="b_agree_invit";
    public static final String bEnterRoom="b_enter_room";
    public static final String bAgreeSong="b_agree_song";
    public static final String bDownloadSong="b_download_song";
    public static final String bPlaySong="b_play_song";
    public static final String bHalfSong="b_half_song";
    public static final String bFinishSong="b_finish_song";
    public static final String bAgainSong="b_again_song";
    public static final String bForceExit="b_force_exit";
    public static final String uploadPhoto="upload_photo";

    public static final String getCode="get_code";

    public static final String foregroundDuration ="foreground_duration";

    /**
     * The numbered values are declared from 4 down to 1, and their order in this file has no
     * effect on the strings.
     */
    public static final String clinkNext4 ="clink_next4";
    public static final String clinkNext3 ="clink_next3";
    public static final String clinkNext2 ="clink_next2";
    public static final String clinkNext1 ="clink_next1";

}
