/*
 * Detects the soft keyboard opening and closing by comparing the visible display height of an
 * activity's window on each global layout pass. register builds a watcher and attaches the
 * listener; the layout listener is never removed.
 */
package com.renlevio.eggvideo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 该类只是对监听器进行了一个注册
 *
 */

public class SoftKeyboardWatcher {
    private View decorView;
    private KeyboardListener listener;
    /**
     * Last recorded visible height in px; 0 means no baseline yet.
     */
    int keyboardHeight;

    public SoftKeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                decorView.getWindowVisibleDisplayFrame(r);
                int h = r.height();
                System.out.println("" + h);

                // The first layout only records a baseline and reports nothing.
                if (keyboardHeight == 0) {
                    keyboardHeight = h;
                } else if (keyboardHeight != h) {
                    // Only jumps over 200 px count; e.g. a baseline of 1800 dropping to 1000
                    // reports shown(800), then going back to 1800 reports hidden(800). Smaller
                    // changes leave the baseline as it was.
                    if (keyboardHeight - h > 200) {
                        if (listener != null) {
                            listener.onKeyboardShown(keyboardHeight - h);
                        }
                        keyboardHeight = h;
                    } else if (h - keyboardHeight > 200) {
                        if (listener != null) {
                            listener.onKeyboardHidden(h - keyboardHeight);
                        }
                        keyboardHeight = h;
                    }
                }
            }
        });
    }

    // 设置绑定对象
    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    // 静态注册，绑定
    public static void register(Activity activity, KeyboardListener listener) {
        new SoftKeyboardWatcher(activity).setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

}
