/*
 * Holds no fields, so reading JSON into it keeps no data.
 */
package com.renlevio.eggvideo.bean;

public class H5GameRankListBean {
}
