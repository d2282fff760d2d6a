/*
 * Builds a date-only picker with a custom layout and reports the chosen day as yyyy-MM-dd text
 * through TimeSelectCallback. buildPicker wires the picker's select listener to formatDate. The
 * layout's finish button calls returnData, which delivers the current wheel date to that listener,
 * and then closes the picker.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renlevio.eggvideo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePicker {
    private Context context;
    private TimePickerView pickerView;
    private TimeSelectCallback callback;

    public TimePicker(Context context, TimeSelectCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public TimePickerView buildPicker() {
        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so this sets 1 January 1900.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 11, 31);

        // The listener converts each picked Date to text before the callback sees it.
        pickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                callback.onDateSelected(formatDate(date));
            }
        })

                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.dialog_picker_time_layout, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // pickerView is already assigned by the time this runs, because
                                // build() returns before any click can happen.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
        return pickerView;
    }

    private String formatDate(Date date) {
        // A new formatter is made on each call, so no formatter instance is shared between calls.
        // Example: 5 March 2001 becomes "2001-03-05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public interface TimeSelectCallback {
        void onDateSelected(String dateString);
    }

}
