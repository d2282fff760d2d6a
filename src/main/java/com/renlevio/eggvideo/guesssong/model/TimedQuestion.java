package com.renlevio.eggvideo.guesssong.model;

/**
 * 限时题目
 */
public class TimedQuestion extends BaseQuestion {
}
