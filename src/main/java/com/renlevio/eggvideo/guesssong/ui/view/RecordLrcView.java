/*
 * Shows timed lyric lines around a current line and scrolls them as playback time moves.
 * loadLrcFile or loadLrcPath parses lyrics on a background thread, and setLrc merges and sorts the
 * lines and lays them out to the view width. advanceTo and seekTo move currentIndex and
 * nextTimestamp, then start a linear animation whose scrollOffset shifts the whole drawing so the
 * lines slide up. onDraw draws the current line larger, bold and highlighted, then earlier lines
 * upward and later lines downward until they pass the view edges. State changes go through
 * runOnMainThread, and a flag object tags the latest load so stale parse results are dropped.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordLrcView extends View {

    /**
     * The time scans in advanceTo and seekTo rely on this list staying sorted, which sortAndLayout
     * ensures with the lines' natural order.
     */
    private List<com.renlevio.eggvideo.widget.LyricLine> lrcLines = new ArrayList<>();
    private TextPaint textPaint = new TextPaint();

    private float lineSpacing, lrcHorizontalPadding;
    private int highlightColor;
    private int normalColor;
    private float textSize;
    /**
     * Scroll duration for each wrapped text row of the incoming lyric line.
     */
    private long millisPerLine;

    /**
     * advanceTo returns at once for any time below this; it is Long.MAX_VALUE once the last line
     * is current.
     */
    private long nextTimestamp = 0;
    private int currentIndex = 0;
    /**
     * Vertical canvas shift, animated from one line height plus spacing down to zero.
     */
    private float scrollOffset;
    private ValueAnimator scrollAnimator;

    // 当前加载的 lrc 文件，用于防错乱
    private Object flag;
    /**
     * Text size of the highlighted current line only (20dp in pixels); other lines use textSize.
     */
    private float mHightTextSize;

    public RecordLrcView(Context context) {
        this(context, null);
    }

    public RecordLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordLrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        mHightTextSize = DensityUtils.dp2px(context, 20.0F);
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by their index in the LrcView styleable: 0, 1, 2, 3, 5 and 7.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LrcView);
        textSize = ta.getDimension(0, com.renlevio.eggvideo.widget.DimenUtils.sp2px(getContext(), 12.0F));
        lineSpacing = ta.getDimension(1, DensityUtils.dp2px(getContext(), 16.0F));
        millisPerLine = ta.getInt(5, 1000);
        // A negative duration falls back to 1000 ms; zero is kept.
        millisPerLine = millisPerLine < 0 ? 1000 : millisPerLine;
        normalColor = ta.getColor(2, 0xffffffff);
        highlightColor = ta.getColor(3, 0xffff4081);
        lrcHorizontalPadding = ta.getDimension(7, 0);
        ta.recycle();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setShadowLayer(5, 0, 1, getResources().getColor(R.color.color_80000000));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs again on every layout pass because line wrapping needs getWidth(), which is 0
        // before the first layout.
        sortAndLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This translation applies to every line drawn below, so the whole block moves while a
        // scroll runs.
        canvas.translate(0, scrollOffset);
        if (hasLrc()) {
            float y = getHeight() / 2;
            float curLineY = y;
            textPaint.setColor(highlightColor);
            textPaint.setTextSize(mHightTextSize);
            Typeface light = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            textPaint.setTypeface(light);
            // Centres the current line vertically: with a height of 400 and a layout height of 60,
            // the line's top is at 170.
            curLineY -= lrcLines.get(currentIndex).getLayoutHeight() / 2.0F;
            drawLine(canvas, lrcLines.get(currentIndex).getLayout(), curLineY);

            textPaint.setColor(normalColor);
            textPaint.setTextSize(textSize);
            light = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            textPaint.setTypeface(light);
            y = curLineY;
            // Stacks earlier lines upward, one spacing apart, and stops after drawing the first
            // line whose top reaches the top edge or goes past it.
            for (int i = currentIndex - 1; i >= 0; i--) {
                y -= lineSpacing + lrcLines.get(i).getLayoutHeight();
                drawLine(canvas, lrcLines.get(i).getLayout(), y);
                if (y <= 0) {
                    break;
                }
            }

            // Later lines start one spacing below the current line's bottom, and the loop stops
            // after the first line that reaches the bottom edge.
            y = curLineY + lrcLines.get(currentIndex).getLayoutHeight() + lineSpacing;
            for (int i = currentIndex + 1; i < lrcLines.size(); i++) {
                drawLine(canvas, lrcLines.get(i).getLayout(), y);
                if (y + lrcLines.get(i).getLayoutHeight() >= getHeight()) {
                    break;
                }
                y += lrcLines.get(i).getLayoutHeight() + lineSpacing;
            }
        }
    }

    private void drawLine(Canvas canvas, StaticLayout staticLayout, float y) {
        canvas.save();
        canvas.translate(lrcHorizontalPadding, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private float getLrcWidth() {
        // For example, a width of 720 with padding 30 gives a wrap width of 660.
        return getWidth() - lrcHorizontalPadding * 2;
    }

    /**
     * 读取歌词
     */
    public void loadLrcFile(final File file) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Clears the old lines and ends any scroll before the new load is tagged.
                reset();
                setFlag(file);

                new AsyncTask<File, Void, List<com.renlevio.eggvideo.widget.LyricLine>>() {
                    @Override
                    protected List<com.renlevio.eggvideo.widget.LyricLine> doInBackground(File... params) {
                        return com.renlevio.eggvideo.widget.LyricLine.parseLyricFile(params[0]);
                    }

                    @Override
                    protected void onPostExecute(List<com.renlevio.eggvideo.widget.LyricLine> lrcLines) {
                        // 避免与新设置的歌词冲突
                        if (getFlag() != file) {
                            return;
                        }
                        setLrc(lrcLines);
                        setFlag(null);
                    }
                }.execute(file);
            }
        });
    }

    /**
     * 解析歌词字符串
     */
    public void loadLrcPath(final String lrcPaht) {
        // The argument is passed to parseLyricText as is.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reset();
                setFlag(lrcPaht);

                new AsyncTask<String, Void, List<com.renlevio.eggvideo.widget.LyricLine>>() {
                    @Override
                    protected List<com.renlevio.eggvideo.widget.LyricLine> doInBackground(String... params) {
                        return com.renlevio.eggvideo.widget.LyricLine.parseLyricText(params[0]);
                    }

                    @Override
                    protected void onPostExecute(List<com.renlevio.eggvideo.widget.LyricLine> lrcLines) {
                        // 避免与新设置的歌词冲突
                        if (getFlag() != lrcPaht) {
                            return;
                        }
                        setLrc(lrcLines);
                        setFlag(null);
                    }
                }.execute(lrcPaht);
            }
        });
    }

    /**
     * Appends to the current lines rather than replacing them; a null or empty list adds nothing,
     * and the view is still redrawn.
     */
    public void setLrc(List<com.renlevio.eggvideo.widget.LyricLine> lrcLines) {
        if (lrcLines != null && !lrcLines.isEmpty()) {
            this.lrcLines.addAll(lrcLines);
        }
        if (hasLrc()) {
            sortAndLayout();
            updateNextTimestamp();
        }
        invalidate();
    }

    public void advanceTo(final long timestamp) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Returns cheaply while playback has not reached the next line's start.
                if (timestamp < nextTimestamp) {
                    return;
                }

                for (int i = currentIndex; i < lrcLines.size(); i++) {
                    if (lrcLines.get(i).getTimeMillis() > timestamp) {
                        nextTimestamp = lrcLines.get(i).getTimeMillis();
                        currentIndex = i < 1 ? 0 : i - 1;
                        startScroll(i);
                        break;
                    }
                    // No later line exists, so the last line becomes current and further advanceTo
                    // calls return early.
                    if (i == lrcLines.size() - 1) {
                        currentIndex = lrcLines.size() - 1;
                        nextTimestamp = Long.MAX_VALUE;
                        startScroll(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 直接 seek 到指定时间
     */
    public void seekTo(final long timestamp) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Scans from the start, so this works for backward jumps too; if timestamp is at
                // or after every line's start, nothing changes.
                for (int i = 0; i < lrcLines.size(); i++) {
                    if (lrcLines.get(i).getTimeMillis() > timestamp) {
                        // seek 到第一句之前
                        if (i == 0) {
                            currentIndex = i;
                            updateNextTimestamp();
                        } else {
                            currentIndex = i - 1;
                            nextTimestamp = lrcLines.get(i).getTimeMillis();
                        }

                        startScroll(i);
                        break;
                    }
                }
            }
        });
    }

    public boolean hasLrc() {
        return !lrcLines.isEmpty();
    }

    private void reset() {
        lrcLines.clear();
        currentIndex = 0;
        nextTimestamp = 0;
        cancelScroll();
        invalidate();
    }

    private void sortAndLayout() {
        Collections.sort(lrcLines);

        if (getWidth() == 0) {
            return;
        }

        for (com.renlevio.eggvideo.widget.LyricLine lrcLine : lrcLines) {
            lrcLine.prepareLayout(textPaint, (int) getLrcWidth());
        }
    }

    private void updateNextTimestamp() {
        if (lrcLines.size() > 1) {
            nextTimestamp = lrcLines.get(1).getTimeMillis();
        } else {
            nextTimestamp = Long.MAX_VALUE;
        }
    }

    private void startScroll(int nextLine) {
        cancelScroll();
        // Lines have no layout until the view has a width; then no animation starts and
        // scrollOffset keeps its last value.
        if (lrcLines.get(nextLine).getLayout() == null) {
            return;
        }

        // Duration is millisPerLine times the number of wrapped rows, for example 1000 × 2 = 2000
        // ms.
        scrollAnimator = ValueAnimator.ofFloat(lineSpacing + lrcLines.get(nextLine).getLayoutHeight(), 0);
        scrollAnimator.setDuration(millisPerLine * lrcLines.get(nextLine).getLayout().getLineCount());
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scrollAnimator.start();
    }

    private void cancelScroll() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            // end() jumps to the final value 0, so a cut-off scroll leaves the lines settled in
            // place.
            scrollAnimator.end();
        }
    }

    private void runOnMainThread(Runnable r) {
        // Runs at once on the main thread; from other threads it is posted, so the state has not
        // changed yet when the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private Object getFlag() {
        return flag;
    }

    private void setFlag(Object flag) {
        this.flag = flag;
    }

}
