/*
 * Turns each call into one HTTP request whose single result streams into a BaseProgressObservable.
 * Arguments become one of three things: a query map through query, which drops null values; a JSON
 * body through body or a raw JSONObject, both via fastjson; or multipart parts. The wrapper passes
 * them to the matching EggVideoApi method, and unwrap then applies the threading and the status
 * check that every enveloped reply shares. The instance is built lazily on the first getInstance,
 * which needs CBApp's application context to be ready. Every wrapper returns at once and reports
 * only through the observer.
 */
package com.renlevio.eggvideo.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseBean;
import com.renlevio.eggvideo.bean.AboutAsBean;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.bean.AdsAwardBean;
import com.renlevio.eggvideo.bean.AgreestChoosenMusicBean;
import com.renlevio.eggvideo.bean.AnswerResultBean;
import com.renlevio.eggvideo.bean.CategoryListBean;
import com.renlevio.eggvideo.bean.CheckBindPhoneAndPasswordBean;
import com.renlevio.eggvideo.bean.CommentListBean;
import com.renlevio.eggvideo.bean.DailyTaskBean;
import com.renlevio.eggvideo.bean.FeedV2Bean;
import com.renlevio.eggvideo.bean.GuesssongPlayInfoBean;
import com.renlevio.eggvideo.bean.MusicStyleBean;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.bean.NewLoginBean;
import com.renlevio.eggvideo.bean.OneMusicResultBean;
import com.renlevio.eggvideo.bean.OpenBoxBean;
import com.renlevio.eggvideo.bean.PerfectUserInfo;
import com.renlevio.eggvideo.bean.RequestCommentFavor;
import com.renlevio.eggvideo.bean.ScreenShotBean;
import com.renlevio.eggvideo.bean.SeeVideoBean;
import com.renlevio.eggvideo.bean.SeeVideoTimeBean;
import com.renlevio.eggvideo.bean.ShareMoneyBean;
import com.renlevio.eggvideo.bean.SingSucessBean;
import com.renlevio.eggvideo.bean.TaskGoldBean;
import com.renlevio.eggvideo.bean.TaskInfoBean;
import com.renlevio.eggvideo.bean.TaskSignBean;
import com.renlevio.eggvideo.bean.TwoMusicResultsBean;
import com.renlevio.eggvideo.bean.UserProfileBean;
import com.renlevio.eggvideo.bean.UserUtils;
import com.renlevio.eggvideo.guesssong.bean.BindUserNoBean;
import com.renlevio.eggvideo.guesssong.bean.FeedDetailBean;
import com.renlevio.eggvideo.guesssong.bean.GetALiAuthBean;
import com.renlevio.eggvideo.guesssong.bean.GetSignBean;
import com.renlevio.eggvideo.guesssong.bean.GuessSegmentBean;
import com.renlevio.eggvideo.guesssong.bean.H5GamePlayBean;
import com.renlevio.eggvideo.guesssong.bean.H5GameUserInfoBean;
import com.renlevio.eggvideo.guesssong.bean.QueryGameInfoBean;
import com.renlevio.eggvideo.guesssong.bean.QueryUserBalanceBean;
import com.renlevio.eggvideo.guesssong.bean.QuestionCountBean;
import com.renlevio.eggvideo.guesssong.bean.SeeAdLifeBean;
import com.renlevio.eggvideo.guesssong.bean.UseLivecardBean;
import com.renlevio.eggvideo.guesssong.bean.UserMoneyListBean;
import com.renlevio.eggvideo.guesssong.model.AnswerOption;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one EggVideoApi, built on the base URL of R.string.api_base_url. Each wrapper builds
 * the request from its arguments, runs it on the io scheduler, turns the BaseBean into its payload
 * (or an ApiException for a non-zero status) and hands it to the observer on the main thread.
 */
public class RetrofitManager {
    /**
     * Created by getInstance on first use and then kept; every wrapper goes through its api.
     */
    private static RetrofitManager instance;
    private final EggVideoApi api;

    private RetrofitManager() {
        // Gson uses BaseBean.Deserializer for BaseBean and every subclass, so each enveloped reply
        // is parsed by it. The RxJava2 adapter lets the api methods return Observables.
        api = new Retrofit.Builder()
                .baseUrl(CBApp.getAppContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeHierarchyAdapter(BaseBean.class, new BaseBean.Deserializer()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(EggVideoApi.class);
    }

    /**
     * synchronized stops two threads racing on the first call from building two Retrofit
     * instances.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * A reply whose status is not 0; the message is the server's msg.
     */
    public static class ApiException extends RuntimeException {
        /**
         * Read back in BaseProgressObservable.onError, which passes it on as onFailure's
         * statusCode.
         */
        private final int status;

        public ApiException(int status, String msg) {
            super(msg);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * subscribeOn puts the HTTP call on the io pool, and observeOn moves every callback to the
     * main thread, so observers may touch views. Status 0 with a payload emits it and completes.
     * Status 0 with a null databody completes without emitting, which BaseProgressObservable turns
     * into onSuccess(null). Any other status, say 5 with msg x, becomes ApiException(5, x) and
     * reaches onFailure(5, x).
     */
    private static <T> Observable<T> unwrap(Observable<BaseBean<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseBean<T> bean) {
                        if (bean.getStatus() != 0) {
                            return Observable.error(new ApiException(bean.getStatus(), bean.getMsg()));
                        }
                        return bean.getDatabody() == null ? Observable.<T>empty() : Observable.just(bean.getDatabody());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Alternating keys and values; a null value is left out, as Retrofit does for @Query.
     */
    private static Map<String, String> query(String... keysAndValues) {
        // A HashMap, so the order of parameters in the URL need not follow the order of the
        // arguments.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Needs an even count of arguments, or the i + 1 read throws
            // ArrayIndexOutOfBoundsException. query("token", t, "phone", null) gives only
            // {token=t}, and a repeated key keeps its last value.
            if (keysAndValues[i + 1] != null) {
                map.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Values keep their Java types, so an int such as sex 1 is written as the JSON number
            // 1, not the string "1". Keys must be Strings, or the cast throws ClassCastException.
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private static RequestBody body(Object... keysAndValues) {
        // Serialises the pairs with fastjson and sends them as a UTF-8 JSON request body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json(keysAndValues).toJSONString());
    }

    /**
     * A static file, so no envelope to unwrap.
     */
    public void getH5GameList(BaseProgressObservable<List<AnswerOption>> observer) {
        // No unwrap here, so the threading is applied directly and there is no status check. The
        // list goes straight to onSuccess, and only network or parse errors reach onFailure, with
        // status -1.
        api.getH5GameList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    // ---- login and account ----

    public void sendSmsCode(String phone, String deviceId, BaseProgressObservable<String> observer) {
        // A null deviceId is dropped from the query rather than sent empty.
        unwrap(api.sendSmsCode(query("phone", phone, "deviceId", deviceId))).subscribe(observer);
    }

    public void loginByPhone(String phone, String code, String deviceId, String pushId, BaseProgressObservable<NewLoginBean> observer) {
        // Unlike sendSmsCode, the phone and device id go in a JSON body, not the query.
        unwrap(api.login(body("phone", phone, "code", code, "deviceId", deviceId, "pushId", pushId))).subscribe(observer);
    }

    /**
     * loginType (2 WeChat, 3 QQ, 4 Sina) names the platform, so the SHARE_MEDIA is not sent.
     */
    public void loginByThirdParty(SHARE_MEDIA type, String openId, String unionId, String accessToken, String deviceToken, Integer loginType,
                                  int gender, String nickname, String avatarUrl, String umengPushId, String pushId, BaseProgressObservable<NewLoginBean> observer) {
        // Every argument except the SHARE_MEDIA ends up in the JSON body. gender is written as a
        // JSON number.
        unwrap(api.loginByPassport(body("openId", openId, "unionId", unionId, "accessToken", accessToken, "deviceToken", deviceToken,
                "loginType", loginType, "gender", gender, "nickname", nickname, "avatarUrl", avatarUrl, "umengPushId", umengPushId,
                "pushId", pushId))).subscribe(observer);
    }

    public void requestMessageCode(String phone, BaseProgressObservable<String> observer) {
        unwrap(api.sendSmsMessageCode(body("phone", phone))).subscribe(observer);
    }

    public void postUpdatePassword(BaseProgressObservable<String> observer, String password, String phone, String code, String deviceId, String getuiPushId) {
        unwrap(api.updatePassword(body("password", password, "phone", phone, "code", code, "deviceId", deviceId,
                "getuiPushId", getuiPushId))).subscribe(observer);
    }

    public void getChangePassword(BaseProgressObservable<Object> observer, String token, String oldPassword, String password) {
        unwrap(api.changePassword(body("token", token, "oldPassword", oldPassword, "password", password))).subscribe(observer);
    }

    public void getCheckBindPhoneAndPassword(BaseProgressObservable<CheckBindPhoneAndPasswordBean> observer, String token) {
        // The token goes in the query string here, while account-changing calls such as
        // getChangePhone put it in the JSON body.
        unwrap(api.checkBindPhoneAndPassword(query("token", token))).subscribe(observer);
    }

    public void getVerifyPhone(BaseProgressObservable<String> observer, String token, String phone) {
        // phone goes in the query here, while getChangePhone sends it in the body together with
        // the code.
        unwrap(api.verifyPhone(query("token", token, "phone", phone))).subscribe(observer);
    }

    public void getChangePhone(BaseProgressObservable<String> observer, String token, String phone, String code) {
        unwrap(api.changePhone(body("token", token, "phone", phone, "code", code))).subscribe(observer);
    }

    public void requestFeedBack(BaseProgressObservable<String> observer, String token, String content) {
        unwrap(api.advice(body("token", token, "content", content))).subscribe(observer);
    }

    public void requestMusicStyle(String token, BaseProgressObservable<MusicStyleBean> observer) {
        unwrap(api.queryAllMusicStyle(query("token", token))).subscribe(observer);
    }

    public void requestPerfectUserInfo(BaseProgressObservable<PerfectUserInfo> observer, String nickname, String age, String sex, String birthday,
                                       String userstyles, String token, String avatarUrl, String wytoken, String phone, String userNo) {
        // age and sex are Strings here, so they are sent as JSON strings; updateClientUserInfo
        // instead takes sex as an int.
        unwrap(api.updateUserInfo(body("nickname", nickname, "age", age, "sex", sex, "birthday", birthday, "userstyles", userstyles,
                "token", token, "avatarUrl", avatarUrl, "wytoken", wytoken, "phone", phone, "userNo", userNo))).subscribe(observer);
    }

    /**
     * The endpoint takes no parameters, so the token is not sent, and the reply's payload is
     * dropped.
     */
    public void logout(BaseProgressObservable<Void> observer, String token) {
        // ignoreElements discards any payload and keeps only completion or error. The observer
        // therefore gets onComplete alone, and BaseProgressObservable calls onSuccess(null) once.
        unwrap(api.logout()).ignoreElements().<Void>toObservable().subscribe(observer);
    }

    /**
     * Same request as logout(observer, token): the id and token are not sent.
     */
    public void logout(BaseProgressObservable<Void> observer, String id, String token) {
        logout(observer, token);
    }

    public void verifyCode(BaseProgressObservable<SingSucessBean> observer, String token, String code) {
        unwrap(api.verifyCode(body("token", token, "code", code))).subscribe(observer);
    }

    public void getAboutUsUrl(BaseProgressObservable<AboutAsBean> observer, String role) {
        // A null role, as when AboutAs has no role extra, is left out of the query.
        unwrap(api.getAboutUsUrl(query("role", role))).subscribe(observer);
    }

    public void queryClientUserInfo(BaseProgressObservable<UserProfileBean> observer) {
        unwrap(api.queryClientUserInfo()).subscribe(observer);
    }

    public void updateClientUserInfo(BaseProgressObservable<UserProfileBean> observer, String token, String avatarUrl, String nickname,
                                     int sex, String birthday, String regionVal, String signature) {
        // sex is an int and is written as a JSON number.
        unwrap(api.updateClientUserInfo(body("token", token, "avatarUrl", avatarUrl, "nickname", nickname, "sex", sex,
                "birthday", birthday, "regionVal", regionVal, "signature", signature))).subscribe(observer);
    }

    public void uploadAvatar(BaseProgressObservable<ScreenShotBean> observer, String token, File file) {
        Map<String, RequestBody> parts = new HashMap<>();
        // The token travels as its own text/plain part, not in the query.
        parts.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
        // Retrofit writes each map key into name="..." of the part's Content-Disposition. This key
        // closes the name and adds a filename, so avatar.png gives name="file";
        // filename="avatar.png".
        parts.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        unwrap(api.clientuploadAvatar(parts)).subscribe(observer);
    }

    // ---- feed ----

    public void getCategoryList(BaseProgressObservable<CategoryListBean> observer) {
        unwrap(api.getFeedCategoryList()).subscribe(observer);
    }

    public void getFeedList(BaseProgressObservable<NewFeedListBean> observer, String token, int channelId, int page) {
        // channelId and page go through String.valueOf, so they are never null and always sent;
        // page 0 goes as "0".
        unwrap(api.getFeedList(query("token", token, "channelId", String.valueOf(channelId), "page", String.valueOf(page)))).subscribe(observer);
    }

    public void getFeedListV2(BaseProgressObservable<FeedV2Bean> observer) {
        unwrap(api.getFeedListV2()).subscribe(observer);
    }

    public void getRelatedFeeds(BaseProgressObservable<NewFeedListBean> observer, String feedId) {
        unwrap(api.getRelatedVideoList(query("feedId", feedId))).subscribe(observer);
    }

    public void getFeedDetail(BaseProgressObservable<FeedDetailBean> observer, String feedId) {
        unwrap(api.getFeedDetail(query("feedId", feedId))).subscribe(observer);
    }

    public void favorFeed(BaseProgressObservable<Void> observer, String token, String feedId) {
        // A status-0 reply with no databody completes empty, so the Void observer gets
        // onSuccess(null); a non-zero status still reaches onFailure.
        unwrap(api.favorFeed(body("token", token, "feedId", feedId))).subscribe(observer);
    }

    public void unfavorFeed(BaseProgressObservable<Void> observer, String token, String feedId) {
        unwrap(api.unfavorFeed(body("token", token, "feedId", feedId))).subscribe(observer);
    }

    /**
     * type: 1 favour, 2 share, 3 watched.
     */
    public void addVideoNum(BaseProgressObservable<Void> observer, String token, String feedId, int type) {
        unwrap(api.addVideoNum(body("token", token, "feedId", feedId, "type", type))).subscribe(observer);
    }

    public void getCommentList(BaseProgressObservable<CommentListBean> observer, int page, String videoId) {
        unwrap(api.getCommentList(query("page", String.valueOf(page), "videoId", videoId))).subscribe(observer);
    }

    public void favorComment(BaseProgressObservable<Void> observer, RequestCommentFavor favor) {
        // The RequestCommentFavor object is passed to the api unchanged, not rebuilt from fields
        // as in the other wrappers.
        unwrap(api.favorComment(favor)).subscribe(observer);
    }

    public void unfavorComment(BaseProgressObservable<Void> observer, RequestCommentFavor favor) {
        unwrap(api.unfavorComment(favor)).subscribe(observer);
    }

    public void submitSingVideo(BaseProgressObservable<Void> observer, String token, String songId, String videoUrl, String videoCoverUrl, String remark) {
        // The JSON goes as a JSONObject, not a RequestBody, and the token goes to the api as a
        // separate argument outside the JSON.
        unwrap(api.saveQuestion(json("songId", songId, "videoUrl", videoUrl, "videoCoverUrl", videoCoverUrl, "remark", remark), token))
                .subscribe(observer);
    }

    // ---- tasks, gold and money ----

    public void getDailyTask(BaseProgressObservable<DailyTaskBean> observer) {
        unwrap(api.getDailyTaskList()).subscribe(observer);
    }

    public void getTaskInfo(BaseProgressObservable<TaskInfoBean> observer, int taskId) {
        // taskId is turned into a string, so it always appears in the query.
        unwrap(api.taskInfo(query("taskId", String.valueOf(taskId)))).subscribe(observer);
    }

    public void taskSign(BaseProgressObservable<TaskSignBean> observer) {
        unwrap(api.signTask()).subscribe(observer);
    }

    public void openBox(BaseProgressObservable<OpenBoxBean> observer) {
        unwrap(api.openBox()).subscribe(observer);
    }

    public void shareOpenBox(BaseProgressObservable<Void> observer) {
        unwrap(api.shareOpenBox()).subscribe(observer);
    }

    public void shareTask(BaseProgressObservable<TaskGoldBean> observer) {
        unwrap(api.shareTask()).subscribe(observer);
    }

    public void seeVideo(BaseProgressObservable<SeeVideoBean> observer) {
        unwrap(api.seeVideo()).subscribe(observer);
    }

    public void getSeeVideoTime(BaseProgressObservable<SeeVideoTimeBean> observer) {
        unwrap(api.getSeeVideoTime()).subscribe(observer);
    }

    /**
     * The account summary with one page of gold and cash history.
     */
    public void getIncomeInfoList(BaseProgressObservable<AccountBean> observer, int page, int size) {
        // Both paging values are always sent, exactly as the caller gives them.
        unwrap(api.queryAccountInfo(query("page", String.valueOf(page), "size", String.valueOf(size)))).subscribe(observer);
    }

    public void getUserMoneyList(BaseProgressObservable<UserMoneyListBean> observer, String token) {
        unwrap(api.queryUserApplyInfo(query("token", token))).subscribe(observer);
    }

    public void getShareMoney(BaseProgressObservable<ShareMoneyBean> observer) {
        unwrap(api.getShareIncome()).subscribe(observer);
    }

    public void queryUserBalance(BaseProgressObservable<QueryUserBalanceBean> observer, String token) {
        unwrap(api.queryUserBalance(query("token", token))).subscribe(observer);
    }

    public void getAlipayAuthSign(BaseProgressObservable<GetSignBean> observer, String token) {
        unwrap(api.getAlipayAuthSign(query("token", token))).subscribe(observer);
    }

    public void alipayUserInfo(BaseProgressObservable<GetALiAuthBean> observer, String token, String authCode) {
        // authCode goes beside the token in the query; a null one is dropped.
        unwrap(api.alipayUserInfo(query("token", token, "authCode", authCode))).subscribe(observer);
    }

    public void applicationCashWithdrawal(BaseProgressObservable<GetALiAuthBean> observer, String token, String amount) {
        // amount is sent in the query as the caller's string, unchanged.
        unwrap(api.applicationCashWithdrawal(query("token", token, "amount", amount))).subscribe(observer);
    }

    public void getAdsAward(BaseProgressObservable<AdsAwardBean> observer, String adCodeId, String rewardCodeId, int orientation, String sign) {
        // orientation is written as a JSON number; the caller supplies the sign already computed.
        unwrap(api.adsAward(body("adCodeId", adCodeId, "rewardCodeId", rewardCodeId, "orientation", orientation, "sign", sign)))
                .subscribe(observer);
    }

    // ---- guess-song game ----

    public void getSegment(BaseProgressObservable<GuessSegmentBean> observer) {
        // No parameters are built; the api method is called with a null argument.
        unwrap(api.getGuessSegment(null)).subscribe(observer);
    }

    public void getPlayInfo(BaseProgressObservable<GuesssongPlayInfoBean> observer, String token, String segmentId) {
        unwrap(api.getPlayInfo(query("token", token, "segmentId", segmentId))).subscribe(observer);
    }

    public void sendAnswerResult(BaseProgressObservable<AnswerResultBean> observer, String token, JSONArray answers, String stageId) {
        // answers is nested as a JSON array under "answers", beside stageId, and the token is
        // passed to the api outside the JSON.
        unwrap(api.submitAnswerResult(json("stageId", stageId, "answers", answers), token)).subscribe(observer);
    }

    public void useLife(BaseProgressObservable<UseLivecardBean> observer, String token, String stageId) {
        unwrap(api.useLife(query("token", token, "stageId", stageId))).subscribe(observer);
    }

    public void getSeeAdLife(BaseProgressObservable<SeeAdLifeBean> observer, String token, String stageId) {
        unwrap(api.getSeeAdLife(query("token", token, "stageId", stageId))).subscribe(observer);
    }

    public void bindUser(BaseProgressObservable<BindUserNoBean> observer, String token, String userNo) {
        unwrap(api.bindUser(query("token", token, "userNo", userNo))).subscribe(observer);
    }

    public void getGameInfo(BaseProgressObservable<QueryGameInfoBean> observer, String token) {
        unwrap(api.queryGameInfo(query("token", token))).subscribe(observer);
    }

    /**
     * The life card earned by sharing; the reply carries the new life count.
     */
    public void getGameRecord(BaseProgressObservable<QueryGameInfoBean> observer, String token) {
        // Calls getSharedLife; the reply is parsed as QueryGameInfoBean.
        unwrap(api.getSharedLife(query("token", token))).subscribe(observer);
    }

    public void getQuestionCount(BaseProgressObservable<QuestionCountBean> observer, String token) {
        unwrap(api.getQuestionCount(query("token", token))).subscribe(observer);
    }

    /**
     * The signed-in user's records of one game.
     */
    public void getH5GameUserInfo(BaseProgressObservable<H5GameUserInfoBean> observer, String gameId) {
        // The token is not a parameter. It is read from UserUtils.getMD5Token with the application
        // context each time this runs, and if it is null the query holds only gameId.
        unwrap(api.getH5GameUserInfo(query("gameId", gameId, "token", UserUtils.getMD5Token(CBApp.getAppContext())))).subscribe(observer);
    }

    public void getH5GamePlay(BaseProgressObservable<H5GamePlayBean> observer, String gameId) {
        // Only gameId goes in the JSON; this wrapper adds no token.
        unwrap(api.playH5Game(json("gameId", gameId))).subscribe(observer);
    }

    // ---- songs ----

    public void agreeChosenMusic(BaseProgressObservable<AgreestChoosenMusicBean> observer, String token, String id, String acc) {
        unwrap(api.agreestchoosenmusic(body("token", token, "id", id, "acc", acc))).subscribe(observer);
    }

    public void finishDownloadOneMusic(BaseProgressObservable<OneMusicResultBean> observer, String sign, String rid) {
        // Both download reports send the caller's sign and rid in a JSON body; they differ only in
        // endpoint and payload type.
        unwrap(api.getOneMusicResult(body("sign", sign, "rid", rid))).subscribe(observer);
    }

    public void finishDownloadTwoMusic(BaseProgressObservable<TwoMusicResultsBean> observer, String sign, String rid) {
        unwrap(api.getTwoMusicResults(body("sign", sign, "rid", rid))).subscribe(observer);
    }
}
