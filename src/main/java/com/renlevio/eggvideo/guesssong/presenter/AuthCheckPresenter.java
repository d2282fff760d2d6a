package com.renlevio.eggvideo.guesssong.presenter;

import com.renlevio.eggvideo.base.BasePresenter;

/**
 * Holds the listener for the withdraw screen's auth check. No request is made through it yet.
 */
public class AuthCheckPresenter extends BasePresenter {

    private AuthCheckListener listener;

    public AuthCheckPresenter(AuthCheckListener listener) {
        this.listener = listener;
    }

    public interface AuthCheckListener {
        void onAuthSuccess();

        void onAuthError();
    }
}
