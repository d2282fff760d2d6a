package com.renlevio.eggvideo.setting.b;

/**
 * Pairs the feedback presenter, which submits text, with the view it notifies on success.
 */
public class SettingContract {
    public interface SettingPresenter {
        void submitFeedback(String content);
    }

    public interface SettingView {
        void onSubmitSuccess();
    }
}
