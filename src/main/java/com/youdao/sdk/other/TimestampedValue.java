/*
 * Pairs a value with SystemClock.uptimeMillis() taken at creation; that clock pauses during deep
 * sleep.
 */
package com.youdao.sdk.other;

import android.os.SystemClock;

public class TimestampedValue<T> {
    /**
     * 时间戳
     */
    public long timestampMillis;

    public final T value;

    public TimestampedValue(T value) {
        this.value = value;
        this.timestampMillis = SystemClock.uptimeMillis();
    }
}
