/*
 * Callback for an account load: a start signal, then either the loaded AccountBean or a failure.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.bean.AccountBean;

public interface AccountLoadListener {

    void onStart();

    void onAccountLoaded(AccountBean accountBean);

    void onLoadFailed();
}
