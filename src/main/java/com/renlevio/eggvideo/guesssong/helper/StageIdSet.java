/*
 * Process-wide set of stage ids, created on first use through a holder class and backed by netty's
 * ConcurrentSet, so threads can add, check and clear ids without extra locking; empty ids are
 * never stored.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.text.TextUtils;

/**
 * 关卡ID集合（单例）
 */
public class StageIdSet {
    private io.netty.util.internal.ConcurrentSet<String> idSet = null;

    private StageIdSet() {
        idSet = new io.netty.util.internal.ConcurrentSet<>();
    }

    public final static StageIdSet getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean containsId(final String stageId) {
        return idSet.contains(stageId);
    }

    public void clearIds() {
        idSet.clear();
    }

    public void addId(String id) {
        if (!TextUtils.isEmpty(id)) {
            idSet.add(id);
        }
    }

    private static class SingletonHolder {
        private static final StageIdSet INSTANCE = new StageIdSet();
    }
}
