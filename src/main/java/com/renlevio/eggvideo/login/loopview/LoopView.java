/*
 * Draws a list of strings as a vertical wheel. Each visible row sits on a half circle, is squashed
 * by its sine, and uses the selected paint between two divider lines and the normal paint outside
 * them. The shared state is scrollOffset: touch moves change it on the UI thread, and FlingTask
 * changes it on its timer thread and posts to the handler. setList must run before the view has
 * any size, because prepareLayout derives all geometry from items, textHeight and
 * lineSpacingMultiplier. onDraw turns scrollOffset into a selected index counted from
 * initialIndex.
 */
package com.renlevio.eggvideo.login.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 自定义循环滚动LoopView
 */
public class LoopView extends View {


    private GestureDetector gestureDetector;

    public OnItemSelectedListener listener;

    /**
     * Holds the most recently started timer. Each start method replaces it, and onDown cancels
     * only this one.
     */
    Timer timer;

    private GestureDetector.SimpleOnGestureListener gestureListener;

    /**
     * Pixels scrolled away from initialIndex. One row is lineSpacingMultiplier times textHeight
     * pixels, and positive values move toward later items.
     */
    int scrollOffset;

    /**
     * Created in init; the timer tasks post message codes to it from their own thread.
     */
    Handler handler;

    private int lastDrawnIndex;

    /**
     * Recomputed on every draw; getCurrentItem and the selection callback read it.
     */
    int selectedIndex;

    /**
     * 内容
     */
    List<String> items;
    /**
     * 文字大小
     */
    int textSize; // 选项的文字大小
    /**
     * 文字的高度
     */
    int textHeight;


    /**
     * 正常字体颜色
     */
    int normalColor;
    /**
     * 选中的字体颜色
     */
    int selectedColor;
    /**
     * 画笔
     */
    Paint normalPaint;
    Paint selectedPaint;

    Paint dividerPaint;

    int dividerColor;
    /**
     * This value times textHeight is the row pitch, which every offset and angle calculation
     * divides by.
     */
    float lineSpacingMultiplier = 2.0f;

    boolean cyclic;

    /**
     * The value -1 means unset. prepareLayout then replaces it with the middle item in cyclic
     * mode, or 0 otherwise.
     */
    int initialIndex;

    /**
     * 上分割线
     */
    int firstRowTop;
    /**
     * 下分割线
     */
    int selectedBottom;

    /**
     * 孤长
     * 间距*头数
     */
    int arcLength;
    /**
     * 弧的半径
     */
    int radius;

    /**
     * 最大文字宽度
     */
    int maxTextWidth;
    /**
     * 控件高度
     */
    int measuredHeight;

    /**
     * 控件宽度
     */
    int contentWidth;

    /**
     * This flag is read only in setList, so changing it affects only lists set afterwards.
     */
    boolean yearMode = true;

    /**
     * 手指点击的位置
     */
    float lastTouchY = 0;
    /**
     * 手指当前的位置
     */
    float currentTouchY = 0;

    /**
     * 坐标移动距离
     */
    float deltaY = 0;

    /**
     * 可见行数
     */
    int visibleCount = 9;

    /**
     * Whole rows scrolled; it is rewritten during each onDraw.
     */
    int itemOffset;

    Context context;

    /**
     * 设置是否显示年份
     * false: 去掉“年”及其之前的部分
     */
    public void setIsViewYear(boolean yearMode) {
        this.yearMode = yearMode;
    }

    public LoopView(Context context) {
        super(context);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置基础属性的默认值
     */
    private void init(Context context) {
        textSize = 0;
        normalColor = Color.WHITE;
        selectedColor = Color.WHITE;
        dividerColor = Color.WHITE;
        lineSpacingMultiplier = 2.0f;
        cyclic = true;
        initialIndex = -1;
        visibleCount = 9;
        lastTouchY = 0;
        currentTouchY = 0;
        deltaY = 0;
        scrollOffset = 0;
        gestureListener = new FlingGestureListener(this);
        handler = new LoopViewHandler(this);

        this.context = context;

        // This call must follow the context assignment, because setTextSize reads this.context. A
        // size of 18 becomes 18 times density pixels, for example 54 at density 3.
        setTextSize(18);
    }

    /**
     * 供同包的任务读取当前选中项
     */
    static int peekCurrentItem(LoopView loopView) {
        return loopView.getCurrentItem();
    }

    /**
     * 供同包的任务启动平滑滑动
     */
    static void settleScroll(LoopView loopView) {
        loopView.startScrollTimer();
    }


    /**
     * 准备布局
     */
    private void prepareLayout() {
        // Without items nothing is built, so measuring yields 0 by 0 and the paints and detector
        // stay unset.
        if (items == null) {
            return;
        }
        // 正文
        normalPaint = new Paint();
        normalPaint.setColor(normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setTypeface(Typeface.MONOSPACE);
        normalPaint.setTextSize(textSize);

        /**
         * 选中项
         */
        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextScaleX(1.05f);
        selectedPaint.setTypeface(Typeface.MONOSPACE);
        selectedPaint.setTextSize(textSize);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setTypeface(Typeface.MONOSPACE);
        dividerPaint.setTextSize(textSize);

        /**
         * 视图效果相关
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The detector is rebuilt on every prepareLayout, which runs on each setList and each
        // onMeasure.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        // This must run after selectedPaint is created, because the bounds are measured with it.
        computeTextBounds();
        /**
         * 长=间距*头数
         */
        arcLength = (int) (textHeight * lineSpacingMultiplier * (visibleCount - 1));
        /**
         * 2l/3.14
         */
        measuredHeight = (int) ((arcLength * 2) / Math.PI);
        /**
         * 长/3.14
         */
        radius = (int) (arcLength / Math.PI);
        // With textHeight 40, multiplier 2 and 9 rows, arcLength is 640, measuredHeight 407 and
        // radius 203. The rows span a half circle whose arc equals eight row pitches, and the
        // view's height is that circle's diameter. The width is the widest text plus one text
        // size.
        contentWidth = maxTextWidth + textSize;
        // give space to draw text
        firstRowTop = (int) ((measuredHeight - lineSpacingMultiplier * textHeight) / 2);
        selectedBottom = (int) ((measuredHeight + lineSpacingMultiplier * textHeight) / 2);
        // A chosen index is replaced only while it is -1, so a value from setCurrentItem survives
        // later layouts. A cyclic list of 12 items starts at 6.
        if (initialIndex == -1) {
            if (cyclic) {
                initialIndex = (items.size() + 1) / 2;
            } else {
                initialIndex = 0;
            }
        }
        // The selection is reset to initialIndex on every layout pass.
        selectedIndex = initialIndex;
    }

    /**
     * 计算最大文字宽度和文字高度
     */
    private void computeTextBounds() {
        // maxTextWidth is the widest item's bound times 8. textHeight comes from a fixed
        // two-character sample, so it does not depend on item text. Neither value is ever reset,
        // so both only grow. An empty list leaves textHeight at 0, which makes every derived size
        // 0.
        Rect rect = new Rect();
        for (int i = 0; i < items.size(); i++) {
            String text = items.get(i);
            selectedPaint.getTextBounds(text, 0, text.length(), rect);
            int textWidth = (int) (rect.width() * 8.0f);
            if (textWidth > maxTextWidth) {
                maxTextWidth = textWidth;
            }
            selectedPaint.getTextBounds("星期", 0, 2, rect);
            int textHeight = rect.height();
            if (textHeight > this.textHeight) {
                this.textHeight = textHeight;
            }
        }

    }

    /**
     * The task reads the current item when it runs, 200 ms later, not at the time of this call.
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the UI thread.
     */
    protected final void notifyItemSelected() {
        if (listener != null) {
            new Handler().postDelayed(new SelectionNotifyTask(this), 200L);
        }
    }

    /**
     * 通知handler更新SmoothScroll
     */
    protected final void startSmoothScroll(int target) {
        // The task is given the timer it runs on, every 20 ms, so it can cancel that timer itself.
        timer = new Timer();
        timer.schedule(new FlingTask2(this, target, timer), 0, 20);
    }

    /**
     * 根据flingVelocity更新scrollOffset
     */
    protected final void startFlingWithVelocity(float initialVelocity) {
        // FlingTask receives its own timer and cancels it when the speed falls to 20 or below.
        timer = new Timer();
        timer.schedule(new FlingTask(this, initialVelocity, timer), 0, 20);
    }

    /**
     * 平滑滑动
     */
    private void startScrollTimer() {
        // offset is the part of a row not yet completed. Java's % keeps the dividend's sign, so
        // with 80 px rows, 250 gives 10 and -250 gives -10. This timer ticks every 10 ms.
        int offset = (int) (scrollOffset % (lineSpacingMultiplier * textHeight));
        timer = new Timer();
        timer.schedule(new SettleScrollTask(this, offset, timer), 0, 10);
    }

    /**
     * 设置是否能循环
     */
    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * 禁止能循环
     */
    public final void disableCyclic() {
        cyclic = false;
    }

    /**
     * 设置字体大小
     */
    public final void setTextSize(float size) {
        // Sizes of zero or less are ignored. The new size reaches the paints only at the next
        // prepareLayout.
        if (size > 0.0F) {
            textSize = (int) (context.getResources().getDisplayMetrics().density * size);
        }
    }

    /**
     * 设置当前的光标位置
     */
    public final void setCurrentItem(int currentItem) {
        // This rebases the wheel: the given item becomes the base with a zero offset, so the next
        // draw selects it directly.
        initialIndex = currentItem;
        scrollOffset = 0;
        startScrollTimer();
        invalidate();
    }

    /**
     * 设置监听器
     */
    public final void setListener(OnItemSelectedListener OnItemSelectedListener) {
        listener = OnItemSelectedListener;
    }

    /**
     * 设置数据
     */
    public final void setList(List<String> list) {
        // In year mode the caller's list object itself is kept, so later changes to that list
        // appear here.
        if (yearMode) {
            items = list;
        } else {
            items = new ArrayList<>();
            for (int index = 0; index < list.size(); index++) {
                // Each string that contains 年 keeps only the text after its first 年; other strings
                // are copied unchanged.
                if (list.get(index).contains("年")) {
                    items.add(list.get(index).substring(list.get(index).indexOf("年") + 1, list.get(index).length()));
                } else {
                    items.add(list.get(index));
                }
            }
        }
        prepareLayout();
        invalidate();
    }

    /**
     * 得到静态的当前选中项
     */
    public final int getCurrentItem() {
        // Negative indices are reported as 0.
        return selectedIndex > 0 ? selectedIndex : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null || items.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // An empty list draws nothing, since the modulo by items.size() below would throw on zero.
        // One wrap per branch suffices because itemOffset % size lies strictly within ±size while
        // initialIndex is in range.
        String tempStr[] = new String[visibleCount];
        /**
         * 已滚动过的item数
         */
        itemOffset = (int) (scrollOffset / (lineSpacingMultiplier * textHeight));
        /**
         * 计算当前选中项
         */
        selectedIndex = initialIndex + (itemOffset % items.size());
        // itemOffset truncates toward zero: with 80 px rows, a scrollOffset of 250 gives 3 and
        // -250 gives -3. With initialIndex 6, 12 items and an itemOffset of -9, the index is -3,
        // which cyclic mode wraps to 9 and non-cyclic mode clamps to 0.
        if (!cyclic) {
            /**
             * 非循环模式
             */
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            if (selectedIndex > items.size() - 1) {
                selectedIndex = items.size() - 1;
            }
        } else {
            /**
             * 循环模式
             */
            if (selectedIndex < 0) {
                selectedIndex = items.size() + selectedIndex;
            }
            if (selectedIndex > items.size() - 1) {
                selectedIndex = selectedIndex - items.size();
            }
        }
        /**
         * 不足一个item的滚动偏移
         */
        int chooseItem = (int) (scrollOffset % (lineSpacingMultiplier * textHeight));
        /**
         * 依次获取字符串
         */
        for (int i = 0; i < visibleCount; i++) {
            // Row 4 is the centre of the 9 visible rows, so visibleCount must stay 9. In cyclic
            // mode the position wraps until it lies within the list.
            int position = selectedIndex - (4 - i);
            // Row i shows the item i − 4 places from the selection. For example, with selection 0
            // in a cyclic list of 12, row 0 shows item 8.
            if (cyclic) {
                while (position < 0) {
                    position = position + items.size();
                }
                while (position > items.size() - 1) {
                    position = position - items.size();
                }
                tempStr[i] = items.get(position);
            } else {
                /**
                 * 当是头尾的时候，使用空字符串
                 */
                if (position < 0) {
                    // Outside the list ends in non-cyclic mode, rows get empty text, so they take
                    // up space but draw nothing.
                    tempStr[i] = "";
                } else if (position > items.size() - 1) {
                    tempStr[i] = "";
                } else {
                    tempStr[i] = items.get(position);
                }
            }
        }
        /**
         * 边距
         */
        int hTextWidth = (contentWidth - maxTextWidth) / 2;

        /**
         * 循环遍历每个item
         */
        for (int i = 0; i < visibleCount; i++) {
            /**
             * 单个item存储坐标
             */
            canvas.save();
            /**
             * 第i个item的坐标角度
             */
            double radian = ((textHeight * i * lineSpacingMultiplier - chooseItem) * Math.PI) / arcLength;
            // chooseItem, the part of a row scrolled so far, shifts every row's angle so the wheel
            // moves smoothly between whole rows. With no partial row, row 0 sits at 90° and row 8
            // at −90°. Because both limits are skipped, only 7 rows are drawn at rest.
            float angle = (float) (90d - (radian / Math.PI) * 180);
            /**
             * 范围内绘制
             */
            if (angle >= 90F || angle <= -90F) {
                // This restore balances the save taken for the skipped row.
                canvas.restore();
            } else {
                /**
                 * 第i个item的纵向偏移
                 */
                int translateY = (int) (radius - Math.cos(radian) * radius - (Math.sin(radian) * textHeight) / 2D);
                /**
                 * 移动画布
                 */
                canvas.translate(0.0F, translateY);
                /**
                 * 拉伸效果
                 */
                canvas.scale(1.0F, (float) Math.sin(radian));
                // The canvas is now moved down by translateY, which is r − r·cos θ minus half the
                // text height times sin θ, and squashed by sin θ. For the centre row at rest, θ is
                // π/2 and translateY is 203 − 20 = 183, so the text lies from 183 to 223, inside
                // 163 to 243.
                String text = tempStr[i];
                // 计算文字的起点位置 居中
                int baseX = (int) (firstRowTop + getLeft() * 0.5);
                Rect textBounds = new Rect();
                selectedPaint.getTextBounds(text, 0, text.length(), textBounds);
                int textWidth = textBounds.width();
                int lineWidth = getWidth() - baseX * 2;
                if(textWidth>0) {
                    int right = (int) (baseX + (lineWidth - textWidth) * 0.5);
                    baseX = right;
                }
                // Coordinates are now local to the row, so the divider sits at firstRowTop −
                // translateY. The text is drawn twice with complementary clips, which makes its
                // colour change exactly at the line.
                if (translateY <= firstRowTop && textHeight + translateY >= firstRowTop) {
                    /**
                     * 跨越上分割线：分两段绘制
                     */
                    canvas.save();
                    canvas.clipRect(0, 0, contentWidth, firstRowTop - translateY);
                    canvas.drawText(tempStr[i], baseX, textHeight, normalPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, firstRowTop - translateY, contentWidth, (int) (textHeight * lineSpacingMultiplier));
                    canvas.drawText(tempStr[i], baseX, textHeight, selectedPaint);
                    canvas.restore();
                } else if (translateY <= selectedBottom && textHeight + translateY >= selectedBottom) {
                    /**
                     * 跨越下分割线：分两段绘制
                     */
                    canvas.save();
                    // This mirrors the top case: text above the lower divider uses the selected
                    // paint and text below it the normal paint.
                    canvas.clipRect(0, 0, contentWidth, selectedBottom - translateY);
                    canvas.drawText(tempStr[i], baseX, textHeight, selectedPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, selectedBottom - translateY, contentWidth, (int) (textHeight * lineSpacingMultiplier));
                    canvas.drawText(tempStr[i], baseX, textHeight, normalPaint);
                    canvas.restore();
                } else if (translateY >= firstRowTop && textHeight + translateY <= selectedBottom) {
                    /**
                     * 两条分割线之间，记录绘制的选中项
                     */
                    canvas.clipRect(0, 0, contentWidth, (int) (textHeight * lineSpacingMultiplier));
                    // Text lying wholly between the dividers is drawn once in the selected paint.
                    canvas.drawText(tempStr[i], baseX, textHeight, selectedPaint);
                    // indexOf returns the first match, so duplicate strings record the earlier
                    // index. Empty padding text gives -1 unless the list contains an empty string.
                    lastDrawnIndex = items.indexOf(tempStr[i]);
                } else {
                    /**
                     * 其他地方
                     * 第一条线和第二条线以外绘制字符串
                     */
                    canvas.clipRect(0, 0, contentWidth, (int) (textHeight * lineSpacingMultiplier));
                    // Rows outside both dividers are drawn in the normal paint, clipped to one row
                    // pitch.
                    canvas.drawText(tempStr[i], baseX, textHeight, normalPaint);
                }
                canvas.restore();
            }
        }

        super.onDraw(canvas);
    }

    /**
     * 自测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The view always asks for contentWidth by measuredHeight,
        // which is 0 by 0 before a list is set.
        prepareLayout();
        setMeasuredDimension(contentWidth, measuredHeight);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN and ACTION_MOVE are handled below and then passed to the detector. Every
        // other action, including ACTION_UP, goes to the default branch.
        switch (event.getAction()) {
            /**
             * 手指触碰上
             */
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            /**
             * 滑动中
             */
            case MotionEvent.ACTION_MOVE:
                currentTouchY = event.getRawY();
                // Raw screen Y is used for the delta. A finger moving up by 30 px adds 30, which
                // moves toward later items.
                deltaY = (lastTouchY - currentTouchY);
                lastTouchY = currentTouchY;

                scrollOffset += deltaY;

                //防止第一个位置的item向下滑动
                if (!cyclic && scrollOffset <= (int) (-initialIndex * (lineSpacingMultiplier * textHeight))) {
                    // In non-cyclic mode the offset cannot go below the point where item 0 is
                    // centred.
                    scrollOffset = (int) (-initialIndex * (lineSpacingMultiplier * textHeight)) ;
                }
                break;
            default:
                // An ACTION_UP that the detector does not consume as a fling starts the snap to
                // the nearest row.
                if (!gestureDetector.onTouchEvent(event)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        startScrollTimer();
                    }
                }
                return true;
        }
        // In both modes the offset is capped where the last item is centred. With 12 items,
        // initialIndex 6 and 80 px rows, the cap is 400.
        if (scrollOffset<(int) ((items.size() - 1 - initialIndex) * (lineSpacingMultiplier * textHeight))) {
            invalidate();
        } else {
            scrollOffset = (int) ((items.size() - 1 - initialIndex) * (lineSpacingMultiplier * textHeight));
            invalidate();
        }
        // Passing ACTION_DOWN to the detector here is what lets onDown cancel a running timer as
        // soon as the finger lands.
        if (!gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                startScrollTimer();
            }
        }
        return true;
    }
}
