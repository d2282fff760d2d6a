/*
 * Holds one parent row of the daily-task list. bindTask looks up the row's views, writes the
 * title, gold reward, progress and button text, and sets the arrow and dashed divider from the
 * task's expand flag. It also picks a numbered circle image by position. Tapping the row flips the
 * task's expand flag, animates the arrow and reports to the listener. Tapping the go-to button
 * reports the row position.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.DailyTaskBean;
import com.renlevio.eggvideo.guesssong.callback.DailyTaskListener;

public class ParentViewHolder extends BaseViewHolder {
    private Context context;
    private View rootView;
    private RelativeLayout containerLayout;
    private TextView titleText;
    private ImageView expandIcon;
    private TextView goToView;
    private View dashedView;
    private TextView goldText;
    private TextView scaleText;
    private ImageView circleIcon;
    public ParentViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.rootView = view;
    }


    public void bindTask(final DailyTaskBean.DatabodyBean.TaskListBean task, final int position, final DailyTaskListener listener) {
        // Views are looked up on every bind, so these fields are null until bindTask first runs.
        // animateRotation relies on the expandIcon set here.
        containerLayout = rootView.findViewById(R.id.container);
        titleText = rootView.findViewById(R.id.parent_title_text);
        goldText = rootView.findViewById(R.id.parent_gold_text);
        scaleText = rootView.findViewById(R.id.parent_scale_text);
        circleIcon=rootView.findViewById(R.id.iv_circle);
        expandIcon = rootView.findViewById(R.id.expend);
        dashedView = rootView.findViewById(R.id.parent_dashed_view);
        goToView=rootView.findViewById(R.id.go_to_view);
        // Reads the arrow's layout params and sets the same object back unchanged.
        RelativeLayout.LayoutParams animation = (RelativeLayout.LayoutParams) expandIcon
                .getLayoutParams();
        expandIcon.setLayoutParams(animation);
        titleText.setText(task.getTitle());
        goldText.setText("+"+task.getGold()+"金币");
        // Progress is capped at the total, so 3 used of 2 shows 2/2, while 1 of 2 shows 1/2.
        if (task.getUseTimes()<task.getTimes()){
            scaleText.setText(task.getUseTimes()+"/"+task.getTimes());
        }else {
            scaleText.setText(task.getTimes()+"/"+task.getTimes());
        }
        goToView.setText(task.getBtnText());

        // Expanded rows rotate the arrow 180 degrees and hide the divider. Collapsed rows use 0
        // degrees and show it.
        if (task.isExpand()) {
            expandIcon.setRotation(180);
            dashedView.setVisibility(View.INVISIBLE);
        } else {
            expandIcon.setRotation(0);
            dashedView.setVisibility(View.VISIBLE);
        }
        setCircleImage (circleIcon,position);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing, not even toggling. Collapsing calls
                // onTaskReward and expanding calls onTaskClick. Each branch flips the flag on the
                // task object itself, so a rebind of the same task shows the new state.
                if (listener != null) {
                    if (task.isExpand()) {
                        listener.onTaskReward(task);
                        dashedView.setVisibility(View.VISIBLE);
                        task.setExpand(false);
                        animateRotation( 180, 0);
                    } else {
                        listener.onTaskClick(task);
                        dashedView.setVisibility(View.INVISIBLE);
                        task.setExpand(true);
                        animateRotation(0, 180);
                    }
                }
            }
        });
        goToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Reports the position captured at bind time, not a position read when the tap
                    // happens.
                    listener.onProgress(position);
                }
            }
        });

    }

    private void setCircleImage(ImageView circleImage, int position) {
        // Only positions 0 to 3 get an image. A recycled holder at position 4 or later keeps the
        // image from its previous row.
        switch (position){
            case 0:
                circleImage.setImageResource(R.drawable.ic_circle_one);
                break;
            case 1:
                circleImage.setImageResource(R.drawable.ic_circle_two);
                break;
            case 2:
                circleImage.setImageResource(R.drawable.ic_circle_three);
                break;
            case 3:
                circleImage.setImageResource(R.drawable.ic_circle_four);
                break;
        }
    }


    @TargetApi(11)
    private void animateRotation( float start, float end) {
        // Below API 11 nothing animates and the arrow keeps its bound rotation, even though the
        // flag and divider have already changed.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
            // Rotates over 500 ms, slowing toward the end, and writes each animated value to the
            // arrow.
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = ((Float) (valueAnimator.getAnimatedValue())).floatValue();
                    expandIcon.setRotation(value);
                }
            });
            valueAnimator.start();
        }
    }
}
