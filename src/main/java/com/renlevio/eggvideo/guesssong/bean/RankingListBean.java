/*
 * One row of a ranking list: avatar, name and total prize as text, with getters only.
 */
package com.renlevio.eggvideo.guesssong.bean;

/**
 * One row of the static ranking files, which are JSON arrays of these with no envelope.
 */
public class RankingListBean {

    private String avatarUrl;
    private String name;
    /**
     * Prize money won, in yuan, as display text.
     */
    private String totalAmount;

    /**
     * Avatar image URL as given in the file.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
