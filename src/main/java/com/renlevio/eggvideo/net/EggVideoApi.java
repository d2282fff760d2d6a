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

import io.b.y;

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
 * Retrofit service for the app's servers, and every call returns its response wrapped in y. The
 * host_name header is a custom request header, not a standard HTTP one. Its values group the
 * endpoints into login, game, feed, ugc, finance and upload, and methods that declare no host_name
 * send no such header. A path that starts with a slash resolves from the root of the base URL and
 * drops any path the base URL has. A path without one is appended to the base URL's own path.
 */
public interface EggVideoApi {

    /**
     * No body parameter, so the POST goes out with an empty body. The reply payload is read as a
     * String.
     */
    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/passport/logout")
    y<BaseBean<String>> logout();


    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/anchorexit")
    y<BaseBean<AnchorExitBean>> anchorExit(@FieldMap RequestBody param);


    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/micexit")
    y<BaseBean<MicExitBean>> micExit(@FieldMap RequestBody param);


    /**
     * Each map entry becomes one query parameter, and an empty map adds nothing to the URL.
     * Retrofit rejects a null key or value with IllegalArgumentException before the request is
     * sent.
     */
    @GET("/feed/detail")
    @Headers({"host_name:feed"})
    y<BaseBean<FeedDetailBean>> getFeedDetail(@QueryMap Map<String, String> map);

    /**
     * Same path as getFeedList, but this one sends no query parameters, carries the feed host_name
     * and parses into FeedV2Bean.
     */
    @GET("/feed/list")
    @Headers({"host_name:feed"})
    y<BaseBean<FeedV2Bean>> getFeedListV2();

    /**
     * Same path, header and body type as loginByPassport, so both methods send identical requests.
     */
    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/passport/login")
    y<BaseBean<NewLoginBean>> login(@Body RequestBody requestBody);

    /**
     * Identical on the wire to login.
     */
    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/passport/login")
    y<BaseBean<NewLoginBean>> loginByPassport(@Body RequestBody requestBody);

    /**
     * Unlike the other /common endpoints, this one carries no host_name header.
     */
    @GET("/common/hurl")
    y<BaseBean<AboutAsBean>> getAboutUsUrl(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/message/sendsmscode")
    y<BaseBean<String>> sendSmsMessageCode(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/loginbyphone")
    y<BaseBean<PhoneLoginBean>> loginByPhone(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/loginByPwd")
    y<BaseBean<PhoneLoginBean>> loginByPassword(@Body RequestBody requestBody);

    @GET("/passport/sendSmsCode")
    @Headers({"host_name:login"})
    y<BaseBean<String>> sendSmsCode(@QueryMap Map<String,String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updaterecorded")
    y<BaseBean<String>> updateRecorded(@Body RequestBody requestBody);

    /**
     * These task POSTs take no parameters and carry no host_name header, so each request has an
     * empty body.
     */
    @Headers("Content-Type: application/json")
    @POST("/task/sign")
    y<BaseBean<TaskSignBean>> signTask();

    @Headers("Content-Type: application/json")
    @POST("/task/openBox")
    y<BaseBean<OpenBoxBean>> openBox();

    /**
     * The payload type is Void, so nothing beyond the BaseBean wrapper is read from the reply.
     */
    @Headers("Content-Type: application/json")
    @POST("/task/openBox/share")
    y<BaseBean<Void>> shareOpenBox();

    @Headers("Content-Type: application/json")
    @POST("/task/see/video")
    y<BaseBean<SeeVideoBean>> seeVideo();

    @Headers("Content-Type: application/json")
    @POST("/task/share")
    y<BaseBean<TaskGoldBean>> shareTask();

    @GET("/task/see/video/time")
    y<BaseBean<SeeVideoTimeBean>> getSeeVideoTime();

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/inviteduser")
    y<BaseBean<CardBean>> inviteUser(@Body RequestBody requestBody);

    @GET("/user/getBootPageUserCardList")
    y<BaseBean<UserListBean>> getBootPageUserCards();

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/userinfo")
    y<BaseBean<UseBean>> getUserInfo(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json","host_name:login"})
    @POST("/client/updateUserInfo")
    y<BaseBean<UserProfileBean>>updateClientUserInfo(@Body RequestBody requestBody);

    @GET("/client/queryUserInfo")
    @Headers({"host_name:login"})
    y<BaseBean<UserProfileBean>>queryClientUserInfo();

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/otheruserinfo")
    y<BaseBean<UseBean>> getOtherUserInfo(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/checknickname")
    y<BaseBean<String>> checkNickname(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updateuserinfo")
    y<BaseBean<PerfectUserInfo>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * The /user/report path is also used by report, which declares its parameters differently and
     * carries no distinct response type.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/report")
    y<BaseBean<String>> reportUserInfo(@Body RequestBody requestBody);

    @GET("/task/everyday/list")
    y<BaseBean<DailyTaskBean>> getDailyTaskList();

    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/task/share/income")
    y<BaseBean<ShareMoneyBean>> getShareIncome();

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/initchatroom")
    y<BaseBean<OpenRoomBean>> initChatRoom(@FieldMap RequestBody requestBody);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/enterChatRoom")
    y<BaseBean<EnterChatroomBean>> enterChatRoom(@FieldMap RequestBody requestBody);


    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/twomusicresult")
    y<BaseBean<TwoMusicResultBean>> getTwoMusicResult(@FieldMap RequestBody requestBody);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/twomusicresults")
    y<BaseBean<TwoMusicResultsBean>> getTwoMusicResults(@FieldMap RequestBody requestBody);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/onemusicresult")
    y<BaseBean<OneMusicResultBean>> getOneMusicResult(@FieldMap RequestBody requestBody);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/onemusic")
    y<BaseBean<OneMusicBean>> getOneMusic(@FieldMap RequestBody requestBody);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/singsuccess")
    y<BaseBean<SingSucessBean>> reportSingSuccess(@FieldMap RequestBody requestBody);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/ppresult")
    y<BaseBean<PpResultBean>> submitPpResult(@FieldMap RequestBody requestBody);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/reportforcequit")
    y<BaseBean<ReportForceQuitBean>> reportForceQuit(@FieldMap RequestBody requestBody);


    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/agreeSingAgain")
    y<BaseBean<AgreeSingAgainBean>> agreeSingAgain(@FieldMap RequestBody requestBody);

    /**
     * This path has no leading slash, so the file is looked up under the base URL's path, while
     * the onlines and ranking files below start with a slash and are looked up at the host root.
     * With a base path of api/, this becomes api/version/show-status-test.json, but
     * /onlines_test.json stays /onlines_test.json.
     */
    @GET("version/show-status-test.json")
    y<FeedConfigBean> getShowStatusTest(@Query("t") String random);

    /**
     * Static JSON file read straight into the bean, with no BaseBean envelope. t is only an extra
     * query parameter. Passing a new value on each call gives a distinct URL, so a cached copy of
     * the file is not reused. The test and prod variants differ only in file name, and the caller
     * chooses which to request.
     */
    @GET("version/show-status-prod.json")
    y<FeedConfigBean> getShowStatusProd(@Query("t") String random);

    @GET("/onlines_test.json")
    y<MaxOrMinBean> getOnlinesTest(@Query("t") String random);

    @GET("/onlines_prod.json")
    y<MaxOrMinBean> getOnlinesProd(@Query("t") String random);

    /*请求的是文件的Url*/
    @GET("version/androidupdate.json")
    y<UpdateAppVersionBean> getAndroidUpdate(@Query("t") String random);

    /**
     * Like androidupdate.json, this path resolves under the base URL's path because it has no
     * leading slash.
     */
    @GET("version/androidupdate_test.json")
    y<UpdateAppVersionBean> getAndroidUpdateTest(@Query("t") String random);

    /*请求的是文件的Url*/
    @GET("/prod_ranking_week.json")
    y<List<RankingListBean>> getWeeklyRanking(@Query("t") String random);

    @GET("/prod_ranking_total.json")
    y<List<RankingListBean>> getTotalRanking(@Query("t") String random);

    @GET("/test_ranking_week.json")
    y<List<RankingListBean>> getTestWeeklyRanking(@Query("t") String random);

    @GET("/test_ranking_total.json")
    y<List<RankingListBean>> getTestTotalRanking(@Query("t") String random);

    /**
     * The reply is a flat JSON object read into a HashMap of string pairs rather than a bean, and
     * there is no envelope.
     */
    @GET("/prod_ranking_week_number.json")
    y<HashMap<String, String>> getWeeklyRankingNumber(@Query("t") String random);

    @GET("/test_ranking_week_number.json")
    y<HashMap<String, String>> getTestWeeklyRankingNumber(@Query("t") String random);

    /**
     * 获取H5游戏详情接口
     */
    @GET("/h5game-desc.test.json")
    y<GameDescBean> getH5GameDescTest();

    /**
     * Unlike the other static files here, neither H5 game description request adds a t parameter.
     * Every call therefore uses the same URL.
     */
    @GET("/h5game-desc.json")
    y<GameDescBean> getH5GameDesc();

    /**
     * Challenge rankings come as one bean per file, not as a list like the weekly and total
     * rankings. Each prod request has a test twin that differs only in file name.
     */
    @GET("/game/challenge-history-ranking-prod.json")
    y<H5GameRankListBean> getChallengeHistoryRankingProd(@Query("t") String random);

    @GET("/game/challenge-history-ranking-test.json")
    y<H5GameRankListBean> getChallengeHistoryRankingTest(@Query("t") String random);

    @GET("/game/challenge-yesterday-ranking-prod.json")
    y<H5GameRankListBean> getChallengeYesterdayRankingProd(@Query("t") String random);

    @GET("/game/challenge-yesterday-ranking-test.json")
    y<H5GameRankListBean> getChallengeYesterdayRankingTest(@Query("t") String random);

    @GET("/game/challenge-now-ranking-prod.json")
    y<H5GameRankListBean> getChallengeNowRankingProd(@Query("t") String random);

    @GET("/game/challenge-now-ranking-test.json")
    y<H5GameRankListBean> getChallengeNowRankingTest(@Query("t") String random);

    /**
     * The body is prebuilt by the caller and sent as given under the feed host_name.
     */
    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/addIncome")
    y<BaseBean<IncomeStatusBean>> addIncome(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/addVideoNum")
    y<BaseBean<Void>> addVideoNum(@Body RequestBody params);

    /**
     * This path is under /feedV2 while addIncome is under /feed, yet both read the same
     * IncomeStatusBean.
     */
    @GET("/feedV2/getIncomeStatus")
    @Headers({"host_name:feed"})
    y<BaseBean<IncomeStatusBean>> getIncomeStatus();

    @GET("/musicvideo/videolist_v2")
    y<BaseBean<VideoListBean>> getVideoList(@QueryMap Map<String, String> map);

    @GET("/musicvideo/deletevideo")
    y<BaseBean<String>> deleteVideo(@QueryMap Map<String, String> map);

    @GET("/musicvideo/updatevideostatus")
    y<BaseBean<String>> updateVideoStatus(@QueryMap Map<String, String> map);

    /**
     * The UUID is sent as its toString form, 36 characters with hyphens. Retrofit leaves the
     * header out when sessionId is null.
     */
    @GET("/game/segment")
    @Headers("host_name:game")
    y<BaseBean<GuessSegmentBean>> getGuessSegment(@Header("xc-header-rid") UUID sessionId);

    /**
     * Each map key names one multipart part. The RequestBody value supplies that part's content
     * and its media type.
     */
    @Multipart
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/file/upload")
    y<BaseBean<UpImageBean>> uploadFile(@PartMap Map<String, RequestBody> partMap);

    @GET("/user/singfriend")
    y<BaseBean<WhoSingsBean>> getSingFriends(@QueryMap Map<String, String> map);

    @GET("/feed/share")
    @Headers({"Content-Type: application/json", "host_name:feed"})
    y<BaseBean<Void>> shareFeed(@Body RequestBody body);

    @GET("/music/singlist")
    y<BaseBean<SingBean>> getSingList(@QueryMap Map<String, String> map);

    @GET("/music/getBootPageMusicList")
    y<BaseBean<SingBean>> getBootPageMusicList();

    @GET("/feed/getCommentlist")
    y<BaseBean<CommentListBean>> getCommentList(@QueryMap Map<String, String> map);

    /**
     * The request is passed as a typed object and converted by the installed converter, while most
     * other POSTs take a ready-built RequestBody. This call carries no host_name header.
     */
    @Headers("Content-Type: application/json")
    @POST("/feed/commentFavor")
    y<BaseBean<Void>> favorComment(@Body RequestCommentFavor request);

    @Headers("Content-Type: application/json")
    @POST("/feed/commentUnfavor")
    y<BaseBean<Void>> unfavorComment(@Body RequestCommentFavor request);

    /**
     * Same path as getFeedListV2, but this one has no host_name header, carries caller-supplied
     * query parameters and parses into NewFeedListBean.
     */
    @GET("/feed/list")
    y<BaseBean<NewFeedListBean>> getFeedList(@QueryMap Map<String, String> map);

    @GET("/feed/relatedVediolist")
    @Headers({"host_name:feed"})
    y<BaseBean<NewFeedListBean>> getRelatedVideoList(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/favor")
    y<BaseBean<Void>> favorFeed(@Body RequestBody params);

    /**
     * Also reached through cancelFeedFavor, which is declared the same way.
     */
    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/unfavor")
    y<BaseBean<Void>> unfavorFeed(@Body RequestBody params);

    /**
     * Same path and body as unfavorFeed, so the two calls are interchangeable.
     */
    @Headers({"Content-Type: application/json", "host_name:feed"})
    @POST("/feed/unfavor")
    y<BaseBean<Void>> cancelFeedFavor(@Body RequestBody params);

    @GET("/feed/getCategoryList")
    y<BaseBean<CategoryListBean>> getFeedCategoryList();

    @GET("/feed/getIncomeInfoList")
    @Headers({"host_name:feed"})
    y<BaseBean<IncomeInfoBean>> getIncomeInfoList(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/ustatus")
    y<BaseBean<UserStatusBean>> updateUserStatus(@Body RequestBody requestBody);

    @GET("/common/getAndroidFaceParam")
    y<BaseBean<FaceUnityBean>> getAndroidFaceParam();

    /**
     * Same path as queryUserWalletInfo, but this one sends no host_name header and reads the
     * payload into AccountBean instead of QueryUserWallerInfoBean.
     */
    @GET("/wallet/queryUserWalletInfo")
    y<BaseBean<AccountBean>> queryAccountInfo(@QueryMap Map<String, String> map);

    /**********************下面是猜歌的接口**************************/

    @GET("/game/queryRule")
    @Headers({"host_name:game"})
    y<BaseBean<VideoRoleBean>> queryRule(@QueryMap Map<String, String> map);

    @GET("/game/queryGameUserInfo")
    @Headers({"host_name:game"})
    y<BaseBean<QueryGameInfoBean>> queryGameInfo(@QueryMap Map<String, String> map);

    @GET("/game/queryUserInfo")
    @Headers({"host_name:game"})
    y<BaseBean<GuesSongUserInfoBean>> queryGuessSongUserInfo(@QueryMap Map<String, String> map);

    @GET("/game/sharedGetLife")
    @Headers({"host_name:game"})
    y<BaseBean<QueryGameInfoBean>> getSharedLife(@QueryMap Map<String, String> map);

    @GET("/game/lifeInfo")
    @Headers({"host_name:game"})
    y<BaseBean<GuesSongUserInfoBean>> getLifeInfo(@QueryMap Map<String, String> map);

    @GET("/game/processList")
    @Headers({"host_name:game"})
    y<BaseBean<ProcessListBean>> getProcessList(@QueryMap Map<String, String> map);

    @GET("/game/v1/play")
    @Headers({"host_name:game"})
    y<BaseBean<GuesssongPlayInfoBean>> getPlayInfo(@QueryMap Map<String, String> map);

    @GET("/game/v1/useLife")
    @Headers({"host_name:game"})
    y<BaseBean<UseLivecardBean>> useLife(@QueryMap Map<String, String> map);

    @GET("/game/queryHaiBao")
    @Headers({"host_name:game"})
    y<BaseBean<GuesSongUserInfoBean>> queryHaiBao(@QueryMap Map<String, String> map);

    /**
     * The token travels as a query parameter next to the JSON body. Retrofit drops the parameter
     * when token is null.
     */
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/v1/answerResult")
    y<BaseBean<AnswerResultBean>> submitAnswerResult(@Body JSONObject body,@Query("token") String token);

    /**
     * Takes a JSONObject body and no token query parameter, unlike submitAnswerResult.
     */
    @POST("/h5/game/playGame")
    @Headers({"Content-Type: application/json", "host_name:game"})
    y<BaseBean<H5GamePlayBean>> playH5Game(@Body JSONObject body);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/playGame")
    y<BaseBean<GuesssongGameInfoBean>> playGame(@Body RequestBody body);

    @GET("/h5/game/userGameInfo")
    @Headers({"host_name:game"})
    y<BaseBean<H5GameUserInfoBean>> getH5GameUserInfo(@QueryMap Map<String, String> map);

    @GET("/game/bonusList")
    @Headers({"host_name:game"})
    y<BaseBean<RankingListBean>> getBonusList(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/advice")
    y<BaseBean<String>> advice(@Body RequestBody body);

    @GET("/game/v1/seeAdLife")
    @Headers({"host_name:game"})
    y<BaseBean<SeeAdLifeBean>> getSeeAdLife(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/getStageUser")
    y<BaseBean<GetStageUserCountBean>> getUserCount(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/checkPlay")
    y<BaseBean<CheckPlayBean>> checkPlay(@Body RequestBody requestBody);


    @GET("/user/getUserinfoFew")
    @Headers({"host_name:game"})
    y<BaseBean<UserInfoBean>> getUserInfoFew(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/game/v1/adsAward")
    y<BaseBean<AdsAwardBean>> adsAward(@Body RequestBody body);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updateUserAvatarUrl")
    y<BaseBean<String>> updateUserAvatarUrl(@FieldMap RequestBody param);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/cancelfriend")
    y<BaseBean<String>> cancelFriend(@FieldMap RequestBody param);


    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/chooseMusic")
    y<BaseBean<chooseMusicBean>> chooseMusic(@FieldMap RequestBody param);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/wylive/requestaddress")
    y<BaseBean<RequestAddressBean>> requestAddress(@FieldMap RequestBody param);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/bottle/saveUserWishBottle")
    y<BaseBean<saveUserWishBottleBean>> saveUserWishBottle(@FieldMap RequestBody param);

    @GET("/imBook/userBottleMessage")
    @Headers({"host_name:game"})
    y<BaseBean<UserBottleMessageBean>> getUserBottleMessage(@QueryMap Map<String, String> params);

    @GET("/bottle/getUserBottlesByUserId")
    y<BaseBean<FloaterMyBottleBean>> getUserBottles(@QueryMap Map<String, String> params);

    @GET("/bottle/getDriftBottlesBySingId")
    y<BaseBean<OtherFloaterBean>> getDriftBottles(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleDetailByBottleId")
    y<BaseBean<BottleDetailByBottleIdBean>> getBottleDetail(@QueryMap Map<String, String> params);

    @GET("/bottle/getMusicCategoryTab")
    y<BaseBean<SongTabBean>> getMusicCategoryTab(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleInfoById")
    y<BaseBean<BottleDetailInfoBean>> getBottleInfo(@QueryMap Map<String, String> params);

    @GET("/bottle/getMusicDetailBySingId")
    @Headers({"host_name:game"})
    y<BaseBean<MusicDetailBySingIdBean>> getMusicDetailBySingId(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleChorusByBottleId")
    y<BaseBean<BottleChorusBean>> getBottleChorusByBottleId(@QueryMap Map<String, String> params);

    @GET("/bottle/getBottleChorusByChorusId")
    y<BaseBean<BottleChorusPlayBean>> getBottleChorusDetail(@QueryMap Map<String, String> params);

    @GET("/bottle/getChorusMusicList")
    y<BaseBean<SelectSongBean>> getChorusMusicList(@QueryMap Map<String, String> params);

    @GET("/bottle/getAllBottleList")
    y<BaseBean<BottleListBean>> getAllBottleList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/imBook/deleteMatchRecord")
    @Headers({"Content-Type: application/json", "host_name:game"})
    y<BaseBean<String>> deleteMatchRecord(@FieldMap RequestBody param);

    @FormUrlEncoded
    @POST("/imBook/getMatchRecord")
    @Headers({"Content-Type: application/json", "host_name:game"})
    y<BaseBean<MatchRecord>> getMatchRecord(@FieldMap RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @Multipart
    @POST("http://upload.example/file/uploadImage")
    y<BaseBean<ScreenShotBean>> uploadScreenShot(@PartMap Map<String, RequestBody> imgMap);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/verifycode")
    y<BaseBean<SingSucessBean>> verifyCode(@FieldMap RequestBody param);

    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/invitesing")
    y<BaseBean<InviteUserBean>> inviteSing(@Body RequestBody param);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/changeMusicList")
    y<BaseBean<String>> changemusiclist(@FieldMap RequestBody param);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/replyChangeMusicList")
    y<BaseBean<String>> replymusiclist(@FieldMap RequestBody param);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/changePhone")
    y<BaseBean<String>> changePhone(@FieldMap RequestBody param);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/updatePassword")
    y<BaseBean<String>> updatePassword(@FieldMap RequestBody param);


    @GET("/music/queryallmusicstyle")
    y<BaseBean<MusicStyleBean>> queryAllMusicStyle(@QueryMap Map<String, String> params);

    @GET("/common/environment")
    @Headers({"host_name:game"})
    y<BaseBean<EnvironmentBean>> getEnvironment(@QueryMap Map<String, String> params);

    @GET("/common/forceUpdateApp")
    @Headers({"host_name:login"})
    y<BaseBean<AppVisionBean>> forceUpdateApp(@QueryMap Map<String, String> params);

    @GET("/common/getAppFaceUrl")
    @Headers({"host_name:login"})
    y<BaseBean<PropBean>> getAppFaceUrl(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/common/userNetworkState")
    y<BaseBean<String>> userNetworkState(@FieldMap RequestBody params);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/saveUserDeviceInfo")
    y<BaseBean<String>> saveUserDeviceInfo(@FieldMap RequestBody params);

    /**
     * Shares the /user/report path with reportUserInfo. Both read a String payload.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/user/report")
    y<BaseBean<String>> report(@FieldMap RequestBody params);

    @GET("/user/checkPhone")
    @Headers({"host_name:game"})
    y<BaseBean<CheckPhoneBean>> checkPhone(@QueryMap Map<String, String> params);

    @GET("/user/verifyPhone")
    y<BaseBean<String>> verifyPhone(@QueryMap Map<String, String> params);

    @GET("/user/checkBindPhoneAndPassword")
    @Headers({"host_name:game"})
    y<BaseBean<CheckBindPhoneAndPasswordBean>> checkBindPhoneAndPassword(@QueryMap Map<String, String> params);

    /**
     * Unlike the other user endpoints, this path has no leading slash, so it resolves beneath the
     * base URL's path rather than at the host root.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("user/thirdPartyPlatformLogin")
    y<BaseBean<ThirdPartyBean>> thirdPartyPlatformLogin(@FieldMap RequestBody params);

    @POST("/user/queryuserforpp")
    @Headers({"Content-Type: application/json", "host_name:game"})
    y<BaseBean<UserListBean>> queryUserForPp(@Body RequestBody body);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/agreestChoosenMusic")
    y<BaseBean<AgreestChoosenMusicBean>> agreestchoosenmusic(@FieldMap RequestBody params);

    @GET("/funny/funnyDisconnect")
    @Headers({"host_name:game"})
    y<BaseBean<FunnyDisconnectBean>> funnyDisconnect(@QueryMap Map<String, String> params);

    @GET("/funny/inviteDisconnect")
    @Headers({"host_name:game"})
    y<BaseBean<FunnyDisconnectBean>> inviteDisconnect(@QueryMap Map<String, String> params);

    @GET("/funny/funnyConnect")
    @Headers({"host_name:game"})
    y<BaseBean<FunnyConnectBean>> funnyConnect(@QueryMap Map<String, String> params);

    @GET("/funny/funnyMusicList")
    y<BaseBean<SingBean>> funnyMusicList(@QueryMap Map<String, String> params);


    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/music/updatematchrole")
    y<BaseBean<String>> updatematchrole(@Body RequestBody body);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/changeFunnyMusicList")
    y<BaseBean<String>> changefunnymusiclist(@FieldMap RequestBody body);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/changeMusicList")
    y<BaseBean<String>> funnyChangeMusicList(@FieldMap RequestBody body);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/answerChangeMusicList")
    y<BaseBean<String>> answerChangeMusicList(@FieldMap RequestBody body);

    @GET("/task/info")
    y<BaseBean<TaskInfoBean>> taskInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/bottle/bottleReport")
    @Headers({"Content-Type: application/json", "host_name:game"})
    y<BaseBean<String>> bottleReport(@FieldMap RequestBody param);


    //  保存用户问题
    @POST("/ugc/saveQuestion")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    y<BaseBean<Void>> saveQuestion(@Body JSONObject body, @Query("token") String token);

    /**
     * Version 2 of saveQuestion sends the body alone, with no token query parameter.
     */
    @POST("/ugc/v2/saveQuestion")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    y<BaseBean<Void>> saveQuestionV2(@Body JSONObject body);

    //  获得问题流水奖励
    @POST("/ugc/getVideoAward")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    y<BaseBean<Void>> getVideoAward(@Body JSONObject body, @Query("token") String token);

    //  删除问题
    @POST("/ugc/delQuestion")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    y<BaseBean<Void>> delQuestion(@Body JSONObject body, @Query("token") String token);

    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/downloadMusicError")
    y<BaseBean<String>> downloadMusicError(@FieldMap RequestBody param);


    @FormUrlEncoded
    @Headers({"Content-Type: application/json", "host_name:game"})
    @POST("/funny/downloadedMusic")
    y<BaseBean<String>> downloadedMusic(@FieldMap RequestBody param);

    @GET("/game/bindUser")
    @Headers({"host_name:game"})
    y<BaseBean<BindUserNoBean>> bindUser(@QueryMap Map<String, String> params);

    @GET("/finance/getAlipayAuthSign")
    @Headers({"host_name:finance"})
    y<BaseBean<GetSignBean>> getAlipayAuthSign(@QueryMap Map<String, String> params);

    @GET("/ugc/queryMusicList")
    @Headers({"host_name:ugc"})
    y<BaseBean<UgcSongListBean>> getUgcSongList(@QueryMap Map<String, String> params);

    @GET("/ugc/queryQuestionCount")
    @Headers({"host_name:ugc"})
    y<BaseBean<QuestionCountBean>> getQuestionCount(@QueryMap Map<String, String> params);

    @GET("/ugc/queryQuestionList")
    @Headers({"host_name:ugc"})
    y<BaseBean<MyUploadedVideoBean>> getUgcMyVideoItem(@QueryMap Map<String, String> params);

    @GET("/finance/queryUserBalance")
    @Headers({"host_name:finance"})
    y<BaseBean<QueryUserBalanceBean>> queryUserBalance(@QueryMap Map<String, String> params);

    @GET("/finance/alipayUserInfo")
    @Headers({"host_name:finance"})
    y<BaseBean<GetALiAuthBean>> alipayUserInfo(@QueryMap Map<String, String> params);

    /**
     * This POST has a query map and no body parameter, so every parameter goes into the URL query
     * string and the request body is empty. Retrofit rejects a null key or null value in the map
     * with IllegalArgumentException.
     */
    @Headers({"host_name:finance"})
    @POST("/finance/applicationCashWithdrawal")
    y<BaseBean<GetALiAuthBean>> applicationCashWithdrawal(@QueryMap Map<String, String> params);

    /**
     * Same path as queryAccountInfo, but sent with the finance host_name and parsed into a
     * different bean.
     */
    @GET("/wallet/queryUserWalletInfo")
    @Headers({"host_name:finance"})
    y<BaseBean<QueryUserWallerInfoBean>> queryUserWalletInfo(@QueryMap Map<String, String> params);

    /**
     * No leading slash, so this path is appended to the base URL's path, while queryUserBalance
     * and alipayUserInfo resolve from the host root.
     */
    @GET("finance/queryUserApplyInfo")
    @Headers({"host_name:finance"})
    y<BaseBean<UserMoneyListBean>> queryUserApplyInfo(@QueryMap Map<String, String> params);

    /**
     * Only the token is sent, in the query string, and the POST body is empty. A null token leaves
     * the query string empty.
     */
    @POST("/ugc/initWyToken")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    y<BaseBean<Void>> initWyToken(@Query("token") String token);

    /**
     * Same shape as initWyToken, but the parameters come from a map and go out under the login
     * host_name. The POST body is empty.
     */
    @Headers({"Content-Type: application/json", "host_name:login"})
    @POST("/client/initWyToken")
    y<BaseBean<String>> initClientWyToken(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/user/changePassword")
    @Headers({"Content-Type: application/json", "host_name:game"})
    y<BaseBean<String>> changePassword(@FieldMap RequestBody body);

    /**
     * No leading slash, so the log upload resolves beneath the base URL's path.
     */
    @Multipart
    @Headers({"host_name:upload"})
    @POST("log/uploadLog")
    y<BaseBean<String>> uploadLog(@PartMap Map<String, RequestBody> map);

    /**
     * Multipart upload under the login host_name. Each map key becomes a part name and each value
     * becomes that part's content.
     */
    @Multipart
    @Headers({"host_name:login"})
    @POST("/client/uploadAvatar")
    y<BaseBean<ScreenShotBean>> clientuploadAvatar(@PartMap Map<String, RequestBody> map);

    @POST("/ugc/queryMusicListByKey")
    @Headers({"Content-Type: application/json", "host_name:ugc"})
    y<BaseBean<UgcSearchSongBean>> searchUgcSong(@Body RequestBody body);


}
