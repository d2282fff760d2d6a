/*
 * Holds the list of game segments for the day, each with its ids, start and end in server
 * milliseconds, the start time as text, and the prize as text.
 */
package com.renlevio.eggvideo.guesssong.bean;

import java.util.List;

/**
 * The game segments of the day, earliest first; segments sits in the response beside status and
 * msg.
 */
public class GuessSegmentBean {

    private List<SegmentsBean> segments;

    public List<SegmentsBean> getSegments() {
        return segments;
    }

    /**
     * One segment; getters only, so the values stay as they were parsed.
     */
    public static class SegmentsBean {

        /**
         * Id of the stage this segment belongs to.
         */
        private String stageId;
        private String segmentId;
        /**
         * Start and end of the segment, in milliseconds since the epoch (server time).
         */
        private long startTime;
        /**
         * End of the segment in the same units as startTime, so endTime - startTime gives its
         * length in milliseconds, e.g. 600000 for ten minutes.
         */
        private long endTime;
        /**
         * Start time as shown, e.g. "12:00".
         */
        private String time;
        /**
         * Prize money of the segment, shown as text.
         */
        private String bonus;

        /**
         * Returns null when the field was missing from the JSON.
         */
        public String getStageId() {
            return stageId;
        }

        public String getSegmentId() {
            return segmentId;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTime() {
            return time;
        }

        public String getBonus() {
            return bonus;
        }
    }
}
