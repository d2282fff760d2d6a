/*
 * Builds a dialog-style picker over a list of strings, using a custom layout with two buttons.
 * tv_finish returns the chosen option and closes the dialog; tv_add only closes it. Before the
 * picker is shown, the first entry marked as in progress or not started is preselected. Each
 * buildPicker call creates a new picker and replaces the stored reference that the click handlers
 * use.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.renlevio.eggvideo.R;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {
    private OptionsPickerView picker;
    private Context context;
    private List<String> options = new ArrayList<>();

    public OptionPicker(List<String> options, Context context) {
        this.options = options;
        this.context = context;
    }

    public OptionsPickerView buildPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int op2, int op3, View v) {
                String category = options.get(options1);
            }
        });

        //创建选择器
                picker = builder.setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvAdd = v.findViewById(R.id.tv_add);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel choice to the select listener
                                // before the dialog closes.
                                picker.returnData();
                                picker.dismiss();
                            }
                        });
                        tvAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the dialog without returning a choice.
                                picker.dismiss();
                            }
                        });
                    }
                })
                .setTextColorOut(0xFFAAAAAA)
                .setTextColorCenter(0xFFFE5676)
                .isDialog(true)
                .build();

        // Preselects the first item that contains either status text, checking both for each item,
        // so ["已结束","未开始","进行中"] selects index 1. Because the bound is size()-1, the last item is
        // not checked, and a list of zero or one item gets no preselection here.
        for (int i = 0; i< options.size()-1;i++){
            if (options.get(i).contains("进行中")){
                picker.setSelectOptions(i);
                break;
            }else if (options.get(i).contains("未开始")){
                picker.setSelectOptions(i);
                break;
            }
        }



        picker.setPicker(options);
        return picker;
    }
}
