/*
 * Draws timed lyric lines as a vertical list that scrolls so the line being played sits at the
 * view's vertical center. Lyrics are parsed off the main thread with an AsyncTask, from a File or
 * from a String. A flag object makes sure only the newest request's result is applied; the lines
 * are then sorted, laid out and given a cached Y offset each. Playback calls syncToTime, which
 * finds the line by binary search and animates scrollOffset to it unless the user is browsing.
 * Touch drives scrollOffset through a GestureDetector and a Scroller, shows a play icon with a
 * center timeline, and snaps back to the nearest line. With seeWish on, time markers from setData
 * tag lines with suffixes that onDraw turns into text colors.
 */
package com.renlevio.eggvideo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloaterLrc extends View {
    /**
     * When true, onDraw colors lines by the suffix tags added in addLyrics and applyMarkers; when
     * false every line is drawn white.
     */
    private boolean seeWish = true;
    public void setIsSeeWish(boolean status){
        this.seeWish = status;
    }
    /**
     * Milliseconds for the snap animation to the nearest line after a drag or fling ends.
     */
    private static final long SNAP_DURATION = 100;
    // hide the play button again 4s after touching stops
    private static final long AUTO_RESUME_DELAY = 4000;
    private String label;// label shown on the panel when there are no lyrics
    private int normalColor;// text's normal color
    private int currentColor;// text's current color
    private int timelineTextColor;// timeline's text color
    private int timelineColor;// timeline's color
    private int timeTextColor;// time text's color
    private float dividerHeight;// line's divider height;
    /**
     * Set by setData; applyMarkers reads each entry's first character as a letter and the rest as
     * seconds.
     */
    private String[] timeMarkers;
    /**
     * Animation time used when syncToTime moves to a new line; a negative XML value falls back to
     * the resource default.
     */
    private long lineAnimDuration; // line to  line's animation duration

    /**
     * Lines that are drawn and scrolled; layoutLines sorts them, and findLineIndex and getLineY
     * rely on that index order.
     */
    private List<LyricLine> lines = new ArrayList<>();
    private TextPaint textPaint = new TextPaint();
    private TextPaint timelinePaint = new TextPaint();
    private Paint.FontMetrics fontMetrics;
    private float horizontalPadding; // lrc text's horizontalPadding

    private int fadeOffset;

    private int topInset;
    private int anchorLine;
    private int playIconWidth;

    private Drawable playIcon;
    private int timeWidth;

    /**
     * Set in onDown and cleared on up or cancel; computeScroll snaps after a fling only when the
     * finger is up.
     */
    private boolean touching; // is user touching
    /**
     * True from onFling until computeScroll sees the Scroller finished; a finger-up while it is
     * set does not start a snap.
     */
    private boolean flinging;
    /**
     * While true, the icon and center timeline are drawn and syncToTime only redraws instead of
     * scrolling, so the browsing position is kept.
     */
    private boolean playButtonVisible;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private ValueAnimator scrollAnimator;
    /**
     * Vertical translation of the whole list; line i is centered when scrollOffset equals
     * getLineY(i).
     */
    private float scrollOffset;
    /**
     * Index of the line matching playback time, changed by syncToTime or by a handled play tap.
     */
    private int currentIndex;

    /**
     * Identity token of the pending load; compared with == when parsing finishes so that older
     * results are dropped.
     */
    private Object flag;

    private OnPlayClickListener playClickListener;
    List<LyricLine> lyrics;
    private Context context;
    public interface OnPlayClickListener {
        /**
         * call when the play indicator icon is clicked
         *
         * @param time the begin time of the current line
         * @return true if you want to handle this event, else return false
         *
         */
        boolean onPlayClick(long time);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // The gesture is claimed only when there are lyrics and a play listener. Returning
            // false from down means the view gets no further events of that gesture, so without a
            // listener the list can't be dragged.
            if (hasLyrics() && playClickListener != null) {
                // Stops a running fling so the finger takes over, and cancels a pending auto-hide
                // so the button stays up while touching.
                scroller.forceFinished(true);
                removeCallbacks(autoHideRunnable);
                touching = true;
                playButtonVisible = true;
                invalidate();
                return true;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (hasLyrics()) {
                // distanceY is the old position minus the new one, so it is negated to make the
                // list follow the finger.
                scrollOffset += -distanceY;
                scrollOffset = Math.min(scrollOffset, getLineY(0));
                scrollOffset = Math.max(scrollOffset, getLineY(lines.size() - 1));
                invalidate();
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (hasLyrics()) {
                // The fling uses the same bounds as onScroll; computeScroll copies the Scroller's
                // Y back into scrollOffset on each frame.
                scroller.fling(0, (int) scrollOffset, 0, (int) velocityY, 0, 0,
                        (int) getLineY(lines.size() - 1), (int) getLineY(0));
                flinging = true;
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (hasLyrics() && playButtonVisible) {
                // Only taps inside the icon bounds set in onLayout count; the time sent is the
                // start of the line closest to center.
                if (playIcon.getBounds().contains((int) e.getX(), (int) e.getY())) {
                    int line = getCenterLine();
                    long time = lines.get(line).getTimeMillis();
                    // If the listener handles the tap, the button hides and that line becomes
                    // current, so the next syncToTime starts from there.
                    if (playClickListener != null && playClickListener.onPlayClick(time)) {
                        playButtonVisible = false;
                        removeCallbacks(autoHideRunnable);
                        currentIndex = line;
                        invalidate();
                        return true;
                    }
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    private Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the flag is cleared here; the icon disappears on the next redraw.
            if (hasLyrics() && playButtonVisible) {
                playButtonVisible = false;
            }
        }
    };

    /**
     * Both shorter constructors delegate here, so attribute parsing, paint setup and the gesture
     * and scroll helpers are created once.
     */
    public FloaterLrc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    public FloaterLrc(Context context) {
        this(context, null);
        this.context = context;
    }

    public FloaterLrc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private void initAttributes(AttributeSet attrs) {
        // Indices 0 to 12 below are positions in the R.styleable.LrcView array; each read falls
        // back to a resource default when the attribute is absent.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LrcView);
        float lrcTextSize = ta.getDimension(0, getResources().getDimension(R.dimen.lrc_text_size));
        dividerHeight = ta.getDimension(1, getResources().getDimension(R.dimen.lrc_divider_height));
        int defDuration = getResources().getInteger(R.integer.lrc_animation_duration);
        lineAnimDuration = ta.getInt(5, defDuration);
        lineAnimDuration = lineAnimDuration < 0 ? defDuration : lineAnimDuration;

        normalColor = ta.getColor(2, getResources().getColor(R.color.lrc_normal_text_color));
        currentColor = ta.getColor(3, getResources().getColor(R.color.lrc_current_text_color));

        timelineTextColor = ta.getColor(4, getResources().getColor(R.color.lrc_timeline_text_color));

        label = ta.getString(6);
        // An absent or empty label falls back to the lrc_label string.
        label = TextUtils.isEmpty(label) ? getContext().getString(R.string.lrc_label) : label;
        horizontalPadding = ta.getDimension(7, 0f);

        timelineColor = ta.getColor(8, getResources().getColor(R.color.lrc_timeline_color));
        float strokeWidth = ta.getDimension(9, getResources().getDimension(R.dimen.lrc_timeline_height));

        playIcon = ta.getDrawable(10);
        playIcon = playIcon == null ? getResources().getDrawable(R.drawable.lrc_play) : playIcon;

        timeTextColor = ta.getColor(11, getResources().getColor(R.color.lrc_time_text_color));
        float timeTextSize = ta.getDimension(12, getResources().getDimension(R.dimen.lrc_time_text_size));

        // Recycled only after the last read, since the TypedArray can't be used afterwards.
        ta.recycle();

        // Used as both the width and the height of the play icon in onLayout.
        playIconWidth = (int) getResources().getDimension(R.dimen.lrc_drawable_width);
        timeWidth = (int) getResources().getDimension(R.dimen.lrc_time_width);

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(lrcTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        timelinePaint.setAntiAlias(true);
        timelinePaint.setTextSize(timeTextSize);
        timelinePaint.setTextAlign(Paint.Align.CENTER);
        // timelinePaint also draws the center line in onDraw, so its stroke width and round cap
        // shape that line.
        timelinePaint.setStrokeWidth(strokeWidth);
        timelinePaint.setStrokeCap(Paint.Cap.ROUND);
        fontMetrics = timelinePaint.getFontMetrics();

        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // With long press disabled, a held finger keeps producing onScroll calls instead of ending
        // the scroll.
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(getContext());
    }

    // ---------------------------Attributes setting-------------------------------

    /**
     * set the normal text color
     *
     * @param normalColor
     */
    public void setNormalColor(int normalColor) {
        // postInvalidate lets these color setters be called from any thread.
        this.normalColor = normalColor;
        postInvalidate();
    }

    /**
     * set the current text color
     *
     * @param currentColor
     */
    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
        postInvalidate();
    }

    /**
     * set the text color of time line.
     *
     * @param timelineTextColor
     */
    public void setTimelineTextColor(int timelineTextColor) {
        this.timelineTextColor = timelineTextColor;
        postInvalidate();
    }

    /**
     * set the time line color
     *
     * @param timelineColor
     */
    public void setTimelineColor(int timelineColor) {
        this.timelineColor = timelineColor;
        postInvalidate();
    }

    /**
     * set the time text color
     *
     * @param timeTextColor
     */
    public void setTimeTextColor(int timeTextColor) {
        this.timeTextColor = timeTextColor;
        postInvalidate();
    }

    // ---------------------------------Lrc Loading----------------------------------

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        // Needed for dragging at all, since onDown only claims gestures when a listener is set.
        this.playClickListener = listener;
    }

    public void setLabel(final String label) {
        // The label is shown only while there are no lyrics; the change is run on the main thread,
        // where invalidate must be called.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloaterLrc.this.label = label;
                invalidate();
            }
        });
    }

    public void loadLrcFile(final File lrcFile) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Current lines are cleared at once, so the label shows until the parse finishes.
                FloaterLrc.this.reset();
                // A later load replaces this token, which makes this request's result stale.
                FloaterLrc.this.setFlag(lrcFile);
                new AsyncTask<File, Void, List<LyricLine>>() {
                    @Override
                    protected List<LyricLine> doInBackground(File... params) {
                        return parseLrcFile(params);
                    }

                    @Override
                    protected void onPostExecute(List<LyricLine> lyricLines) {
                        applyResult(lyricLines);
                    }

                    protected List<LyricLine> parseLrcFile(File... params) {
                        return LyricLine.parseLyricFile(params[0]);
                    }

                    protected void applyResult(List<LyricLine> lyricLines) {
                        // If loadLrcFile(a) is followed by loadLrcFile(b) before a finishes, the
                        // flag is b, so a's lines are discarded.
                        if (FloaterLrc.this.getFlag() == lrcFile) {
                            FloaterLrc.this.addLyrics(lyricLines);
                            FloaterLrc.this.setFlag(null);
                        }
                    }
                }.execute(lrcFile);
            }
        });
    }

    public void loadLrcPath(final String lrcPath) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloaterLrc.this.reset();
                // The identity check uses the exact String instance captured here, not string
                // equality.
                FloaterLrc.this.setFlag(lrcPath);
                new AsyncTask<String, Void, List<LyricLine>>() {
                    @Override
                    protected List<LyricLine> doInBackground(String... params) {
                        return parseLrcPath(params);
                    }

                    @Override
                    protected void onPostExecute(List<LyricLine> lyricLines) {
                        applyResult(lyricLines);
                    }

                    protected List<LyricLine> parseLrcPath(String... params) {
                        return LyricLine.parseLyricText(params[0]);
                    }

                    protected void applyResult(List<LyricLine> lyricLines) {
                        if (FloaterLrc.this.getFlag() == lrcPath) {
                            FloaterLrc.this.addLyrics(lyricLines);
                            FloaterLrc.this.setFlag(null);
                        }
                    }
                }.execute(lrcPath);
            }
        });
    }

    public boolean hasLyrics() {
        return !lines.isEmpty();
    }

    public void syncToTime(final long timeMillis) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until lyrics are loaded; posted to the main thread when called from
                // elsewhere.
                if (hasLyrics()) {
                    // Work is done only when the playing line changes.
                    int index = findLineIndex(timeMillis);
                    if (index != currentIndex) {
                        currentIndex = index;
                        // While the play button is visible the user is browsing, so only the
                        // highlight is redrawn and the list is not moved.
                        if (!playButtonVisible) {
                            scrollToLine(index);
                        } else {
                            invalidate();
                        }
                    }
                }
            }
        });
    }

    @Deprecated
    public void setCurrentTime(long currentTime) {
        syncToTime(currentTime);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when size or position changed; laying out here covers lyrics that arrived
        // before the view had a width.
        if (changed) {
            layoutLines();

            // The icon is centered in the left time column and on the vertical center; e.g.
            // timeWidth 100 and icon 40 give left 30 and right 70.
            int itemLeft = (timeWidth - playIconWidth) / 2;
            int itemTop = getHeight() / 2 - playIconWidth / 2;
            int itemRight = itemLeft + playIconWidth;
            int itemBottom = itemTop + playIconWidth;
            playIcon.setBounds(itemLeft, itemTop, itemRight, itemBottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mCenterY = getHeight() / 2;
        if (!hasLyrics()) {
            textPaint.setColor(currentColor);
            // With no lyrics, the label is centered horizontally by the StaticLayout and
            // vertically around the center by drawLayout.
            drawLayout(canvas, new StaticLayout(label, textPaint, (int) getLrcWidth(),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false), mCenterY);
        } else {
            getCenterLine();

            float position = 0;

            if (playButtonVisible) {
                playIcon.draw(canvas);
                timelinePaint.setColor(timelineColor);
                // The timeline spans between the left and right time columns.
                canvas.drawLine(timeWidth, mCenterY, getWidth() - timeWidth, mCenterY, timelinePaint);
            }

            canvas.translate(0, scrollOffset);

            for (int i = 0; i < lines.size(); i++) {
                if (i > 0) {
                    int preHeight = lines.get(i - 1).getLayoutHeight();
                    int height = lines.get(i).getLayoutHeight();
                    // Integer division on the heights: heights 40 and 60 with divider 10 move the
                    // center by (100/2)+10 = 60.
                    position += ((preHeight + height) / 2 + dividerHeight);
                }

                // a trailing "A+", "B+" or "C+" marker selects the line color and is stripped again
                if (seeWish) {
                    // A tag sets textPaint's color, drops the last two characters of the text, and
                    // rebuilds the layout. A line without a tag keeps whatever color the previous
                    // line set.
                    if (lines.get(i).getText().indexOf("A+") != -1) {
                        textPaint.setColor(Color.parseColor("#FF0F50"));
                        lines.get(i).setText(lines.get(i).getText().substring(0, lines.get(i).getText().length() - 1 < 0 ? 0 : lines.get(i).getText().length() - 2));
                        if (i == 0 && lines.get(i).getText().endsWith("A+")) {
                            lines.get(i).setText(lines.get(i).getText().substring(0, lines.get(i).getText().length() - 2));
                        }
                        lines.get(i).buildLayout();
                    }
                    if (lines.get(i).getText().indexOf("B+") != -1) {
                        textPaint.setColor(Color.parseColor("#0098FF"));
                        // Same handling for the B tag, with its own color.
                        lines.get(i).setText(lines.get(i).getText().substring(0, lines.get(i).getText().length() - 1 < 0 ? 0 : lines.get(i).getText().length() - 2));
                        lines.get(i).buildLayout();
                    }
                    if (lines.get(i).getText().indexOf("C+") != -1) {
                        textPaint.setColor(Color.parseColor("#02D2A6"));
                        // Same handling for the C tag.
                        lines.get(i).setText(lines.get(i).getText().substring(0, lines.get(i).getText().length() - 2 < 0 ? 0 : lines.get(i).getText().length() - 2));
                        lines.get(i).buildLayout();
                    }
                }else {
                    // With seeWish off, no tags are read and all lines use white.
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                }
                drawLayout(canvas, lines.get(i).getLayout(), position);

                if ((i == lines.size()-1)&&seeWish){
                    lines.get(0).setText(lines.get(0).getText()+"A+");
                    applyMarkers();
                }
            }
        }
    }
    public void setData(String[] timeMarkers){
        // Only stored; the markers apply at the next addLyrics or seeWish draw.
        this.timeMarkers = timeMarkers;
    }
    // each marker is a letter followed by a time in seconds; lines inside a marker's range get that letter's tag
    public void applyMarkers(){
        // At least two markers are needed, since each range ends at the following entry.
        if(timeMarkers==null){
            return;
        }
        if(timeMarkers.length>1){
            for (int i = 0; i < lines.size(); i++) {
                for (int ii = 0;ii < timeMarkers.length; ii++){
                    // Line time t matches marker ii when start(ii) <= t < start(ii+1), and it gets
                    // the letter of entry ii+1. E.g. {"A0","B10","C20"} and t=12000 match at ii=1,
                    // so the line gets "C+". For the last entry the index wraps to the entry
                    // itself, so its range is empty.
                    if (Double.parseDouble((timeMarkers[ii].substring(1,timeMarkers[ii].length()))) *1000 <=  lines.get(i).getTimeMillis() && Double.parseDouble((timeMarkers[ii+(ii+1==timeMarkers.length?0:1)].substring(1,timeMarkers[ii+(ii+1==timeMarkers.length?0:1)].length()))) * 1000 > lines.get(i).getTimeMillis()){
                        if ((timeMarkers[ii+(ii+1==timeMarkers.length?0:1)].substring(0,1)).equals("A")){
                            lines.get(i).setText(lines.get(i).getText()+"A+");
                        }else if ((timeMarkers[ii+(ii+1==timeMarkers.length?0:1)].substring(0,1)).equals("B")){
                            lines.get(i).setText(lines.get(i).getText()+"B+");
                        }else if ((timeMarkers[ii+(ii+1==timeMarkers.length?0:1)].substring(0,1)).equals("C")){
                            lines.get(i).setText(lines.get(i).getText()+"C+");
                        }
                    }
                }
            }
        }
    }
    private void drawLayout(Canvas canvas, StaticLayout layout, float offset) {
        canvas.save();
        // The layout is centered on offset and then lifted by a fixed 180dp, with the horizontal
        // padding applied on the left.
        canvas.translate(horizontalPadding, offset - layout.getHeight() / 2 - DensityUtils.dp2px(context, 180.0F));
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end of a touch sequence, normal or cancelled.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // A drag that did not fling snaps to the nearest line, and the play button is hidden
            // AUTO_RESUME_DELAY later.
            if (hasLyrics() && !flinging) {
                snapToCenter();
                postDelayed(autoHideRunnable, AUTO_RESUME_DELAY);
            }
        }
        // Every event goes to the detector, and its return value decides whether the view keeps
        // receiving the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Advances an active fling and moves the list to the Scroller's current Y.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
        // Detects the frame where a fling has just ended, and snaps there unless a finger is still
        // down.
        if (flinging && scroller.isFinished()) {
            flinging = false;
            if (hasLyrics() && !touching) {
                snapToCenter();
                postDelayed(autoHideRunnable, AUTO_RESUME_DELAY);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending auto-hide so it does not run after the view leaves the window.
        removeCallbacks(autoHideRunnable);
        super.onDetachedFromWindow();
    }

    // --------------------------------inner functions----------------------------------

    private void addLyrics(List<LyricLine> lines) {
        // A null or empty result adds nothing, but layoutLines and invalidate still run.
        if (lines!=null&&!lines.isEmpty()) {
            this.lyrics = lines;
            this.lines.addAll(lines);
            Log.e("lrc","onLrcLoaded: ");
            if (seeWish){
                this.lines.get(0).setText(this.lines.get(0).getText()+"A+");
                applyMarkers();
            }
        }
        layoutLines();
        invalidate();
    }

    private void layoutLines() {
        // The width is 0 before the first layout; onLayout calls this again once the view is
        // sized.
        if (hasLyrics() && getWidth() != 0) {
            Collections.sort(lines);
            for (LyricLine line : lines) {
                line.prepareLayout(textPaint, (int) getLrcWidth());
            }
            // Half the height equals getLineY(0), so the first line starts centered.
            scrollOffset = getHeight() / 2;
        }
    }

    private void reset() {
        // Ending the animation runs its last update first; the lines are cleared only after that.
        cancelScrollAnimation();
        scroller.forceFinished(true);
        playButtonVisible = false;
        touching = false;
        flinging = false;
        removeCallbacks(autoHideRunnable);
        lines.clear();
        scrollOffset = 0;
        currentIndex = 0;
        invalidate();
    }

    private void scrollToLine(int line) {
        animateScrollTo(line, lineAnimDuration);
    }

    private void snapToCenter() {
        animateScrollTo(getCenterLine(), SNAP_DURATION);
    }

    private void animateScrollTo(int line, long duration) {
        float endOffset = getLineY(line);

        cancelScrollAnimation();
        // Moves linearly from the current offset to the offset that centers the target line.
        scrollAnimator = ValueAnimator.ofFloat(scrollOffset, endOffset);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scrollAnimator.start();
    }

    private void cancelScrollAnimation() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            // end() jumps to the final value and notifies the update listener, so scrollOffset
            // lands on the target instead of stopping midway.
            scrollAnimator.end();
        }
    }

    /**
     * find current line index by lineTime use binary search algorithm
     *
     * @param time
     */
    private int findLineIndex(long time) {
        // Returns the last line whose start time is at or before time; with starts 0, 5000 and
        // 9000 and time 6000, middle 1 matches and 1 is returned. A time before the first line
        // gives 0.
        int begin = 0;
        int end = lines.size();
        while (begin <= end) {
            int middle = (begin + end) / 2;
            if (time < lines.get(middle).getTimeMillis()) {
                end = middle - 1;
            } else if (middle + 1 < lines.size()
                    && time >= lines.get(middle + 1).getTimeMillis()) {
                begin = middle + 1;
            } else {
                return middle;
            }
        }
        return 0;
    }

    private int getCenterLine() {
        // A linear scan for the line whose Y is closest to scrollOffset; on a tie the lower index
        // wins, and an empty list gives 0.
        float found = Float.MAX_VALUE;
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (Math.abs(scrollOffset - getLineY(i)) < found) {
                found = Math.abs(scrollOffset - getLineY(i));
                line = i;
            }
        }
        return line;
    }

    private float getLineY(int line) {
        // Float.MIN_VALUE marks a position that has not been computed yet; the result is cached on
        // the line.
        if (lines.get(line).getPositionY() == Float.MIN_VALUE) {
            float position = getHeight() / 2;
            for (int i = 1; i <= line; i++) {
                int preHeight = lines.get(i - 1).getLayoutHeight();
                int height = lines.get(i).getLayoutHeight();
                position -= ((preHeight + height) / 2 + dividerHeight);
            }
            lines.get(line).setPositionY(position);
        }
        return lines.get(line).getPositionY();
    }

    private float getLrcWidth() {
        return getWidth() - horizontalPadding * 2;
    }

    private void runOnMainThread(Runnable task) {
        // Runs the task inline on the main thread, otherwise posts it to the view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    private Object getFlag() {
        return flag;
    }

    private void setFlag(Object flag) {
        this.flag = flag;
    }
}
