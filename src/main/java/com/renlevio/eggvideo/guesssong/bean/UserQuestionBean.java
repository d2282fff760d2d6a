/*
 * Holds one user-made question: a title, the right answer and two wrong ones, with getters and
 * setters so it can be filled in and turned to JSON and back.
 */
package com.renlevio.eggvideo.guesssong.bean;

/**
 * A question a user makes: the title, the right answer and two wrong ones. Stored as Gson JSON.
 */
public class UserQuestionBean {

    private String title;
    private String rightAnswer;
    /**
     * First wrong answer mixed in with the right one.
     */
    private String mixAnswer;
    /**
     * Second wrong answer mixed in with the right one.
     */
    private String mixOtherAnswer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getMixAnswer() {
        return mixAnswer;
    }

    public void setMixAnswer(String mixAnswer) {
        this.mixAnswer = mixAnswer;
    }

    public String getMixOtherAnswer() {
        return mixOtherAnswer;
    }

    public void setMixOtherAnswer(String mixOtherAnswer) {
        this.mixOtherAnswer = mixOtherAnswer;
    }
}
