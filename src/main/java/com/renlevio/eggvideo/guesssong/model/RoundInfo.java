/*
 * Plain holder for one game round: audio and image URLs, title and subtitle, start and end times
 * in milliseconds, and a level, with no behaviour.
 */
package com.renlevio.eggvideo.guesssong.model;

public class RoundInfo {
    public String audioUrl;
    public String imageUrl;
    /**
     * 游戏标题
     */
    public String title;
    /**
     * 游戏副标题
     */
    public String subtitle;
    /**
     * 开始时间 ms
     */
    public long startTime;
    /**
     * 结束时间 ms
     */
    public long endTime;

    public int level;
}
