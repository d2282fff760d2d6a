package com.renlevio.eggvideo.guesssong.model;

/**
 * 答题的选项
 */
public class AnswerOption {

    /**
     * 答案
     */
    public String name;
    /**
     * 答案内容
     */
    public String value;
    /**
     * 是不是正确答案
     */
    public boolean correct;
    /**
     * 提示
     */
    public String hint;
}
