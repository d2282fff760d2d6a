/*
 * Callback that reports either a selected lyric line with its index, or a chosen file.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.guesssong.ui.view.LrcRow;

import java.io.File;

/**
 * 歌词回调，由调用者设置给 LyricView
 */
public interface LyricSelectListener {

    void onLineSelected(int lineIndex, LrcRow line);
    void onFileSelected(File file);
}
