package com.renlevio.eggvideo.guesssong.model;

/**
 * 答题奖励的题目
 */
public class BonusQuestion extends BaseQuestion {
}
