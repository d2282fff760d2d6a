/*
 * Nests two callback interfaces: one reports a chosen MusicStyleBean or a cancel, the other
 * reports export completion and a result carrying IDs, title, path and a StringBuilder of content.
 */
package com.renlevio.eggvideo.login.callback;

import com.renlevio.eggvideo.bean.MusicStyleBean;

public class MusicCallbacks {
    public interface MusicStyleCallback {
        void onStyleSelected(MusicStyleBean style);
        void onCancel();
    }
    public interface ExportCallback {
        void onDone();
        void onResult(String localID, String title, String musicID, String path, StringBuilder content);
    }
}
