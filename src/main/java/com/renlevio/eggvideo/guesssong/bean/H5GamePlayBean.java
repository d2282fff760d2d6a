/*
 * Holds the challenge id the server returns when an H5 game play starts, read through databody.
 */
package com.renlevio.eggvideo.guesssong.bean;

public class H5GamePlayBean {

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public static class DatabodyBean {

        private String challengeId;

        public String getChallengeId() {
            return challengeId;
        }
    }
}
