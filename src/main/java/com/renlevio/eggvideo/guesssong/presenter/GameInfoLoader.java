/*
 * Requests the user's game record using the MD5 token from UserUtils. The result, or the failure
 * code and message, goes to the GameInfoLoaderView.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.QueryGameInfoBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;

import java.io.IOException;

public class GameInfoLoader extends BasePresenter {
    private GameInfoLoaderView view;

    public GameInfoLoader(GameInfoLoaderView view) {
        this.view = view;
    }

    /**
     * Unlike GameInfoPresenter, this calls getGameRecord and passes the error code and message on
     * instead of dropping them; the view is not null-checked.
     */
    public void loadGameInfo(Context context){
        /**
         * 游戏记录
         */
        RetrofitManager.getInstance().getGameRecord(new BaseProgressObservable<QueryGameInfoBean>(context) {
            @Override
            public void onSuccess(QueryGameInfoBean s) throws IOException {
                view.onGameInfo(s);
            }

            @Override
            public void onFailure(int code, String s) {
                view.onGameRecordError(code, s);
            }
        },UserUtils.getMD5Token(context));
    }

    public interface GameInfoLoaderView{
        void onGameRecordError(int code, String message);
        void onGameInfo(QueryGameInfoBean bean);
    }
}
