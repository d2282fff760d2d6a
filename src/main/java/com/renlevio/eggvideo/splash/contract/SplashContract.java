/*
 * Declares the callbacks a splash countdown screen and its presenter exchange.
 */
package com.renlevio.eggvideo.splash.contract;

public class SplashContract {
    public interface SplashView{

        void countDownTimeOut();
        void updaeView(int time);
    }
    public interface SplashPresenter{
        void countDown(int countDownTime);
        void onDestroy();
    }
}
