/*
 * Keeps the server's list of H5 games in a static map keyed by game id, filled by loadGameList and
 * read through getGameCache. loadGameList must run and succeed before the map holds anything;
 * until then, and after clearCache, it is empty.
 */
package com.renlevio.eggvideo.guesssong.helper;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.guesssong.model.AnswerOption;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.util.HashMap;
import java.util.List;

/**
 * The H5 games the server lists, held in memory by game id. Each entry reuses AnswerOption: name is
 * the game id, value its URL, hint its display name, correct whether it opens the records page.
 */
public class GameManager {
    /**
     * Static, so one map serves the whole process; getGameCache returns this same map, not a copy,
     * so changes made through it affect every reader.
     */
    private static final HashMap<String, AnswerOption> gameCache = new HashMap<>();

    /**
     * Refills the cache when the list arrives; on failure the cache stays as it was.
     */
    public static void loadGameList() {
        RetrofitManager.getInstance().getH5GameList(new BaseProgressObservable<List<AnswerOption>>(CBApp.getAppContext()) {
            @Override
            public void onSuccess(List<AnswerOption> games) {
                // Cleared first so games dropped from the server's list don't linger.
                gameCache.clear();
                // A null list leaves the map empty after the clear.
                if (games != null) {
                    for (AnswerOption game : games) {
                        // When two games share an id, the later one in the list replaces the
                        // earlier.
                        gameCache.put(game.name, game);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
            }
        });
    }

    public static void clearCache() {
        gameCache.clear();
    }

    public static HashMap<String, AnswerOption> getGameCache() {
        return gameCache;
    }
}
