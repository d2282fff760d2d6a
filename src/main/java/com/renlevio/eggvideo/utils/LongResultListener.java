/*
 * A callback that receives one boxed Long result, which may be null.
 */
package com.renlevio.eggvideo.utils;

public interface LongResultListener {

    void onResult(Long result);
}
