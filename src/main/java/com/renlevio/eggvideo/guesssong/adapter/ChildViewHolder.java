/*
 * Holds one child row of the daily-task list and puts the task's summary in its left text view,
 * which is looked up from the stored root view on each bind.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.DailyTaskBean;

public class ChildViewHolder extends BaseViewHolder {
    private Context context;
    private View rootView;
    private TextView leftText;

    public ChildViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.rootView = view;
    }


    /**
     * leftText stays null until this method has run at least once for the holder.
     */
    public void bindTask(DailyTaskBean.DatabodyBean.TaskListBean task, final int position) {
        leftText = rootView.findViewById(R.id.child_left_text);

        leftText.setText(task.getSummary());

    }
}
