/*
 * Callback that receives a loaded AccountBean and a separate finish signal, with no failure case.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.bean.AccountBean;

public interface AccountResultListener {


    void onFinish();

    void onAccountLoaded(AccountBean accountBean);
}
