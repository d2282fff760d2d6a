/*
 * Shows a list of mini games and, on each tap, opens an advertisement screen with that game's URL
 * and records an analytics event. The URL comes from GameManager's cache when the cache holds the
 * game's id, and from the fixed URLs here otherwise. The game list is requested again on each
 * resume, and the cache is cleared when the fragment is destroyed.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.OnClick;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.base.WebViewActivity;
import com.renlevio.eggvideo.guesssong.helper.GameManager;
import com.renlevio.eggvideo.guesssong.model.AnswerOption;
import com.renlevio.eggvideo.guesssong.ui.activity.AdvertisementActivity;
import com.renlevio.eggvideo.guesssong.ui.activity.GameUserInfoActivity;
import com.renlevio.eggvideo.utils.EventBusUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class GameListFragment extends BaseFragments {
    /**
     * Keys for the four games; getGameUrl looks each one up in GameManager's cache and also uses
     * it to pick the matching fallback URL.
     */
    private static final String bombGameId = "10001";
    private static final String xxleGameId = "10002";
    private static final String jfczGameId = "10003";
    private static final String hczzGameId = "10004";
    /**
     * Fallback URLs, used only when the cache lacks the id; bumpGameUrl is also the default for an
     * id that matches no case.
     */
    private static final String bumpGameUrl = "http://mgame.h5games.example/bump/index.html";
    private static final String aiGameUrl = "http://mgame.h5games.example/ai/index.html";
    private static final String coreBallGameUrl = "http://mgame.h5games.example/coreball/index.html";
    private static final String game2048Url = "http://mgame.h5games.example/2048/index.html";
    private HashMap<String, AnswerOption> gameInfoMap;
    private ImageView gameOneImage;
    private ImageView gameTwoImage;
    private ImageView gameThreeImage;
    private ImageView gameFourImage;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_game_layout, container, false);
        return rootView;
    }

    @Override
    protected void findViews() {
        gameOneImage = (ImageView) mRootView.findViewById(R.id.iv_small_game_one);
        gameTwoImage = (ImageView) mRootView.findViewById(R.id.iv_small_game_two);
        gameThreeImage = (ImageView) mRootView.findViewById(R.id.iv_small_game_thr);
        gameFourImage = (ImageView) mRootView.findViewById(R.id.iv_small_game_for);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        GameManager.loadGameList();
    }

    @Override
    public void onDestroy() {
        GameManager.clearCache();
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @OnClick({R.id.iv_bomb, R.id.iv_xxle, R.id.iv_jfcz, R.id.iv_hczz, R.id.iv_small_game_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_small_game_rule:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webUrl", "http://m.h5games.example/guesssongs/gameRule");
                startActivity(intent);
                break;
            case R.id.iv_bomb:
                openAdvertisement(bombGameId);
                MobclickAgent.onEvent(mContext, "ClickGame1");
                break;
            case R.id.iv_xxle:
                openAdvertisement(xxleGameId);
                MobclickAgent.onEvent(mContext, "ClickGame2");
                break;
            case R.id.iv_jfcz:
                openAdvertisement(jfczGameId);
                MobclickAgent.onEvent(mContext, "ClickGame3");
                break;
            case R.id.iv_hczz:
                openAdvertisement(hczzGameId);
                MobclickAgent.onEvent(mContext, "ClickGame4");
                break;
        }
    }

    private void launchGame(String id) {
        if (gameInfoMap.get(id).correct) {
            Intent intent = new Intent(mContext, GameUserInfoActivity.class);
            intent.putExtra("H5GameId", gameInfoMap.get(id).name);
            intent.putExtra("H5GameUrl", gameInfoMap.get(id).value);
            intent.putExtra("H5GameName", gameInfoMap.get(id).hint);
            startActivity(intent);
        } else {//广告跳转
            openAdvertisement(id);
        }
    }

    private void openAdvertisement(String gameId) {
        // Passes the resolved game URL as "adUrl". mContext must be a BaseActivity, because it is
        // cast to one to start the screen with a transition; any other host throws
        // ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putString("adUrl", getGameUrl(gameId));
        ((BaseActivity) mContext).openActivityWitchAnimation(AdvertisementActivity.class, bundle);
    }

    private String getGameUrl(String gameId) {
        // Starts from bumpGameUrl so that an id matching no case still gets a URL. A cached entry
        // wins and its value field is used. Otherwise the id picks a fixed URL: "10002" missing
        // from the cache gives aiGameUrl. The map returned by GameManager must not be null.
        String result = bumpGameUrl;
        HashMap<String, AnswerOption> map;
        map = GameManager.getGameCache();
        if (map.containsKey(gameId)) {
            result = map.get(gameId).value;
        } else {
            switch (gameId) {
                case bombGameId:
                    result = bumpGameUrl;
                    break;
                case xxleGameId:
                    result = aiGameUrl;
                    break;
                case jfczGameId:
                    result = coreBallGameUrl;
                    break;
                case hczzGameId:
                    result = game2048Url;
                    break;
            }
        }
        return result;
    }
}
