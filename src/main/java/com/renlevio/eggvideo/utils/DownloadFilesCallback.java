/*
 * Reports how a file download ended: success with a URL string, or an error.
 */
package com.renlevio.eggvideo.utils;

public interface DownloadFilesCallback {
    void onDownLoadFilesSuccess(String url);

    void onDownLoadFilesError();



}
