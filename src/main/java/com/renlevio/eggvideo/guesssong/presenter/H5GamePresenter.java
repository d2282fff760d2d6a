/*
 * Loads the play data of an H5 game by its id and hands the response's databody to the H5GameView.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.guesssong.bean.H5GamePlayBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class H5GamePresenter {

    private H5GameView view;

    public H5GamePresenter(H5GameView view) {
        this.view = view;
    }

    public void loadH5Game(Context context,String gameId){
        RetrofitManager.getInstance().getH5GamePlay(new BaseProgressObservable<H5GamePlayBean>(context) {
            @Override
            public void onSuccess(H5GamePlayBean s) throws IOException {

                // A null response is ignored, so the view gets neither onLoaded nor an error. A
                // non-null bean can still pass a null databody.
                if (s != null ){
                    view.onLoaded(s.getDatabody());
                }
            }

            @Override
            public void onFailure(int code, String s) {
                // The failure code and message are forwarded as received.
                view.onH5GameError(code, s);
            }
        },gameId);
    }


    public interface H5GameView{
        void onLoaded(H5GamePlayBean.DatabodyBean databodyBean);
        void onH5GameError(int code, String message);
    }
}
