/*
 * Callback that receives a loaded AccountBean, or a bare failure signal.
 */
package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.bean.AccountBean;

public interface AccountActionListener {

    void onAccountLoaded(AccountBean accountBean);

    void onFailure();

}
