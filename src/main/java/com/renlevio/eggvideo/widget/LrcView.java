/*
 * Renders time-stamped lyric lines as a vertically scrolling view. The current line is drawn
 * highlighted at a larger size around the vertical center, and the lines after it follow downward
 * with a fading shader until the view bottom is reached. Lyrics arrive through loadLrcFile or
 * loadLrcText, which parse off the main thread and pass the list to addLines; marker strings can
 * append "%" or "." suffixes that later pick the highlight color. Playback position comes in
 * through updateProgress or seekTo, which move currentLine and nextLineTime and may start a scroll
 * animation whose offset onDraw applies.
 */
package com.renlevio.eggvideo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LrcView extends View {

    private float lineSpacing;// 行间距
    private float textSize;// 文字大小
    /**
     * Per-layout-line duration in milliseconds of the scroll animation; scrollToLine multiplies it
     * by the target line's layout line count.
     */
    private long scrollDuration;
    private int normalColor;
    private int highlightColor;
    private String label;


    private float horizontalPadding;
    private TextPaint textPaint;

    /**
     * Sorted by layoutLines using LyricLine's ordering; currentLine indexes into this list.
     */
    private List<LyricLine> lrcLines = new ArrayList<>();
    /**
     * Progress values below this are ignored by updateProgress; it becomes Long.MAX_VALUE once the
     * last line is current and 0 after reset, so the next update always scans.
     */
    private long nextLineTime = 0;

    private ValueAnimator scrollAnimator;
    /**
     * Vertical canvas translation applied at the start of onDraw; scrollToLine animates it from a
     * positive value down to 0.
     */
    private float scrollOffset;
    private int currentLine = 0;
    private int lineCount = 0;


    private int topOffset;

    private Bitmap audienceBitmap;
    private Bitmap liveBitmap;
    private Context context;

    private boolean started;
    private String title;
    private String artist;
    private String[] markers;
    /**
     * Identifies the most recent load request; a finished parse is applied only if this still
     * holds the same object, compared by reference, so a newer load discards older results.
     */
    private Object flag;
    private Handler mainHandler;
    private Boolean markerFlag = false;

    private boolean scrollEnabled = true;
    private boolean drawEnabled = true;
    private boolean touchEnabled = true;

    public LrcView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor with a default style attribute of 0, which already
     * stores the context.
     */
    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * The paint must exist before readAttributes, which configures it.
     */
    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint();
        this.context = context;
        readAttributes(attrs);
    }

    public void setCount(int count) {
        this.lineCount = count;
    }

    public void setHandlerMain(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public void setIsStart(boolean started) {
        this.started = started;
    }

    /**
     * Attributes are read by position in R.styleable.LrcView, so these indices must match the
     * declared attribute order.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LrcView);
        textSize = ta.getDimension(0, DimenUtils.sp2px(getContext(), 16));
        lineSpacing = ta.getDimension(1, DensityUtils.dp2px(getContext(), 5));
        scrollDuration = ta.getInt(5, 1000);
        // A negative duration falls back to the 1000 ms default.
        scrollDuration = scrollDuration < 0 ? 1000 : scrollDuration;
        normalColor = ta.getColor(2, Color.WHITE);
        highlightColor = ta.getColor(3, 0xFFFF4081);
        label = ta.getString(6);
        // An empty or null label becomes a single space so the empty-state StaticLayout has text
        // to lay out.
        label = TextUtils.isEmpty(label) ? " " : label;
        horizontalPadding = ta.getDimension(7, 0);
        ta.recycle();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setShadowLayer(1, 0, 1, 0x4B000000);
        // Uses the context field, which the constructor assigns before calling this method.
        topOffset = DensityUtils.dp2px(context, 40);
    }

    public void setLyricInfo(String title, String artist, String[] markers) {
        this.title = title;
        this.artist = artist;
        this.markers = markers;
    }

    /**
     * Re-runs line layout on every layout pass, since layoutLines does nothing while the width is
     * still 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutLines();
    }

    public void addMarkers() {
        if (markers != null) {
            for (int i = 0; i < lrcLines.size(); i++) {
                Log.d("tag", "run: ----------" + markers.length);
                for (int j = 0; j < markers.length; j++) {
                    if (Integer.parseInt(markers[j]) * 1000 >= lrcLines.get(i).getTimeMillis()
                            && Integer.parseInt(markers[j]) * 1000 < lrcLines.get(i + 1 >= lrcLines.size() ? i : i + 1).getTimeMillis()) {
                        if (j % 2 == 1) {
                            lrcLines.get(i + 1).setText("\n" + lrcLines.get(i + 1).getText() + "%");
                        } else {
                            lrcLines.get(i + 1).setText("\n" + lrcLines.get(i + 1).getText() + ".");
                            Log.d("tag", "run: ----------");
                        }
                    }
                }
            }
        }
    }

    /**
     * Markers here are a grade letter followed by a time in seconds. For each line, a marker at or
     * before the line whose successor starts after it appends the successor's letter plus "+" when
     * that letter is A, B or C. For the final marker the successor index is clamped to itself, so
     * the strict comparison cannot hold. Example: markers {"A0","B4.5"} and a line at 2000 ms: 0 ≤
     * 2000 and 4500 > 2000, so the line gains "B+".
     */
    public void appendGrades() {
        if (markers != null) {
            if (lrcLines.size() > 0) {
                if (markers.length > 1) {
                    for (int i = 0; i < lrcLines.size(); i++) {
                        for (int j = 0; j < markers.length; j++) {
                            if ((Double.parseDouble(markers[j].substring(1, markers[j].length()))) * 1000 <= lrcLines.get(i).getTimeMillis()
                                    && (Double.parseDouble(markers[j + 1 == markers.length ? markers.length - 1 : j + 1].substring(1,
                                    markers[j + 1 == markers.length ? markers.length - 1 : j + 1].length()))) * 1000 > lrcLines.get(i).getTimeMillis()) {
                                if (markers[j + 1 == markers.length ? markers.length - 1 : j + 1].substring(0, 1).equals("A")) {
                                    lrcLines.get(i).setText(lrcLines.get(i).getText() + "A+");
                                } else if (markers[j + 1 == markers.length ? markers.length - 1 : j + 1].substring(0, 1).equals("B")) {
                                    lrcLines.get(i).setText(lrcLines.get(i).getText() + "B+");
                                } else if (markers[j + 1 == markers.length ? markers.length - 1 : j + 1].substring(0, 1).equals("C")) {
                                    lrcLines.get(i).setText(lrcLines.get(i).getText() + "C+");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, scrollOffset);
        textPaint.setShader(null);
        // The current line is placed above center by its getPositionY value.
        float centerY = getHeight() / 2;
        float y = centerY;
        float width = getWidth();
        textPaint.setColor(highlightColor);
        if (hasLyrics()) {

            com.orhanobut.logger.Logger.d("Lrcwidth" + width, new Object[0]);
            // A trailing marker picks the highlight color; the layout is built without the marker
            if (lrcLines.get(currentLine).getText().contains("%")) {
                textPaint.setColor(Color.parseColor("#FF0F50"));
                // The chosen color is stored in highlightColor, so it stays in effect for later
                // current lines that carry no marker.
                highlightColor = Color.parseColor("#FF0F50");
                String str = lrcLines.get(currentLine).getText();
                // The layout is rebuilt from the text minus its last character, then the full text
                // is restored so the marker is still found on the next draw.
                lrcLines.get(currentLine).setText(lrcLines.get(currentLine).getText().
                        substring(0, (lrcLines.get(currentLine).getText().length() - 1)));
                lrcLines.get(currentLine).buildLayout();
                lrcLines.get(currentLine).setText(str);
            }
            if (lrcLines.get(currentLine).getText().endsWith(".")) {
                textPaint.setColor(Color.parseColor("#0098FF"));
                highlightColor = Color.parseColor("#0098FF");
                String str = lrcLines.get(currentLine).getText();
                lrcLines.get(currentLine).setText(lrcLines.get(currentLine).getText().substring(0, (lrcLines.get(currentLine).getText().length() - 1)));
                lrcLines.get(currentLine).buildLayout();
                lrcLines.get(currentLine).setText(str);
            }
            // The current line is drawn in highlightColor at 20sp; the size is set back to
            // textSize for the following lines.
            textPaint.setColor(highlightColor);
            textPaint.setTextSize(DimenUtils.sp2px(getContext(), 20));

            y = centerY - lrcLines.get(currentLine).getPositionY();
            drawLayout(canvas, lrcLines.get(currentLine).getLayout(), y);

            textPaint.setTextSize(textSize);
            textPaint.setColor(normalColor);
            // Following lines start below the current one, after its getPositionY value plus
            // lineSpacing.
            y = y + lrcLines.get(currentLine).getPositionY() + lineSpacing;
            // The gradient runs from white to nearly transparent white over the first 100 pixels,
            // and since drawLayout translates the canvas per line, each following line fades in
            // its own coordinates; CLAMP keeps the faint color beyond that.
            final Shader mShader = new LinearGradient(1, 0,
                    1, 100,
                    new int[]{Color.WHITE, 0x10FFFFFF},
                    null, Shader.TileMode.CLAMP);
            textPaint.setShader(mShader);
            // Suffixes are stripped from each following line's layout the same way as for the
            // current line, but no color is changed.
            for (int i = currentLine + 1; i < lrcLines.size(); i++) {
                if (lrcLines.get(i).getText().endsWith("%")) {
                    String str = lrcLines.get(i).getText();
                    lrcLines.get(i).setText(lrcLines.get(i).getText().substring(0, (lrcLines.get(i).getText().length() - 1)));
                    lrcLines.get(i).buildLayout();
                    lrcLines.get(i).setText(str);

                }
                if (lrcLines.get(i).getText().endsWith(".")) {
                    String str = lrcLines.get(i).getText();
                    lrcLines.get(i).setText(lrcLines.get(i).getText().substring(0, (lrcLines.get(i).getText().length() - 1)));
                    lrcLines.get(i).buildLayout();
                    lrcLines.get(i).setText(str);

                }

                drawLayout(canvas, lrcLines.get(i).getLayout(), y);
                float d = lrcLines.get(i).getPositionY();
                // Stops after the first line that reaches the bottom edge, so later lines are
                // neither rebuilt nor drawn.
                if (y + d >= getHeight()) {
                    break;
                }
                y += d + lineSpacing;
            }
        } else {
            // With no lyrics, the label is laid out centered within the padded width and drawn
            // vertically centered, using the highlight color set above and no shader.
            StaticLayout layout = new StaticLayout(label, textPaint, (int) getLrcWidth(),
                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            drawLayout(canvas, layout, centerY - layout.getHeight() / 2);
        }
    }

    /**
     * save and restore keep each line's translation from accumulating on the canvas.
     */
    private void drawLayout(Canvas canvas, StaticLayout layout, float y) {
        canvas.save();
        canvas.translate(horizontalPadding, y);
        layout.draw(canvas);
        canvas.restore();
    }

    private float getLrcWidth() {
        return getWidth() - horizontalPadding * 2;
    }

    /**
     * Assigned on the main thread so the new label and the redraw happen together.
     */
    public void setLabel(final String label) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LrcView.this.label = label;
                invalidate();
            }
        });
    }

    /**
     * Resets the view immediately, then parses in an AsyncTask; onPostExecute runs on the main
     * thread and applies the lines only when no later load has replaced the flag.
     */
    public void loadLrcFile(final File file) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reset();
                setFlag(file);

                new AsyncTask<File, Integer, List<LyricLine>>() {
                    @Override
                    protected List<LyricLine> doInBackground(File... params) {
                        return parseFile(params);
                    }

                    @Override
                    protected void onPostExecute(List<LyricLine> result) {
                        applyResult(result);
                    }

                    protected List<LyricLine> parseFile(File... params) {
                        return LyricLine.parseLyricFile(params[0]);
                    }

                    protected void applyResult(List<LyricLine> lrcLines) {
                        if (getFlag() == file) {
                            addLines(lrcLines);
                            // Clearing the flag marks the request as finished.
                            setFlag(null);
                        }
                    }
                }.execute(file);
            }
        });
    }

    /**
     * Same flow as loadLrcFile, with the text string itself as the flag.
     */
    public void loadLrcText(final String text) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reset();
                setFlag(text);

                new AsyncTask<String, Integer, List<LyricLine>>() {
                    @Override
                    protected List<LyricLine> doInBackground(String... params) {
                        return parseText(params);
                    }

                    @Override
                    protected void onPostExecute(List<LyricLine> result) {
                        applyResult(result);
                    }

                    protected List<LyricLine> parseText(String... params) {
                        return LyricLine.parseLyricText(params[0]);
                    }

                    protected void applyResult(List<LyricLine> lrcLines) {
                        if (getFlag() == text) {
                            addLines(lrcLines);
                            setFlag(null);
                        }
                    }
                }.execute(text);
            }
        });
    }

    /**
     * Null or empty results still trigger a redraw. Otherwise the first line gains a leading
     * newline and a trailing "%", so it starts with the "%" highlight color, and markers are
     * matched in parsed order before layoutLines sorts.
     */
    private void addLines(List<LyricLine> lrcLines) {
        if (lrcLines != null && !lrcLines.isEmpty()) {
            this.lrcLines.addAll(lrcLines);
            this.lrcLines.get(0).setText("\n" + this.lrcLines.get(0).getText() + "%");
            addMarkers();
        }
        // layoutLines does nothing if the view has not been measured yet; onLayout covers that
        // case.
        if (hasLyrics()) {
            layoutLines();
            updateNextLineTime();
        }
        invalidate();
    }

    /**
     * Scans forward from currentLine for the first line starting after progress and makes the line
     * before it current. Example: lines at 0, 5000 and 9000 ms, currentLine 0, nextLineTime 5000,
     * progress 6000: index 2 is the first later start, so currentLine becomes 1, nextLineTime
     * 9000, and scrollToLine(2, true) runs. If the last line starts at or before progress, it
     * becomes current and nextLineTime becomes Long.MAX_VALUE.
     */
    public void updateProgress(final long progress) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Nothing changes until progress reaches the next line's start.
                if (progress < nextLineTime) return;
                for (int i = currentLine; i < lrcLines.size(); i++) {
                    if (lrcLines.get(i).getTimeMillis() > progress) {
                        nextLineTime = lrcLines.get(i).getTimeMillis();
                        currentLine = i < 1 ? 0 : i - 1;
                        scrollToLine(i, true);
                        return;
                    }
                    if (i == lrcLines.size() - 1) {
                        currentLine = lrcLines.size() - 1;
                        nextLineTime = Long.MAX_VALUE;
                        scrollToLine(i, true);
                        return;
                    }
                }
            }
        });
    }

    public void seekTo(final long progress) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < lrcLines.size(); i++) {
                    if (lrcLines.get(i).getTimeMillis() > progress) {
                        if (i == 0) {
                            currentLine = i;
                            updateNextLineTime();
                        } else {
                            currentLine = i - 1;
                            nextLineTime = lrcLines.get(i).getTimeMillis();
                        }
                        scrollToLine(i, false);
                        break;
                    }
                }
            }
        });
    }

    public boolean hasLyrics() {
        return !lrcLines.isEmpty();
    }

    public void reset() {
        lrcLines.clear();
        currentLine = 0;
        nextLineTime = 0;
        // Ending a running animation sets scrollOffset to its final value of 0 through the update
        // listener.
        cancelScroll();
        invalidate();
    }

    /**
     * Each line gets a layout sized to the width minus padding on both sides.
     */
    private void layoutLines() {
        if (getWidth() != 0) {
            Collections.sort(lrcLines);
            for (LyricLine lrcEntry : lrcLines) {
                lrcEntry.prepareLayout(textPaint, (int) getLrcWidth());
            }
        }
    }

    /**
     * With one line or none, nextLineTime becomes Long.MAX_VALUE, so updateProgress returns early
     * until something lowers it.
     */
    private void updateNextLineTime() {
        if (lrcLines.size() > 1) {
            nextLineTime = lrcLines.get(1).getTimeMillis();
        } else {
            nextLineTime = Long.MAX_VALUE;
        }
    }

    private void scrollToLine(int line, boolean smooth) {
        // Ending the previous animation first puts scrollOffset at 0 so two animators never write
        // it at once.
        cancelScroll();
        if (line > 0 && smooth) {
            float offset = (lrcLines.get(line - 1).getPositionY()
                    + lrcLines.get(line).getPositionY()) / 2 + lineSpacing;
            scrollAnimator = ValueAnimator.ofFloat(offset, 0);
            scrollAnimator.setDuration(scrollDuration *
                    lrcLines.get(line).getLayout().getLineCount());
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollOffset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            scrollAnimator.start();
        } else {
            invalidate();
        }
    }

    private void cancelScroll() {
        if (scrollAnimator != null &&
                scrollAnimator.isRunning()) {
            scrollAnimator.end();
        }
    }

    /**
     * Runs inline on the main thread, otherwise posts to the view's message queue, so callers on
     * any thread get main-thread execution.
     */
    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public void setNormalColor(final int color) {
        LrcView.this.normalColor = color;
    }

    public void setHighlightColor(final int color) {
        LrcView.this.highlightColor = color;

    }

    private Object getFlag() {
        return flag;
    }

    private void setFlag(Object flag) {
        this.flag = flag;
    }

    /**
     * An opaque oval is drawn first, then SRC_IN keeps the source bitmap only where the oval has
     * coverage, leaving the corners transparent; a non-square input gives an ellipse, and the
     * input bitmap is only read.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears to fully transparent so pixels outside the oval stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public void setBitmaps(Bitmap audienceBitmap, Bitmap liveBitmap) {
        this.audienceBitmap = audienceBitmap;
        this.liveBitmap = liveBitmap;

    }

    public void setmAudienBitmap(Bitmap audienceBitmap) {
        this.audienceBitmap = audienceBitmap;
    }

    public void setmLiveBitmap(Bitmap liveBitmap) {
        this.liveBitmap = liveBitmap;
    }

    /**
     * Replaces the marker array read by addMarkers and appendGrades; lines already loaded are not
     * re-tagged until one of those runs.
     */
    public void setMarkers(Boolean flag, String[] markers) {
        this.markerFlag = flag;
        this.markers = markers;
    }

}
