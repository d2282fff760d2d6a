/*
 * Declares paired presenter and view interfaces for a login screen, with no implementation here.
 * The presenter takes actions: start and stop, password login, sending and verifying an SMS code,
 * phone edits, refreshing the user, saving a PerfectUserInfo, clearing and detaching. The view
 * receives outcomes (login, a received code, errors, success, back, finish) plus forwarded
 * activity-result and permission-result callbacks.
 */
package com.renlevio.eggvideo.login.callback;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.renlevio.eggvideo.bean.PerfectUserInfo;

public class LoginContract {
    public interface LoginPresenter {

        void start();
        void loginByPassword(String phone, String password);
        void sendSmsCode(String phone);
        void stop();
        void refreshUser();
        void saveUserInfo(PerfectUserInfo user);
        void verifyCode(String phone);
        void clear();
        void onPhoneChanged(String phone);
        void onDetach();
    }
    public interface LoginView {
        void onStart();
        void onLogin(String phone, String password);
        void onCodeReceived(int code);
        void onError(String error);
        void onSuccess();
        void onBack();
        void onViewAction(View v, String data);
        void onFinish();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
