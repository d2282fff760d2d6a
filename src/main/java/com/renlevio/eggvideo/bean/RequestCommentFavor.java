/*
 * Write-only request body that carries the ids of a comment and its video, set through setters and
 * never read back here.
 */
package com.renlevio.eggvideo.bean;

/**
 * Request body of favorComment and unfavorComment.
 */
public class RequestCommentFavor {

    private String commentId;
    private String videoId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
