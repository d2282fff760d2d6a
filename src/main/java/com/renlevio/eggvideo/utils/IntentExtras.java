/*
 * Holds the string keys used to put and read Intent extras, so that sender and receiver use
 * identical names.
 */
package com.renlevio.eggvideo.utils;

public class IntentExtras {
    /**
     * Keys are matched as exact, case-sensitive strings, so the mix of lowercase and uppercase
     * values here is not interchangeable.
     */
    public static final String ORIG_X = "orig_x";

    public static final String ORIG_Y = "orig_y";

    public static final String ORIG_WIDTH = "orig_width";

    public static final String ORIG_HEIGHT = "orig_height";

    public static final String VIDEO_FIRST_URI = "VIDEO_FIRST_URI";

    public static final String VIDEO_URL = "VIDEOURL";


    public static final String DOWNLOAD_VIDEO = "downloadvideo";

    public static final String NAME = "NAME";

    public static final String VIDEO_LOCAL_PATH = "VIDEO_LOCAL_PATH";

    public static final String IMAGE_NAME = "IMAGE_NAME";

    public static final String VIDEO_NAME = "VIDEO_NAME";

    public static final String SING_NAME = "SING_NAME";

    public static final String SING_ID = "SING_ID";

    public static final String STATUS = "STATUS";

    public final static String USER_QUESTION = "USERQUESTION";

    public static final String CHANNEL_IN = "CHANNEL_IN";

    public static final String FEED_V2_BEAN = "FeedV2Bean";

    /**
     * DEFAULT_YEAR is a value rather than an extra key.
     */
    public static final String DEFAULT_YEAR = "1970";
    // UGCLRC
    public static final String UGC_LRC = "ugcLrc";

    public static final String SELECT_LRC = "select_lrc";

    // start_time
    public static final String START_TIME = "start_time";

    public static final String UGC_SONG_ENTRY = "ugc_song_entry";

    /**
     * Receivers match on the string value, not the constant name, so the value must stay as it is
     * even though its spelling differs from the name.
     */
    public static final String IS_SHOW_CONGRATULATE = "is_show_congratue";
}
