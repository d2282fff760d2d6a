/*
 * Repeats the stage lookup of GuesssongStageManager over segments fetched from the server through
 * RetrofitManager instead of a day file. fetchSegments replaces the shared list on a successful
 * response and posts a SlotHolder.Filler event. getCurrentTimeStageInfoModel then checks that list
 * against the current time and the stored last-finished id and returns an in-game model, a wait
 * model or a synthetic fallback.
 */
package com.renlevio.eggvideo.guesssong.helper;

import android.text.TextUtils;
import android.util.Log;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.guesssong.bean.GuessSegmentBean;
import com.renlevio.eggvideo.guesssong.model.BaseQuestion;
import com.renlevio.eggvideo.guesssong.model.BonusQuestion;
import com.renlevio.eggvideo.guesssong.model.TimedQuestion;
import com.renlevio.eggvideo.guesssong.wrapper.SlotHolder;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.LogUtils;
import com.renlevio.eggvideo.utils.NetworkUtils;
import com.renlevio.eggvideo.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GuesssongStageUtil {

    private static final String TAG = "GuesssongStageUtil";
    /**
     * Same key string as GuesssongStageManager, so both classes share one stored finished-stage
     * id.
     */
    public static final String LAST_FINISH_STAGE_ID = "lastFinishStageId";


    /**
     * Each successful fetch replaces this list outright rather than merging into it; the lookup
     * assumes it is ordered by start time, because nothing here sorts it.
     */
    private static List<GuessSegmentBean.SegmentsBean> segments = new ArrayList<>();


    /**
     * Returns at once, and the list changes only when onSuccess runs. A null bean or null segment
     * list is ignored and the previous list is kept; failures are only logged.
     */
    public static void fetchSegments() {
        BaseProgressObservable<GuessSegmentBean> subscriber = new BaseProgressObservable<GuessSegmentBean>(CBApp.getAppContext()) {
            @Override
            public void onSuccess(GuessSegmentBean segmentBean) {
                if (null != segmentBean && null != segmentBean.getSegments()) {
                    segments = segmentBean.getSegments();
                    EventBus.getDefault().post(new SlotHolder.Filler());
                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "onDataError code=" + code + " s= " + s);
                LogUtils.log("getSegment  code=" + code + " getMessage is" + s);
            }
        };
        RetrofitManager.getInstance().getSegment(subscriber);
    }

    /**
     * Clears the current list object in place, which is the same object getSegments hands out.
     */
    public static void clearSegments() {
        segments.clear();
    }

    /**
     * Returns the live list: clearSegments empties what callers hold, but a later fetch swaps in a
     * new list they will not see.
     */
    public static List<GuessSegmentBean.SegmentsBean> getSegments() {
        return segments;
    }

    /**
     * Empty or null ids are ignored, so only a real id replaces the stored one.
     */
    public static void saveLastFinishStageId(String stageId) {
        if (!TextUtils.isEmpty(stageId)) {
            SpUtils.put(CBApp.getAppContext(), LAST_FINISH_STAGE_ID, stageId);
        }
    }

    public static String getLastFinishStageId() {
        return (String) SpUtils.get(CBApp.getAppContext(), LAST_FINISH_STAGE_ID, "null");
    }

    /**
     * Same backward scan as the stage manager. The last segment that has started decides the
     * result: if it has ended or was already finished, the player waits for the next index, and if
     * none has started, the player waits for the first segment. Unlike the manager, the list is
     * not locked during the scan.
     */
    public static BaseQuestion getCurrentTimeStageInfoModel() {
        if (segments == null || segments.isEmpty()) {
            LogUtils.log(TAG + " getCurrentTimeStageInfoModel sStagesCache=" + segments);
            return createFakeWaitNextModel();
        }
        long currentTime = NetworkUtils.getCurrentTime();
        GuessSegmentBean.SegmentsBean guesssongStageInfoModel;
        int i;
        for (i = segments.size() - 1; i >= 0; i--) {
            guesssongStageInfoModel = segments.get(i);
            if (guesssongStageInfoModel != null) {
                if (guesssongStageInfoModel.getStartTime() <= currentTime) {
                    if (guesssongStageInfoModel.getEndTime() < currentTime) {
                        return getWaitNextModelOfIndex(i + 1);
                    } else {
                        String lastFinishStageId = getLastFinishStageId();
                        if (lastFinishStageId.equals(guesssongStageInfoModel.getStageId())) {
                            return getWaitNextModelOfIndex(i + 1);
                        } else {
                            return getInterGameModelOfIndex(i);
                        }
                    }
                }
            }
        }
        if (i < 0) {
            return getWaitNextModelOfIndex(0);
        }
        LogUtils.log(TAG + "== getCurrentTimeStageInfoModel createFakeWaitNextModel=");
        return createFakeWaitNextModel();
    }

    /**
     * Unlike the manager's version, the in-game model here also carries the segment's time and
     * segmentId along with stage id and bonus.
     */
    private static BaseQuestion getInterGameModelOfIndex(final int index) {
        if (segments == null || segments.isEmpty()) {
            LogUtils.log(TAG + " getInterGameModelOfIndex sStagesCache=" + segments);
            return createFakeWaitNextModel();
        }
        if (index < 0 || index >= segments.size()) {
            LogUtils.log(TAG + " getInterGameModelOfIndex index=" + index);
            return createFakeWaitNextModel();
        }
        GuessSegmentBean.SegmentsBean segmentsBean = segments.get(index);
        if (segmentsBean == null) {
            LogUtils.log(TAG + " getInterGameModelOfIndex guesssongStageInfoModel is null index=" + index);
            return createFakeWaitNextModel();
        }
        TimedQuestion model = new TimedQuestion();
        model.stageId = segmentsBean.getStageId();
        model.bonus = segmentsBean.getBonus();
        model.time = segmentsBean.getTime();
        model.segmentId = segmentsBean.getSegmentId();
        return model;
    }

    /**
     * Index i + 1 past the end, an empty list or a null entry gives the synthetic model; unlike
     * the manager, no description is copied into the wait model.
     */
    private static BaseQuestion getWaitNextModelOfIndex(int index) {
        if (segments == null || segments.isEmpty()) {
            LogUtils.log(TAG + " getWaitNextModelOfIndex sStagesCache=" + segments);
            return createFakeWaitNextModel();
        }
        if (index < 0 || index >= segments.size()) {
            LogUtils.log(TAG + " getWaitNextModelOfIndex index=" + index);
            return createFakeWaitNextModel();
        }
        GuessSegmentBean.SegmentsBean segmentsBean = segments.get(index);
        if (segmentsBean == null) {
            LogUtils.log(TAG + " getWaitNextModelOfIndex guesssongStageInfoModel is null");
            return createFakeWaitNextModel();
        }
        BonusQuestion model = new BonusQuestion();
        model.startTime = segmentsBean.getStartTime();
        model.time = segmentsBean.getTime();
        model.bonus = segmentsBean.getBonus();
        return model;
    }

    /**
     * Starts 60 000 ms after now, labels the next whole hour of the device clock, and carries a
     * fixed bonus with no description.
     */
    private static BaseQuestion createFakeWaitNextModel() {
        BonusQuestion model = new BonusQuestion();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        SimpleDateFormat hourDateFormat = new SimpleDateFormat("HH:00");
        model.startTime = NetworkUtils.getCurrentTime() + 60 * 1000;
        model.time = "今天 " + hourDateFormat.format(calendar.getTime());
        model.bonus = "20000";
        return model;
    }
}
