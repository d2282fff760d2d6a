/*
 * Constant key names under which an H5 game's name, id and URL are stored and read.
 */
package com.renlevio.eggvideo.guesssong.helper;

public class H5GameKeys {
    public static final String NAME_KEY = "H5GameName";
    public static final String ID_KEY   = "H5GameId";
    public static final String URL_KEY  = "H5GameUrl";
}
