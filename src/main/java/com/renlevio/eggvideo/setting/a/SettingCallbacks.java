package com.renlevio.eggvideo.setting.a;

/**
 * Holds two callback interfaces, and StringCallback delivers one string result.
 */
public class SettingCallbacks {

    public interface EmptyCallback {
    }

    public interface StringCallback {
        void onResult(String value);
    }
}
