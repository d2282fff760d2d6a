package com.renlevio.eggvideo.guesssong.callback;

import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.bean.ShareMoneyBean;

/**
 * Receives the share money bean, the account bean, or onAccountError.
 */
public interface ShareMoneyListener {
    void onShareMoneyLoaded(ShareMoneyBean bean);
    void onAccountLoaded(AccountBean accountBean);
    void onAccountError();
}
