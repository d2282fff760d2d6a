/*
 * The constructor builds a fixed-width, rounded white card holding two centred lines, with sizes
 * given in dp and converted by screen density. show() fades the card in, calls onNextSongShown and
 * posts dismissRunnable for three seconds later. That runnable only clears showing and calls
 * onNextSongDismissed; nothing in this class hides the card. release() cancels the pending
 * dismissal and the fade. resume() starts a fresh three-second wait if a card was still showing.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下一首：a card with the question number and a slogan. show() reports it shown, and three seconds
 * later the card reports itself dismissed.
 */
public class WelcomeNextSongLayout extends FrameLayout {
    private static final int SHOW_MILLIS = 3000;

    /**
     * Bound to the looper of the thread that builds the view; the dismissal runs there.
     */
    private final Handler handler = new Handler();
    private final LinearLayout card;
    private final TextView indexText;
    private final TextView sloganText;
    private WelcomeNextSongListener welcomeNextSongListener;
    /**
     * True from show() until dismissRunnable runs; resume needs both this and released to know a
     * card was interrupted.
     */
    private boolean showing;
    private boolean released;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            showing = false;
            if (welcomeNextSongListener != null) {
                welcomeNextSongListener.onNextSongDismissed();
            }
        }
    };

    public WelcomeNextSongLayout(Context context) {
        this(context, null);
    }

    public WelcomeNextSongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to px: at density 3, the 24 dp padding is 72 px and the 260 dp card is 780
        // px wide.
        float density = getResources().getDisplayMetrics().density;
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        card.setBackground(background);
        indexText = newText(26, Color.parseColor("#FF4545"));
        sloganText = newText(16, Color.parseColor("#333333"));
        card.addView(indexText);
        card.addView(sloganText);
        addView(card, new LayoutParams((int) (260 * density), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setWelcomeNextSongListener(WelcomeNextSongListener listener) {
        welcomeNextSongListener = listener;
    }

    public void setSloganStr(String slogan) {
        sloganText.setText(slogan);
    }

    /**
     * @param index 0-based question index, shown counting from 1
     */
    public void setSongIndex(int index) {
        indexText.setText("第" + (index + 1) + "题");
    }

    public void show() {
        // Drops a pending dismissal, so a second show within three seconds waits a full new period
        // and reports only one dismissal.
        handler.removeCallbacks(dismissRunnable);
        showing = true;
        released = false;
        // Starts from fully transparent, even when the previous fade was cut off part way.
        card.setAlpha(0f);
        card.animate().alpha(1f).setDuration(300).start();
        if (welcomeNextSongListener != null) {
            welcomeNextSongListener.onNextSongShown();
        }
        handler.postDelayed(dismissRunnable, SHOW_MILLIS);
    }

    /**
     * Dismisses a card that release() cut off while it was showing.
     */
    public void resume() {
        if (released && showing) {
            released = false;
            // Waits the full SHOW_MILLIS, not the time left: a card cut off after 2 s stays
            // another 3 s.
            handler.postDelayed(dismissRunnable, SHOW_MILLIS);
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacks(dismissRunnable);
        // Cancelling the fade leaves the card at whatever alpha it had reached.
        card.animate().cancel();
    }

    private TextView newText(float sizeSp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(sizeSp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    public interface WelcomeNextSongListener {
        void onNextSongShown();

        void onNextSongDismissed();
    }
}
