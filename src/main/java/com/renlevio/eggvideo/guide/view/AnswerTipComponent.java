/*
 * Replaces GuideComponent's default tip text with a fixed prefix plus the given answer. If getView
 * has already created the tip view, that view is updated too.
 */
package com.renlevio.eggvideo.guide.view;

/**
 * Tip naming the correct answer next to the highlighted answer.
 */
public class AnswerTipComponent extends GuideComponent {

    /**
     * May come after the guide is shown; the tip on screen then changes too.
     */
    public void setText(String answer) {
        text = "正确答案：" + answer;
        // tipView is null until getView runs; the stored text is used when the view is created.
        if (tipView != null) {
            tipView.setText(text);
        }
    }
}
