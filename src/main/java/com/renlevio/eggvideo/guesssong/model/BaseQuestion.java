/*
 * Holds one round of the guess-song game as public fields: its ids, start time as text, prize
 * text, descriptions, and start and end in server milliseconds.
 */
package com.renlevio.eggvideo.guesssong.model;

/**
 * One game stage (an hourly round) of the guess-song game.
 */
public class BaseQuestion {
    public String stageId;
    public String segmentId;
    /**
     * Start time as shown, e.g. "12:00".
     */
    public String time;
    /**
     * Prize money of the stage, as text.
     */
    public String bonus;
    /**
     * Descriptive text of the stage, separate from desc.
     */
    public String stageDesc;
    public String desc;
    /**
     * Start and end of the stage, in milliseconds since the epoch (server time).
     */
    public long startTime;
    public long endTime;
}
