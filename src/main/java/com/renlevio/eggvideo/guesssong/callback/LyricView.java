/*
 * Contract for a lyric display that takes rows directly or from a file, seeks by a seconds value,
 * reports whether it has changes, returns selected lines as LyricLine, and notifies a
 * LyricSelectListener.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.guesssong.ui.view.LrcRow;
import com.renlevio.eggvideo.widget.LyricLine;

import java.io.File;
import java.util.List;

public interface LyricView {

    void setLrc(List<LrcRow> rows);

    void setListener(LyricSelectListener listener);

    void loadFromFile(File file);

    void seekTo(long numInSeconds);

    boolean hasChanges();

    List<LyricLine> getSelectLrcRows();
}
