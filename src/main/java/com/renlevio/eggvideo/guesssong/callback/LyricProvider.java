/*
 * Looks up lyrics by song name and returns them as a list of LrcRow.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.guesssong.ui.view.LrcRow;

import java.util.List;

public interface LyricProvider {

    List<LrcRow> searchLyrics(String songName);
}
