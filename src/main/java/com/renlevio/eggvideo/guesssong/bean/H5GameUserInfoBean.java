/*
 * Holds the user's H5 game history, read through databody: the best record and the most recent
 * one, which share one record type.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class H5GameUserInfoBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        /**
         * Either record may be null when the user has no play of that kind.
         */
        private RecordBean bestRecord;
        private RecordBean lastRecord;

        public RecordBean getBestRecord() {
            return bestRecord;
        }

        public RecordBean getLastRecord() {
            return lastRecord;
        }

        /**
         * One play of the H5 game; every value is display text.
         */
        public static class RecordBean {

            /**
             * Time the play was submitted, as text for display.
             */
            private String commitTime;
            private String score;
            private String money;
            /**
             * Ranking as text, so it is shown, not compared as a number.
             */
            private String ranking;

            public String getCommitTime() {
                return commitTime;
            }

            public String getScore() {
                return score;
            }

            public String getMoney() {
                return money;
            }

            public String getRanking() {
                return ranking;
            }
        }
    }
}
