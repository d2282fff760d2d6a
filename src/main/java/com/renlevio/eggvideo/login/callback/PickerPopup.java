/*
 * Shows a bottom-anchored popup holding a LoopView wheel of strings and passes each wheel
 * selection to the PickerCallback given at construction. setItems or setItemsAt must run before
 * showAt, because the wheel, its start position and its listeners are bound only there, and showAt
 * opens nothing for an empty list. The start index is 99 minus a year value.
 */
package com.renlevio.eggvideo.login.callback;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.login.loopview.LoopView;
import com.renlevio.eggvideo.login.loopview.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerPopup {
    private Context context;
    private PopupWindow popupWindow;
    private LoopView loopView;
    private SelectListener listener;

    /**
     * Raw screen Y of the touch-down and of the latest move, compared on release to tell a tap
     * from a drag.
     */
    float startY;
    float endY;
    float currentY;
    private List<String> items;
    /**
     * Last item reported by the wheel, also forwarded to the callback.
     */
    private String selectedItem;
    private PickerCallback callback;
    private View contentView;



    /**
     * The wheel is not bound here; the popup can only be shown meaningfully after items are set.
     */
    public PickerPopup(Context context, PickerCallback callback) {
        this.context = context;
        this.callback = callback;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.picker_one,null);
        // Full width, content height; the final true makes the popup focusable.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        initPopup();
    }

    private void initPopup(){
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets the outside-touchable popup close when touched outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initLoopView(int year){
        loopView = (LoopView) contentView.findViewById(R.id.loopView);
        // A null list becomes empty, so setList gets a list and a later showAt only logs.
        if (items==null) items = new ArrayList<>();
        loopView.setList(items);
        loopView.invalidate();
        // 设置默认选项
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        int nowYear =  Integer.parseInt(formatter.format(
                new Date(System.currentTimeMillis())));
        Log.d("PopOneHelper", "c.get(Calendar.YEAR):"+c.get(Calendar.YEAR));
        // With year 0 the index is derived from the current year: a year 20 past 1990 gives 99 -
        // 20 = 79.
        if (year==0) {
            loopView.setCurrentItem((99 - (c.get(Calendar.YEAR)-1990)));
        }else {
            // A nonzero year is used directly, so 30 selects index 69.
            loopView.setCurrentItem((99 - year));
        }
        // 设置滑动监听
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index comes from the wheel and maps straight into items; callback is called
                // without a null check.
                selectedItem = items.get(index);
                callback.onItemSelected(selectedItem);
            }
        });
        // Returning false leaves the events to LoopView, so scrolling still works alongside this
        // tap check.
        loopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        startY = event.getRawY();
                    }
                    break;
                    // E.g. start 500, last move 506: both differences are under 10, so it closes;
                    // a move to 540 keeps it open.
                    case MotionEvent.ACTION_UP: {
                        // a touch that barely moved closes the popup
                        if (startY - endY < 10 && endY - startY < 10) {
                            popupWindow.dismiss();
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        endY = event.getRawY();
                    }
                    break;
                }
                return false;
            }
        });
    }

    public void showAt(View anchor){
        // An empty or never-set list only logs a message and shows nothing.
        if (items != null && items.size() > 0) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }else {
            Log.d("tag", "show: 请初始化您的数据");
        }

    }

    /**
     * Rebinds the wheel and resets its start to the current-year position.
     */
    public void setItems(List<String> items){
        this.items = items;
        initLoopView(0);
    }
    public void setItemsAt(List<String> items,int year){
        this.items = items;
        initLoopView(year);
    }

    /**
     * Passes the listener straight to the underlying PopupWindow, so it fires on every dismissal,
     * including the tap close.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener){
        popupWindow.setOnDismissListener(dismissListener);
    }

    public void setSelectListener(SelectListener listener){
        this.listener = listener;
    }
    public interface SelectListener{
        void onItemSelected(String selected);
    }


}
