/*
 * Maps a response whose databody holds the result of saving a bottle: another bottle's id, a share
 * URL, the wish text, a song name and an author. All of these are held as strings with plain
 * getters and setters, and there is no logic beyond storing them.
 */
package com.renlevio.eggvideo.bean;

public class saveUserWishBottleBean {


    /**
     * otherBottleId : 7
     * wishWord : this is me
     * singName : lalallala
     * author : null
     */

    private DatabodyBean databody;

    public DatabodyBean getDatabody() {
        return databody;
    }

    public void setDatabody(DatabodyBean databody) {
        this.databody = databody;
    }

    /**
     * The sample above shows otherBottleId as a number and author as null, but every field here is
     * a String. shareUrl is a field here even though it does not appear in the sample.
     */
    public static class DatabodyBean {
        private String otherBottleId;
        private String shareUrl;
        private String wishWord;
        private String singName;
        private String author;

        public String getOtherBottleId() {
            return otherBottleId;
        }

        public void setOtherBottleId(String otherBottleId) {
            this.otherBottleId = otherBottleId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getWishWord() {
            return wishWord;
        }

        public void setWishWord(String wishWord) {
            this.wishWord = wishWord;
        }

        public String getSingName() {
            return singName;
        }

        public void setSingName(String singName) {
            this.singName = singName;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
