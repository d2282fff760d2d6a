/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so each method is only a request
 * description that a Retrofit instance turns into a call. Most methods either post a caller-built
 * JSON RequestBody or send a string query map, and expect a BaseBean parameterized with the
 * response type. The static .json files (the version/ files, the ranking, online-count and H5 game
 * files) are parsed straight into their own types with no BaseBean, and most of them take a "t"
 * query value. Callers own building every RequestBody, query map and part map; the interface adds
 * only the fixed headers, the method and the path.
 */
package com.renlevio.eggvideo.net;

import com.alibaba.fastjson.JSONObject;
import com.renlevio.eggvideo.base.BaseBean;
import com.renlevio.eggvideo.bean.AboutAsBean;
import com.renlevio.eggvideo.bean.AccountBean;
import com.renlevio.eggvideo.bean.AdsAwardBean;
import com.renlevio.eggvideo.bean.AgreeSingAgainBean;
import com.renlevio.eggvideo.bean.AgreestChoosenMusicBean;
import com.renlevio.eggvideo.bean.AnchorExitBean;
import com.renlevio.eggvideo.bean.AnswerResultBean;
import com.renlevio.eggvideo.bean.AppVisionBean;
import com.renlevio.eggvideo.bean.BottleChorusBean;
import com.renlevio.eggvideo.bean.BottleChorusPlayBean;
import com.renlevio.eggvideo.bean.BottleDetailByBottleIdBean;
import com.renlevio.eggvideo.bean.BottleDetailInfoBean;
import com.renlevio.eggvideo.bean.BottleListBean;
import com.renlevio.eggvideo.bean.CardBean;
import com.renlevio.eggvideo.bean.CategoryListBean;
import com.renlevio.eggvideo.bean.CheckBindPhoneAndPasswordBean;
import com.renlevio.eggvideo.bean.CheckPhoneBean;
import com.renlevio.eggvideo.bean.CheckPlayBean;
import com.renlevio.eggvideo.bean.CommentListBean;
import com.renlevio.eggvideo.bean.DailyTaskBean;
import com.renlevio.eggvideo.bean.EnterChatroomBean;
import com.renlevio.eggvideo.bean.EnvironmentBean;
import com.renlevio.eggvideo.bean.FaceUnityBean;
import com.renlevio.eggvideo.bean.FeedV2Bean;
import com.renlevio.eggvideo.bean.FloaterMyBottleBean;
import com.renlevio.eggvideo.bean.FunnyConnectBean;
import com.renlevio.eggvideo.bean.FunnyDisconnectBean;
import com.renlevio.eggvideo.bean.GetStageUserCountBean;
import com.renlevio.eggvideo.bean.GuesSongUserInfoBean;
import com.renlevio.eggvideo.bean.GuesssongGameInfoBean;
import com.renlevio.eggvideo.bean.GuesssongPlayInfoBean;
import com.renlevio.eggvideo.bean.H5GameRankListBean;
import com.renlevio.eggvideo.bean.IncomeStatusBean;
import com.renlevio.eggvideo.bean.InviteUserBean;
import com.renlevio.eggvideo.bean.MatchRecord;
import com.renlevio.eggvideo.bean.MaxOrMinBean;
import com.renlevio.eggvideo.bean.MicExitBean;
import com.renlevio.eggvideo.bean.MusicDetailBySingIdBean;
import com.renlevio.eggvideo.bean.MusicStyleBean;
import com.renlevio.eggvideo.bean.NewFeedListBean;
import com.renlevio.eggvideo.bean.NewLoginBean;
import com.renlevio.eggvideo.bean.OneMusicBean;
import com.renlevio.eggvideo.bean.OneMusicResultBean;
import com.renlevio.eggvideo.bean.OpenBoxBean;
import com.renlevio.eggvideo.bean.OpenRoomBean;
import com.renlevio.eggvideo.bean.OtherFloaterBean;
import com.renlevio.eggvideo.bean.PerfectUserInfo;
import com.renlevio.eggvideo.bean.PhoneLoginBean;
import com.renlevio.eggvideo.bean.PpResultBean;
import com.renlevio.eggvideo.bean.PropBean;
import com.renlevio.eggvideo.bean.ReportForceQuitBean;
import com.renlevio.eggvideo.bean.RequestAddressBean;
import com.renlevio.eggvideo.bean.RequestCommentFavor;
import com.renlevio.eggvideo.bean.ScreenShotBean;
import com.renlevio.eggvideo.bean.SeeVideoBean;
import com.renlevio.eggvideo.bean.SeeVideoTimeBean;
import com.renlevio.eggvideo.bean.SelectSongBean;
import com.renlevio.eggvideo.bean.ShareMoneyBean;
import com.renlevio.eggvideo.bean.SingBean;
import com.renlevio.eggvideo.bean.SingSucessBean;
import com.renlevio.eggvideo.bean.SongTabBean;
import com.renlevio.eggvideo.bean.TaskGoldBean;
import com.renlevio.eggvideo.bean.TaskInfoBean;
import com.renlevio.eggvideo.bean.TaskSignBean;
import com.renlevio.eggvideo.bean.ThirdPartyBean;
import com.renlevio.eggvideo.bean.TwoMusicResultBean;
import com.renlevio.eggvideo.bean.TwoMusicResultsBean;
import com.renlevio.eggvideo.bean.UpImageBean;
import com.renlevio.eggvideo.bean.UseBean;
import com.renlevio.eggvideo.bean.UserBottleMessageBean;
import com.renlevio.eggvideo.bean.UserInfoBean;
import com.renlevio.eggvideo.bean.UserListBean;
import com.renlevio.eggvideo.bean.UserProfileBean;
import com.renlevio.eggvideo.bean.UserStatusBean;
import com.renlevio.eggvideo.bean.VideoListBean;
import com.renlevio.eggvideo.bean.WhoSingsBean;
import com.renlevio.eggvideo.bean.chooseMusicBean;
import com.renlevio.eggvideo.bean.saveUserWishBottleBean;
import com.renlevio.eggvideo.guesssong.bean.BindUserNoBean;
import com.renlevio.eggvideo.guesssong.bean.FeedConfigBean;
import com.renlevio.eggvideo.guesssong.bean.FeedDetailBean;
import com.renlevio.eggvideo.guesssong.bean.GameDescBean;
import com.renlevio.eggvideo.guesssong.bean.GetALiAuthBean;
import com.renlevio.eggvideo.guesssong.bean.GetSignBean;
import com.renlevio.eggvideo.guesssong.bean.GuessSegmentBean;
import com.renlevio.eggvideo.guesssong.bean.H5GamePlayBean;
import com.renlevio.eggvideo.guesssong.bean.H5GameUserInfoBean;
import com.renlevio.eggvideo.guesssong.bean.IncomeInfoBean;
import com.renlevio.eggvideo.guesssong.bean.MyUploadedVideoBean;
import com.renlevio.eggvideo.guesssong.bean.ProcessListBean;
import com.renlevio.eggvideo.guesssong.bean.QueryGameInfoBean;
import com.renlevio.eggvideo.guesssong.bean.QueryUserBalanceBean;
import com.renlevio.eggvideo.guesssong.bean.QueryUserWallerInfoBean;
import com.renlevio.eggvideo.guesssong.bean.QuestionCountBean;
import com.renlevio.eggvideo.guesssong.bean.RankingListBean;
import com.renlevio.eggvideo.guesssong.bean.SeeAdLifeBean;
import com.renlevio.eggvideo.guesssong.bean.UgcSearchSongBean;
import com.renlevio.eggvideo.guesssong.bean.UgcSongListBean;
import com.renlevio.eggvideo.guesssong.bean.UpdateAppVersionBean;
import com.renlevio.eggvideo.guesssong.bean.UseLivecardBean;
import com.renlevio.eggvideo.guesssong.bean.UserMoneyListBean;
import com.renlevio.eggvideo.guesssong.bean.VideoRoleBean;
import com.renlevio.eggvideo.guesssong.model.AnswerOption;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the app's servers, and every call returns its response wrapped in Observable. The
 * host_name header is a custom request header, not a standard HTTP one. Its values group the
 * endpoints into login, game, feed, ugc, finance and upload, and methods that declare no host_name
 * send no such header. A path that starts with a slash resolves from the root of the base URL and
 * drops any path the base URL has. A path without one is appended to the base URL's own path.
 */
public interface EggVideoApi {

    /**
     * Takes no argument, so Retrofit sends an empty body even though a JSON Content-Type is
     * declared; the only payload read back is the String inside BaseBean.
     */
    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/passport/logout")
    Observable<BaseBean<String>> logout();


    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/anchorexit")
    Observable<BaseBean<AnchorExitBean>> anchorExit(@Body RequestBody param);


    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/micexit")
    Observable<BaseBean<MicExitBean>> micExit(@Body RequestBody param);


    /**
     * Each map entry becomes one query parameter, e.g. {"id":"7"} gives /feed/detail?id=7.
     * Retrofit throws IllegalArgumentException on a null map, key or value, so callers must leave
     * absent fields out rather than put null.
     */
    @GET("/feed/detail")
    @Headers({"host_name:feed"})
    Observable<BaseBean<FeedDetailBean>> getFeedDetail(@QueryMap Map<String, String> map);

    /**
     * Shares the /feed/list path with getFeedList, but sends no query parameters and parses into
     * FeedV2Bean instead of NewFeedListBean. getFeedList also sends no host_name header, so the
     * two are not interchangeable.
     */
    @GET("/feed/list")
    @Headers({"host_name:feed"})
    Observable<BaseBean<FeedV2Bean>> getFeedListV2();

    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/passport/login")
    Observable<BaseBean<NewLoginBean>> login(@Body RequestBody requestBody);

    /**
     * Same method, path, headers and body type as login above, and both parse NewLoginBean; only
     * the method name differs.
     */
    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/passport/login")
    Observable<BaseBean<NewLoginBean>> loginByPassport(@Body RequestBody requestBody);

    /**
     * Declares no host_name, like the /task, /bottle and /musicvideo calls that also lack it. It
     * therefore goes out without the grouping header that most endpoints here carry.
     */
    @GET("/common/hurl")
    Observable<BaseBean<AboutAsBean>> getAboutUsUrl(@QueryMap Map<String, String> map);

    /**
     * One of two SMS-code endpoints: this one posts a JSON body to the game group, while
     * sendSmsCode below issues a GET with a query map to the login group.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/message/sendsmscode")
    Observable<BaseBean<String>> sendSmsMessageCode(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/loginbyphone")
    Observable<BaseBean<PhoneLoginBean>> loginByPhone(@Body RequestBody requestBody);

    /**
     * Both phone login variants parse into PhoneLoginBean. Retrofit sends the path exactly as
     * written, so the mixed case of loginByPwd has to match the server's route.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/loginByPwd")
    Observable<BaseBean<PhoneLoginBean>> loginByPassword(@Body RequestBody requestBody);

    @GET("/passport/sendSmsCode")
    @Headers({"host_name:login"})
    Observable<BaseBean<String>> sendSmsCode(@QueryMap Map<String,String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updaterecorded")
    Observable<BaseBean<String>> updateRecorded(@Body RequestBody requestBody);

    /**
     * This and the four task POSTs after it take no argument, so each sends an empty body despite
     * the JSON Content-Type. None of them declares a host_name.
     */
    @Headers("Content-Type: application/json")
    @POST("/task/sign")
    Observable<BaseBean<TaskSignBean>> signTask();

    @Headers("Content-Type: application/json")
    @POST("/task/openBox")
    Observable<BaseBean<OpenBoxBean>> openBox();

    /**
     * With Void as the type argument, callers can use only BaseBean's own fields; no payload
     * object is produced.
     */
    @Headers("Content-Type: application/json")
    @POST("/task/openBox/share")
    Observable<BaseBean<Void>> shareOpenBox();

    @Headers("Content-Type: application/json")
    @POST("/task/see/video")
    Observable<BaseBean<SeeVideoBean>> seeVideo();

    @Headers("Content-Type: application/json")
    @POST("/task/share")
    Observable<BaseBean<TaskGoldBean>> shareTask();

    @GET("/task/see/video/time")
    Observable<BaseBean<SeeVideoTimeBean>> getSeeVideoTime();

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/inviteduser")
    Observable<BaseBean<CardBean>> inviteUser(@Body RequestBody requestBody);

    /**
     * Parses into UserListBean, the same type that queryUserForPp returns further down.
     */
    @GET("/user/getBootPageUserCardList")
    Observable<BaseBean<UserListBean>> getBootPageUserCards();

    /**
     * getUserInfo and getOtherUserInfo both parse UseBean and differ only in path.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/userinfo")
    Observable<BaseBean<UseBean>> getUserInfo(@Body RequestBody requestBody);

    /**
     * Pairs with queryClientUserInfo below: both use the /client routes of the login group and
     * parse UserProfileBean. The update call therefore returns the same shape as the query.
     */
    @Headers({"Content-Type: application/json","host_name:login"})
    @POST("/client/updateUserInfo")
    Observable<BaseBean<UserProfileBean>>updateClientUserInfo(@Body RequestBody requestBody);

    @GET("/client/queryUserInfo")
    @Headers({"host_name:login"})
    Observable<BaseBean<UserProfileBean>>queryClientUserInfo();

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/otheruserinfo")
    Observable<BaseBean<UseBean>> getOtherUserInfo(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/checknickname")
    Observable<BaseBean<String>> checkNickname(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updateuserinfo")
    Observable<BaseBean<PerfectUserInfo>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * Same path and headers as report further down; the two methods send identical requests.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/report")
    Observable<BaseBean<String>> reportUserInfo(@Body RequestBody requestBody);

    @GET("/task/everyday/list")
    Observable<BaseBean<DailyTaskBean>> getDailyTaskList();

    /**
     * Carries host_name feed even though its path is under /task, while the other /task calls
     * carry no host_name. It also sends an empty body, since there is no parameter.
     */
    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/task/share/income")
    Observable<BaseBean<ShareMoneyBean>> getShareIncome();

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/initchatroom")
    Observable<BaseBean<OpenRoomBean>> initChatRoom(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/enterChatRoom")
    Observable<BaseBean<EnterChatroomBean>> enterChatRoom(@Body RequestBody requestBody);


    /**
     * getTwoMusicResult and getTwoMusicResults differ by one trailing letter in the path and parse
     * into different types, so picking the wrong one gives a different response type.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/twomusicresult")
    Observable<BaseBean<TwoMusicResultBean>> getTwoMusicResult(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/twomusicresults")
    Observable<BaseBean<TwoMusicResultsBean>> getTwoMusicResults(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/onemusicresult")
    Observable<BaseBean<OneMusicResultBean>> getOneMusicResult(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/onemusic")
    Observable<BaseBean<OneMusicBean>> getOneMusic(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/singsuccess")
    Observable<BaseBean<SingSucessBean>> reportSingSuccess(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/ppresult")
    Observable<BaseBean<PpResultBean>> submitPpResult(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/reportforcequit")
    Observable<BaseBean<ReportForceQuitBean>> reportForceQuit(@Body RequestBody requestBody);


    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/agreeSingAgain")
    Observable<BaseBean<AgreeSingAgainBean>> agreeSingAgain(@Body RequestBody requestBody);

    /**
     * The relative path is appended to the base URL's own path. "t" becomes ?t=<value>, e.g.
     * version/show-status-test.json?t=1. A value that changes per call makes every URL distinct,
     * so an HTTP cache cannot serve an older copy. A null value drops the parameter.
     */
    @GET("version/show-status-test.json")
    Observable<FeedConfigBean> getShowStatusTest(@Query("t") String random);

    /**
     * Test and prod variants differ only in file name; the caller picks which one to request.
     */
    @GET("version/show-status-prod.json")
    Observable<FeedConfigBean> getShowStatusProd(@Query("t") String random);

    /**
     * Unlike the version/ files, these online-count files have a leading slash and resolve from
     * the root of the base URL. They parse into MaxOrMinBean.
     */
    @GET("/onlines_test.json")
    Observable<MaxOrMinBean> getOnlinesTest(@Query("t") String random);

    @GET("/onlines_prod.json")
    Observable<MaxOrMinBean> getOnlinesProd(@Query("t") String random);

    /*请求的是文件的Url*/
    @GET("version/androidupdate.json")
    Observable<UpdateAppVersionBean> getAndroidUpdate(@Query("t") String random);

    /**
     * Test twin of getAndroidUpdate above; both parse UpdateAppVersionBean from a relative
     * version/ path.
     */
    @GET("version/androidupdate_test.json")
    Observable<UpdateAppVersionBean> getAndroidUpdateTest(@Query("t") String random);

    /*请求的是文件的Url*/
    @GET("/prod_ranking_week.json")
    Observable<List<RankingListBean>> getWeeklyRanking(@Query("t") String random);

    /**
     * The file's top-level JSON array is parsed directly into a List of RankingListBean, with no
     * BaseBean wrapper.
     */
    @GET("/prod_ranking_total.json")
    Observable<List<RankingListBean>> getTotalRanking(@Query("t") String random);

    @GET("/test_ranking_week.json")
    Observable<List<RankingListBean>> getTestWeeklyRanking(@Query("t") String random);

    @GET("/test_ranking_total.json")
    Observable<List<RankingListBean>> getTestTotalRanking(@Query("t") String random);

    /**
     * Parses the file's JSON object into a string-to-string map with no BaseBean; the test variant
     * below reads a different file with the same shape.
     */
    @GET("/prod_ranking_week_number.json")
    Observable<HashMap<String, String>> getWeeklyRankingNumber(@Query("t") String random);

    @GET("/test_ranking_week_number.json")
    Observable<HashMap<String, String>> getTestWeeklyRankingNumber(@Query("t") String random);

    /**
     * 获取H5游戏详情接口
     */
    @GET("/h5game-desc.test.json")
    Observable<GameDescBean> getH5GameDescTest();

    /**
     * Unlike the ranking files, neither H5 description call takes a "t" value, so every request
     * uses the same URL.
     */
    @GET("/h5game-desc.json")
    Observable<GameDescBean> getH5GameDesc();

    /**
     * The H5 games list for GameManager: a static file with no envelope.
     */
    @GET("/h5game-list.json")
    Observable<List<AnswerOption>> getH5GameList();

    /**
     * Six challenge-ranking calls follow: history, yesterday and now, each with a prod and a test
     * file. All six parse H5GameRankListBean and take the same "t" value.
     */
    @GET("/game/challenge-history-ranking-prod.json")
    Observable<H5GameRankListBean> getChallengeHistoryRankingProd(@Query("t") String random);

    @GET("/game/challenge-history-ranking-test.json")
    Observable<H5GameRankListBean> getChallengeHistoryRankingTest(@Query("t") String random);

    @GET("/game/challenge-yesterday-ranking-prod.json")
    Observable<H5GameRankListBean> getChallengeYesterdayRankingProd(@Query("t") String random);

    @GET("/game/challenge-yesterday-ranking-test.json")
    Observable<H5GameRankListBean> getChallengeYesterdayRankingTest(@Query("t") String random);

    @GET("/game/challenge-now-ranking-prod.json")
    Observable<H5GameRankListBean> getChallengeNowRankingProd(@Query("t") String random);

    @GET("/game/challenge-now-ranking-test.json")
    Observable<H5GameRankListBean> getChallengeNowRankingTest(@Query("t") String random);

    /**
     * Returns IncomeStatusBean, the same type getIncomeStatus below reads from /feedV2 rather than
     * /feed.
     */
    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/addIncome")
    Observable<BaseBean<IncomeStatusBean>> addIncome(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/addVideoNum")
    Observable<BaseBean<Void>> addVideoNum(@Body RequestBody params);

    @GET("/feedV2/getIncomeStatus")
    @Headers({"host_name:feed"})
    Observable<BaseBean<IncomeStatusBean>> getIncomeStatus();

    /**
     * No host_name is declared for the /musicvideo calls. The path carries its _v2 suffix
     * verbatim.
     */
    @GET("/musicvideo/videolist_v2")
    Observable<BaseBean<VideoListBean>> getVideoList(@QueryMap Map<String, String> map);

    /**
     * deleteVideo and updateVideoStatus use GET, so their parameters travel in the URL query
     * string rather than in a body.
     */
    @GET("/musicvideo/deletevideo")
    Observable<BaseBean<String>> deleteVideo(@QueryMap Map<String, String> map);

    @GET("/musicvideo/updatevideostatus")
    Observable<BaseBean<String>> updateVideoStatus(@QueryMap Map<String, String> map);

    /**
     * The UUID is sent as the xc-header-rid request header in its 36-character toString form, e.g.
     * 123e4567-e89b-12d3-a456-426614174000. Retrofit omits the header when sessionId is null.
     */
    @GET("/game/segment")
    @Headers("host_name:game")
    Observable<BaseBean<GuessSegmentBean>> getGuessSegment(@Header("xc-header-rid") UUID sessionId);

    /**
     * Multipart: each map key becomes the name in that part's Content-Disposition, and Retrofit
     * throws on a null value. No Content-Type is declared because Retrofit supplies the multipart
     * type with its boundary.
     */
    @Multipart
    @Headers({"host_name:game"})
    @POST("/file/upload")
    Observable<BaseBean<UpImageBean>> uploadFile(@PartMap Map<String, RequestBody> partMap);

    @GET("/user/singfriend")
    Observable<BaseBean<WhoSingsBean>> getSingFriends(@QueryMap Map<String, String> map);

    @POST("/feed/share")
    @Headers({"Content-Type: application/json", "host_name:feed"})
    Observable<BaseBean<Void>> shareFeed(@Body RequestBody body);

    @GET("/music/singlist")
    Observable<BaseBean<SingBean>> getSingList(@QueryMap Map<String, String> map);

    @GET("/music/getBootPageMusicList")
    Observable<BaseBean<SingBean>> getBootPageMusicList();

    @GET("/feed/getCommentlist")
    Observable<BaseBean<CommentListBean>> getCommentList(@QueryMap Map<String, String> map);

    /**
     * Takes a RequestCommentFavor object rather than a RequestBody, so the Retrofit instance's
     * converter serializes it to the body. unfavorComment sends the same type to the opposite
     * path, and neither declares a host_name.
     */
    @Headers("Content-Type: application/json")
    @POST("/feed/commentFavor")
    Observable<BaseBean<Void>> favorComment(@Body RequestCommentFavor request);

    @Headers("Content-Type: application/json")
    @POST("/feed/commentUnfavor")
    Observable<BaseBean<Void>> unfavorComment(@Body RequestCommentFavor request);

    /**
     * Same path as getFeedListV2 but without host_name, with a query map, and parsed into
     * NewFeedListBean.
     */
    @GET("/feed/list")
    Observable<BaseBean<NewFeedListBean>> getFeedList(@QueryMap Map<String, String> map);

    @GET("/feed/relatedVediolist")
    @Headers({"host_name:feed"})
    Observable<BaseBean<NewFeedListBean>> getRelatedVideoList(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/favor")
    Observable<BaseBean<Void>> favorFeed(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/unfavor")
    Observable<BaseBean<Void>> unfavorFeed(@Body RequestBody params);

    /**
     * Sends exactly the same request as unfavorFeed above: same path, headers and body type.
     */
    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/unfavor")
    Observable<BaseBean<Void>> cancelFeedFavor(@Body RequestBody params);

    @GET("/feed/getCategoryList")
    Observable<BaseBean<CategoryListBean>> getFeedCategoryList();

    @GET("/feed/getIncomeInfoList")
    @Headers({"host_name:feed"})
    Observable<BaseBean<IncomeInfoBean>> getIncomeInfoList(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/ustatus")
    Observable<BaseBean<UserStatusBean>> updateUserStatus(@Body RequestBody requestBody);

    @GET("/common/getAndroidFaceParam")
    Observable<BaseBean<FaceUnityBean>> getAndroidFaceParam();

    /**
     * Hits the same /wallet/queryUserWalletInfo path as queryUserWalletInfo further down. This one
     * has no host_name and parses AccountBean; the other uses the finance group and
     * QueryUserWallerInfoBean.
     */
    @GET("/wallet/queryUserWalletInfo")
    Observable<BaseBean<AccountBean>> queryAccountInfo(@QueryMap Map<String, String> map);

    /**********************下面是猜歌的接口**************************/

    @GET("/game/queryRule")
    @Headers({"host_name:game"})
    Observable<BaseBean<VideoRoleBean>> queryRule(@QueryMap Map<String, String> map);

    /**
     * queryGameInfo and getSharedLife both parse QueryGameInfoBean.
     */
    @GET("/game/queryGameUserInfo")
    @Headers({"host_name:game"})
    Observable<BaseBean<QueryGameInfoBean>> queryGameInfo(@QueryMap Map<String, String> map);

    /**
     * queryGuessSongUserInfo, getLifeInfo and queryHaiBao all parse GuesSongUserInfoBean, so the
     * three responses expose the same fields.
     */
    @GET("/game/queryUserInfo")
    @Headers({"host_name:game"})
    Observable<BaseBean<GuesSongUserInfoBean>> queryGuessSongUserInfo(@QueryMap Map<String, String> map);

    @GET("/game/sharedGetLife")
    @Headers({"host_name:game"})
    Observable<BaseBean<QueryGameInfoBean>> getSharedLife(@QueryMap Map<String, String> map);

    @GET("/game/lifeInfo")
    @Headers({"host_name:game"})
    Observable<BaseBean<GuesSongUserInfoBean>> getLifeInfo(@QueryMap Map<String, String> map);

    @GET("/game/processList")
    @Headers({"host_name:game"})
    Observable<BaseBean<ProcessListBean>> getProcessList(@QueryMap Map<String, String> map);

    @GET("/game/v1/play")
    @Headers({"host_name:game"})
    Observable<BaseBean<GuesssongPlayInfoBean>> getPlayInfo(@QueryMap Map<String, String> map);

    /**
     * A GET whose response is UseLivecardBean; its parameters go in the query string like the
     * other game GETs.
     */
    @GET("/game/v1/useLife")
    @Headers({"host_name:game"})
    Observable<BaseBean<UseLivecardBean>> useLife(@QueryMap Map<String, String> map);

    @GET("/game/queryHaiBao")
    @Headers({"host_name:game"})
    Observable<BaseBean<GuesSongUserInfoBean>> queryHaiBao(@QueryMap Map<String, String> map);

    /**
     * The JSONObject body is encoded by the Retrofit instance's converter, while token travels
     * separately as a ?token= query parameter. A null token leaves the parameter out.
     * saveQuestion, getVideoAward and delQuestion take their token the same way.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/v1/answerResult")
    Observable<BaseBean<AnswerResultBean>> submitAnswerResult(@Body JSONObject body,@Query("token") String token);

    /**
     * Sends a JSONObject body like submitAnswerResult, but takes no token parameter.
     */
    @POST("/h5/game/playGame")
    @Headers({"Content-Type: application/json", "host_name:game"})
    Observable<BaseBean<H5GamePlayBean>> playH5Game(@Body JSONObject body);

    /**
     * Takes a RequestBody, whereas playH5Game takes a JSONObject. The two also use different paths
     * and response types.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/playGame")
    Observable<BaseBean<GuesssongGameInfoBean>> playGame(@Body RequestBody body);

    @GET("/h5/game/userGameInfo")
    @Headers({"host_name:game"})
    Observable<BaseBean<H5GameUserInfoBean>> getH5GameUserInfo(@QueryMap Map<String, String> map);

    /**
     * Returns a single RankingListBean inside BaseBean, whereas the static ranking files parse
     * into a bare List of the same type.
     */
    @GET("/game/bonusList")
    @Headers({"host_name:game"})
    Observable<BaseBean<RankingListBean>> getBonusList(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/advice")
    Observable<BaseBean<String>> advice(@Body RequestBody body);

    @GET("/game/v1/seeAdLife")
    @Headers({"host_name:game"})
    Observable<BaseBean<SeeAdLifeBean>> getSeeAdLife(@QueryMap Map<String, String> map);

    /**
     * The method name and the path differ: this posts to /game/getStageUser and parses
     * GetStageUserCountBean.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/getStageUser")
    Observable<BaseBean<GetStageUserCountBean>> getUserCount(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/checkPlay")
    Observable<BaseBean<CheckPlayBean>> checkPlay(@Body RequestBody requestBody);


    /**
     * Parses UserInfoBean, unlike getUserInfo and getOtherUserInfo, which parse UseBean.
     */
    @GET("/user/getUserinfoFew")
    @Headers({"host_name:game"})
    Observable<BaseBean<UserInfoBean>> getUserInfoFew(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/v1/adsAward")
    Observable<BaseBean<AdsAwardBean>> adsAward(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updateUserAvatarUrl")
    Observable<BaseBean<String>> updateUserAvatarUrl(@Body RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/cancelfriend")
    Observable<BaseBean<String>> cancelFriend(@Body RequestBody param);


    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/chooseMusic")
    Observable<BaseBean<chooseMusicBean>> chooseMusic(@Body RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/requestaddress")
    Observable<BaseBean<RequestAddressBean>> requestAddress(@Body RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/bottle/saveUserWishBottle")
    Observable<BaseBean<saveUserWishBottleBean>> saveUserWishBottle(@Body RequestBody param);

    /**
     * Among the bottle-related GETs, only this /imBook call and getMusicDetailBySingId declare
     * host_name game; the others carry no host_name.
     */
    @GET("/imBook/userBottleMessage")
    @Headers({"host_name:game"})
    Observable<BaseBean<UserBottleMessageBean>> getUserBottleMessage(@QueryMap Map<String, String> params);

    @GET("/bottle/getUserBottlesByUserId")
    Observable<BaseBean<FloaterMyBottleBean>> getUserBottles(@QueryMap Map<String, String> params);

    @GET("/bottle/getDriftBottlesBySingId")
    Observable<BaseBean<OtherFloaterBean>> getDriftBottles(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleDetailByBottleId")
    Observable<BaseBean<BottleDetailByBottleIdBean>> getBottleDetail(@QueryMap Map<String, String> params);

    @GET("/bottle/getMusicCategoryTab")
    Observable<BaseBean<SongTabBean>> getMusicCategoryTab(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleInfoById")
    Observable<BaseBean<BottleDetailInfoBean>> getBottleInfo(@QueryMap Map<String, String> params);

    @GET("/bottle/getMusicDetailBySingId")
    @Headers({"host_name:game"})
    Observable<BaseBean<MusicDetailBySingIdBean>> getMusicDetailBySingId(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleChorusByBottleId")
    Observable<BaseBean<BottleChorusBean>> getBottleChorusByBottleId(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleChorusByChorusId")
    Observable<BaseBean<BottleChorusPlayBean>> getBottleChorusDetail(@QueryMap Map<String, String> params);

    @GET("/bottle/getChorusMusicList")
    Observable<BaseBean<SelectSongBean>> getChorusMusicList(@QueryMap Map<String, String> params);

    @GET("/bottle/getAllBottleList")
    Observable<BaseBean<BottleListBean>> getAllBottleList(@QueryMap Map<String, String> params);

    @POST("/imBook/deleteMatchRecord")
    @Headers({"Content-Type: application/json", "host_name:game"})
    Observable<BaseBean<String>> deleteMatchRecord(@Body RequestBody param);

    /**
     * getMatchRecord fetches match records through a POST body, as deleteMatchRecord above does,
     * rather than through a query map.
     */
    @POST("/imBook/getMatchRecord")
    @Headers({"Content-Type: application/json", "host_name:game"})
    Observable<BaseBean<MatchRecord>> getMatchRecord(@Body RequestBody param);

    @Headers({"host_name:game"})
    @Multipart
    @POST("https://upload.example/file/uploadImage")
    Observable<BaseBean<ScreenShotBean>> uploadScreenShot(@PartMap Map<String, RequestBody> imgMap);

    /**
     * Parses SingSucessBean, the same type reportSingSuccess returns.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/verifycode")
    Observable<BaseBean<SingSucessBean>> verifyCode(@Body RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/invitesing")
    Observable<BaseBean<InviteUserBean>> inviteSing(@Body RequestBody param);

    /**
     * changemusiclist and replymusiclist post to /music; the /funny variants further down are
     * separate endpoints.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/changeMusicList")
    Observable<BaseBean<String>> changemusiclist(@Body RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/replyChangeMusicList")
    Observable<BaseBean<String>> replymusiclist(@Body RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/changePhone")
    Observable<BaseBean<String>> changePhone(@Body RequestBody param);

    /**
     * updatePassword here and changePassword further down are distinct /user paths with the same
     * body type and String result.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updatePassword")
    Observable<BaseBean<String>> updatePassword(@Body RequestBody param);


    @GET("/music/queryallmusicstyle")
    Observable<BaseBean<MusicStyleBean>> queryAllMusicStyle(@QueryMap Map<String, String> params);

    @GET("/common/environment")
    @Headers({"host_name:game"})
    Observable<BaseBean<EnvironmentBean>> getEnvironment(@QueryMap Map<String, String> params);

    @GET("/common/forceUpdateApp")
    @Headers({"host_name:login"})
    Observable<BaseBean<AppVisionBean>> forceUpdateApp(@QueryMap Map<String, String> params);

    /**
     * The face-parameter data comes from two places: this login-group call parses PropBean, and
     * getAndroidFaceParam, with no host_name, parses FaceUnityBean.
     */
    @GET("/common/getAppFaceUrl")
    @Headers({"host_name:login"})
    Observable<BaseBean<PropBean>> getAppFaceUrl(@QueryMap Map<String, String> params);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/common/userNetworkState")
    Observable<BaseBean<String>> userNetworkState(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/saveUserDeviceInfo")
    Observable<BaseBean<String>> saveUserDeviceInfo(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/report")
    Observable<BaseBean<String>> report(@Body RequestBody params);

    /**
     * checkPhone declares host_name game, while verifyPhone below declares none.
     */
    @GET("/user/checkPhone")
    @Headers({"host_name:game"})
    Observable<BaseBean<CheckPhoneBean>> checkPhone(@QueryMap Map<String, String> params);

    @GET("/user/verifyPhone")
    Observable<BaseBean<String>> verifyPhone(@QueryMap Map<String, String> params);

    @GET("/user/checkBindPhoneAndPassword")
    @Headers({"host_name:game"})
    Observable<BaseBean<CheckBindPhoneAndPasswordBean>> checkBindPhoneAndPassword(@QueryMap Map<String, String> params);

    /**
     * The path lacks a leading slash, so it is appended to the base URL's path. For a base path of
     * /api/ the request goes to /api/user/thirdPartyPlatformLogin, while /user/checkPhone still
     * goes to /user/checkPhone.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("user/thirdPartyPlatformLogin")
    Observable<BaseBean<ThirdPartyBean>> thirdPartyPlatformLogin(@Body RequestBody params);

    @POST("/user/queryuserforpp")
    @Headers({"Content-Type: application/json", "host_name:game"})
    Observable<BaseBean<UserListBean>> queryUserForPp(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/agreestChoosenMusic")
    Observable<BaseBean<AgreestChoosenMusicBean>> agreestchoosenmusic(@Body RequestBody params);

    /**
     * funnyDisconnect and inviteDisconnect both parse FunnyDisconnectBean and differ only in path.
     */
    @GET("/funny/funnyDisconnect")
    @Headers({"host_name:game"})
    Observable<BaseBean<FunnyDisconnectBean>> funnyDisconnect(@QueryMap Map<String, String> params);

    @GET("/funny/inviteDisconnect")
    @Headers({"host_name:game"})
    Observable<BaseBean<FunnyDisconnectBean>> inviteDisconnect(@QueryMap Map<String, String> params);

    @GET("/funny/funnyConnect")
    @Headers({"host_name:game"})
    Observable<BaseBean<FunnyConnectBean>> funnyConnect(@QueryMap Map<String, String> params);

    /**
     * Parses SingBean, shared with getSingList and getBootPageMusicList, and carries no host_name.
     */
    @GET("/funny/funnyMusicList")
    Observable<BaseBean<SingBean>> funnyMusicList(@QueryMap Map<String, String> params);


    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/updatematchrole")
    Observable<BaseBean<String>> updatematchrole(@Body RequestBody body);

    /**
     * Three music-list changes live under /funny: changeFunnyMusicList, changeMusicList and
     * answerChangeMusicList. All three post a JSON RequestBody and read back a String.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/changeFunnyMusicList")
    Observable<BaseBean<String>> changefunnymusiclist(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/changeMusicList")
    Observable<BaseBean<String>> funnyChangeMusicList(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/answerChangeMusicList")
    Observable<BaseBean<String>> answerChangeMusicList(@Body RequestBody body);

    @GET("/task/info")
    Observable<BaseBean<TaskInfoBean>> taskInfo(@QueryMap Map<String, String> params);

    @POST("/bottle/bottleReport")
    @Headers({"Content-Type: application/json", "host_name:game"})
    Observable<BaseBean<String>> bottleReport(@Body RequestBody param);


    //  保存用户问题
    @POST("/ugc/saveQuestion")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    Observable<BaseBean<Void>> saveQuestion(@Body JSONObject body, @Query("token") String token);

    /**
     * Unlike saveQuestion, the v2 call takes no token query parameter; everything goes in the
     * JSONObject body.
     */
    @POST("/ugc/v2/saveQuestion")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    Observable<BaseBean<Void>> saveQuestionV2(@Body JSONObject body);

    //  获得问题流水奖励
    @POST("/ugc/getVideoAward")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    Observable<BaseBean<Void>> getVideoAward(@Body JSONObject body, @Query("token") String token);

    //  删除问题
    @POST("/ugc/delQuestion")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    Observable<BaseBean<Void>> delQuestion(@Body JSONObject body, @Query("token") String token);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/downloadMusicError")
    Observable<BaseBean<String>> downloadMusicError(@Body RequestBody param);


    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/downloadedMusic")
    Observable<BaseBean<String>> downloadedMusic(@Body RequestBody param);

    /**
     * A GET on the game group that parses BindUserNoBean from its query-map parameters.
     */
    @GET("/game/bindUser")
    @Headers({"host_name:game"})
    Observable<BaseBean<BindUserNoBean>> bindUser(@QueryMap Map<String, String> params);

    @GET("/finance/getAlipayAuthSign")
    @Headers({"host_name:finance"})
    Observable<BaseBean<GetSignBean>> getAlipayAuthSign(@QueryMap Map<String, String> params);

    /**
     * The ugc reads are GETs with query maps; searchUgcSong at the end instead posts a
     * RequestBody.
     */
    @GET("/ugc/queryMusicList")
    @Headers({"host_name:ugc"})
    Observable<BaseBean<UgcSongListBean>> getUgcSongList(@QueryMap Map<String, String> params);

    @GET("/ugc/queryQuestionCount")
    @Headers({"host_name:ugc"})
    Observable<BaseBean<QuestionCountBean>> getQuestionCount(@QueryMap Map<String, String> params);

    @GET("/ugc/queryQuestionList")
    @Headers({"host_name:ugc"})
    Observable<BaseBean<MyUploadedVideoBean>> getUgcMyVideoItem(@QueryMap Map<String, String> params);

    @GET("/finance/queryUserBalance")
    @Headers({"host_name:finance"})
    Observable<BaseBean<QueryUserBalanceBean>> queryUserBalance(@QueryMap Map<String, String> params);

    /**
     * Parses GetALiAuthBean, the same type applicationCashWithdrawal returns.
     */
    @GET("/finance/alipayUserInfo")
    @Headers({"host_name:finance"})
    Observable<BaseBean<GetALiAuthBean>> alipayUserInfo(@QueryMap Map<String, String> params);

    /**
     * A POST with a query map and no body: the parameters go into the URL and Retrofit sends an
     * empty body.
     */
    @Headers({"host_name:finance"})
    @POST("/finance/applicationCashWithdrawal")
    Observable<BaseBean<GetALiAuthBean>> applicationCashWithdrawal(@QueryMap Map<String, String> params);

    @GET("/wallet/queryUserWalletInfo")
    @Headers({"host_name:finance"})
    Observable<BaseBean<QueryUserWallerInfoBean>> queryUserWalletInfo(@QueryMap Map<String, String> params);

    /**
     * The relative path finance/queryUserApplyInfo is appended to the base URL's path, unlike the
     * /finance/ calls above it.
     */
    @GET("finance/queryUserApplyInfo")
    @Headers({"host_name:finance"})
    Observable<BaseBean<UserMoneyListBean>> queryUserApplyInfo(@QueryMap Map<String, String> params);

    /**
     * Sends an empty body despite the JSON Content-Type; the token travels only as a query
     * parameter, and a null token omits it.
     */
    @POST("/ugc/initWyToken")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    Observable<BaseBean<Void>> initWyToken(@Query("token") String token);

    /**
     * The parameters of this POST go into the query string, and the body is empty.
     */
    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/client/initWyToken")
    Observable<BaseBean<String>> initClientWyToken(@QueryMap Map<String, String> params);

    @POST("/user/changePassword")
    @Headers({"Content-Type: application/json", "host_name:game"})
    Observable<BaseBean<String>> changePassword(@Body RequestBody body);

    /**
     * The only endpoint with host_name upload. Its relative path log/uploadLog is appended to the
     * base URL's path.
     */
    @Multipart
    @Headers({"host_name:upload"})
    @POST("log/uploadLog")
    Observable<BaseBean<String>> uploadLog(@PartMap Map<String, RequestBody> map);

    /**
     * Parses ScreenShotBean, the same type uploadScreenShot returns, and sends its part map under
     * the login group.
     */
    @Multipart
    @Headers({"host_name:login"})
    @POST("/client/uploadAvatar")
    Observable<BaseBean<ScreenShotBean>> clientuploadAvatar(@PartMap Map<String, RequestBody> map);

    @POST("/ugc/queryMusicListByKey")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    Observable<BaseBean<UgcSearchSongBean>> searchUgcSong(@Body RequestBody body);


}
