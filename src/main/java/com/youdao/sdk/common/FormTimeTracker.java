/*
 * Measures how long a landing page took to load and how long the user stayed on it, then reports
 * each measurement with ad and channel details through TrackingReporter. A WebViewClient feeds it
 * timestamps for page start, page finish and first submit, along with the hover content.
 * JavaScript on the page can call the two submit overloads marked @JavascriptInterface to report
 * form data. Each report takes the next sequence number and derives its intervals from the stored
 * timestamps at the moment of the call, so the setters must run before submit for the numbers to
 * mean anything.
 */
package com.youdao.sdk.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.youdao.sdk.other.TrackingReporter;

/**
 * 用于在落地页中，对表单和可悬停区域的停留时间进行追踪<br>
 */
@SuppressLint("JavascriptInterface")
public class FormTimeTracker {

    private Context context;
    private String adId;
    private String pageType;
    private String channel;
    private String trackingSource;
    private String extraInfo;

    // 事件序列号
    private int sequence = 0;

    // 上报间隔的计时起点
    private long lastSubmitTime;
    // 页面加载完成时间
    private long startTime;
    // 累计需扣除的时间
    private long accumulatedDuration;
    // onPageStarted 时间
    private long pageStartTime;
    private long pageFinishTime;
    // 允许的最大间隔时间
    private long maxInterval = 5 * 60 * 1000;

    public static final String FORM_DATA = "formdata";
    public static final String HOVER_TIME = "hovertime";

    /**
     * 数据上报的时候，需要的悬停区域内容
     */
    private String hoverContent;

    /**
     * 建立上报工具类
     * 
     * @param adId adId
     * @param pageType type
     * @param channel channel
     * @param trackingSource source
     * @param extraInfo extraInfo
     * @param context context
     */
    public FormTimeTracker(String adId, String pageType, String channel, String trackingSource,
                           String extraInfo, Context context) {
        this.context = context;
        this.adId = adId;
        this.pageType = pageType;
        this.channel = channel;
        this.trackingSource = trackingSource;
        this.extraInfo = extraInfo;

    }

    /**
     * 获取叠加时间
     * 
     * @return
     */
    public long getAccumulatedDuration() {
        return accumulatedDuration;
    }

    /**
     * 叠加时间
     * 
     * @param duration
     */
    public void addDuration(long duration) {
        // Durations add up and are never reset here; the running total is subtracted from every
        // later sinceLastSubmit.
        this.accumulatedDuration += duration;
    }

    /**
     * 设置悬停时间的内容
     * 
     * @param hoverContent
     */
    public void setHoverContent(String hoverContent) {
        this.hoverContent = hoverContent;
    }

    /**
     * 提交悬停时间
     */
    public void submitHoverTime() {
        submit(HOVER_TIME, hoverContent);
    }

    /**
     * JS调用它，数据上报
     * 
     * @param content 上报用户填写的内容
     */
    @JavascriptInterface
    public void submit(String content) {
        submit(FORM_DATA, content);
    }

    /**
     * data上报
     * 
     * @param content
     * @param eventType
     */
    @JavascriptInterface
    public void submit(String eventType, String content) {
        TrackingReporter trackingReporter = new TrackingReporter();

        long time = System.currentTimeMillis() - startTime;
        // An unset (zero) last-submit time falls back to the page finish time and is stored, so it
        // stays fixed from then on; submit never moves it forward by itself.
        lastSubmitTime = lastSubmitTime == 0 ? startTime : lastSubmitTime;
        // 当前时间 - 计时起点 - 累计时间
        long sinceLastSubmit = System.currentTimeMillis() - lastSubmitTime
                - accumulatedDuration;
        long loadingTime = startTime - pageStartTime;
        long loadRemoveTime = pageStartTime - pageFinishTime;

        // Each interval is set to 0 if it is negative or above maxInterval. Example: startTime
        // 4000, now 10000 and pageStartTime 1000 give time 6000 and loadingTime 3000; a time of
        // 400000 would be sent as 0.
        sinceLastSubmit = sinceLastSubmit < 0 ? 0 : sinceLastSubmit > this.maxInterval
                ? 0
                : sinceLastSubmit;
        time = time < 0 ? 0 : time > this.maxInterval ? 0 : time;
        loadingTime = loadingTime < 0 ? 0 : loadingTime > this.maxInterval ? 0 : loadingTime;
        loadRemoveTime = loadRemoveTime < 0 ? 0 : loadRemoveTime > this.maxInterval ? 0
                : loadRemoveTime;

        try {
            // sequence++ runs before report is entered, so a number is used up even when reporting
            // throws; any exception is swallowed, so the caller never sees it.
            trackingReporter.report(context, adId, pageType, sequence++, content, sinceLastSubmit, time,
                    loadingTime, loadRemoveTime, trackingSource, channel, extraInfo, eventType);
        } catch (Exception e) {
        }
    }

    /**
     * 设置上报时间
     * 
     * @param startTime startTime
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 设置webviewClient onPageStarted 时间
     * 
     * @param pageStartTime pageStartTime
     */
    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    /**
     * 设置 pageFinishTime
     * 
     * @param pageFinishTime
     */
    public void setPageFinishTime(long pageFinishTime) {
        this.pageFinishTime = pageFinishTime;
    }

    /**
     * 设置 最后一次上报时间
     * 
     * @param lastSubmitTime
     */
    public void setLastSubmitTime(long lastSubmitTime) {
        this.lastSubmitTime = lastSubmitTime;
    }

    /**
     * Extra info / 用于添加到数据上报
     * 
     * @param extraInfo
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
