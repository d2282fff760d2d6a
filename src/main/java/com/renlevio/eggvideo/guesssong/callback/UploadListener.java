/*
 * Upload callback built on the imported CallRet result type: success with or without a key,
 * completion by bucket and key, progress as a count out of a total, errors by code and message,
 * and failure.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.netease.cloud.nos.android.core.CallRet;

public interface UploadListener {
    void onUploadSuccess(CallRet ret);
    void onUploadSuccessWithKey(CallRet ret, String key);
    void onUploadComplete(String bucketName, String key);
    void onError(int errorCode, String msg);
    void onProgress(long count, long total);
    void onUploadFailure(CallRet ret);
}
