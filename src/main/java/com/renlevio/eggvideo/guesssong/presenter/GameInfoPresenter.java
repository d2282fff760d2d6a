/*
 * Requests game info with the user's MD5 token and delivers the QueryGameInfoBean to the
 * GameInfoView, or only an error signal on failure.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.QueryGameInfoBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class GameInfoPresenter extends BasePresenter {
    private GameInfoView view;

    public GameInfoPresenter(GameInfoView view) {
        this.view = view;
    }

    public void loadGameInfo(Context context){
        // Returns the same bean type as GameInfoLoader but comes from a different endpoint,
        // getGameInfo; the failure code and message are dropped.
        RetrofitManager.getInstance().getGameInfo(new BaseProgressObservable<QueryGameInfoBean>(context) {
            @Override
            public void onSuccess(QueryGameInfoBean s) throws IOException {
                view.onGameInfo(s);
            }

            @Override
            public void onFailure(int code, String s) {
                view.onGameInfoError();
            }
        },UserUtils.getMD5Token(context));
    }

    public interface GameInfoView{
        void onGameInfo(QueryGameInfoBean bean);
        void onGameInfoError();
    }
}
