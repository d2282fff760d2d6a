/*
 * Shows daily tasks in a RecyclerView as one flat list, where each bean's type picks a parent or
 * child row layout. Tapping a parent row (through taskListener, which is handed to each
 * ParentViewHolder at bind time) inserts a child copy directly below it. A reward event removes
 * the row below the parent. Both events find the parent by id with findTaskPosition and report
 * positions through the optional TaskChangeListener. The list passed to setTasks is kept by
 * reference, so inserts and removals change the caller's list.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.DailyTaskBean;
import com.renlevio.eggvideo.guesssong.callback.DailyTaskListener;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter{
    /**
     * Row kinds returned by getItemViewType straight from each bean's type field; copyTask stamps
     * CHILD_TYPE on the rows it creates.
     */
    public static final int PARENT_TYPE = 0;
    public static final int CHILD_TYPE = 1;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing rows in display order, replaced wholesale by setTasks and edited in place by
     * insertTask and removeTask.
     */
    private List<DailyTaskBean.DatabodyBean.TaskListBean> tasks = new ArrayList<>();
    private TaskChangeListener listener;

    // 每日任务的点击事件回调
    private DailyTaskListener taskListener = new DailyTaskListener(){

        @Override
        public void onTaskClick(DailyTaskBean.DatabodyBean.TaskListBean task) {
            // Parents are matched by the text of their id; if none matches, currentPosition is -1
            // and the child goes in at index 0.
            int currentPosition = findTaskPosition(""+task.getId());
            DailyTaskBean.DatabodyBean.TaskListBean newTask = copyTask(task);
            if (newTask != null){
                insertTask(newTask, currentPosition + 1);
                // After the insert, a parent at size - 2 means the child is now the last row. For
                // example, with rows 0 to 2, tapping row 2 puts the child at 3, the size becomes
                // 4, 2 == 4 - 2 holds, and the listener gets 3.
                if (currentPosition == tasks.size() - 2 && listener != null){
                    // 插入的子条目位于列表末尾
                    listener.onItemAdded(currentPosition+1);
                }
            }
        }

        @Override
        public void onTaskReward(DailyTaskBean.DatabodyBean.TaskListBean task) {
            int currentPosition = findTaskPosition(""+task.getId());
            // Removes whatever row follows the parent, then reports the parent's own position
            // through onItemAdded.
            removeTask(currentPosition + 1);
            if (listener != null){
                listener.onItemAdded(currentPosition);
            }
        }

        @Override
        public void onProgress(int addPosition) {
            if (listener != null){
                // Forwards the given position unchanged to the listener's onItemRemoved.
                listener.onItemRemoved(addPosition);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createTaskViewHolder, whose holders are all stored as BaseViewHolder.
        bindTaskViewHolder((BaseViewHolder) holder, position);
    }

    public DailyTaskAdapter(Context mContext){
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public BaseViewHolder createTaskViewHolder(ViewGroup viewGroup, int itemViewType){
        BaseViewHolder baseViewHolder = null;
        View itemView;
        // Unknown type values fall back to the parent layout, so a holder is always returned.
        switch (itemViewType){
            case PARENT_TYPE: // 如果是父条目
                itemView = inflater.inflate(R.layout.recycleview_item_parent, viewGroup, false);
                baseViewHolder = new ParentViewHolder(context, itemView);
                break;
            case CHILD_TYPE: // 如果是子条目
                itemView = inflater.inflate(R.layout.recycleview_item_child, viewGroup, false);
                baseViewHolder = new ChildViewHolder(context, itemView);
                break;
            default: // 默认兼容父条目布局
                itemView = inflater.inflate(R.layout.recycleview_item_parent, viewGroup, false);
                baseViewHolder = new ParentViewHolder(context, itemView);
                break;
        }
        return baseViewHolder;
    }

    public void bindTaskViewHolder(BaseViewHolder baseViewHolder, int position){
        // Types other than parent or child get a parent holder in createTaskViewHolder but are not
        // bound here, so the view keeps what it showed before.
        switch (getItemViewType(position)){ // 获取条目类型
            case PARENT_TYPE: // 如果是父条目，执行父条目的onBind方法
                ParentViewHolder parentViewHolder = (ParentViewHolder) baseViewHolder;
                parentViewHolder.bindTask(tasks.get(position), position, taskListener);
                break;
            case CHILD_TYPE:  // 如果是子条目，执行子条目的onBind方法
                ChildViewHolder childViewHolder = (ChildViewHolder) baseViewHolder;
                childViewHolder.bindTask(tasks.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        return tasks.get(position).getType();
    }

    /**
     * 插入一条数据
     */
    public void insertTask(DailyTaskBean.DatabodyBean.TaskListBean task, int positionStart){
        // The list changes before the notify call, so the RecyclerView reads the new count and the
        // new item at positionStart.
        tasks.add(positionStart, task);
        notifyItemInserted(positionStart);
    }

    /**
     * 删除一条数据
     */
    protected void removeTask(int position) {
        // position must be a valid index, or List.remove throws IndexOutOfBoundsException.
        tasks.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear scan that compares each id's string form while ignoring case; it returns the first
     * hit, or -1 if none matches.
     */
    protected int findTaskPosition(String id){
        for (int i = 0; i < tasks.size(); i++){
            if (id.equalsIgnoreCase(tasks.get(i).getId()+"")){
                return i;
            }
        }
        return -1;
    }

    /**
     * The copy carries display fields only: its type becomes CHILD_TYPE and its id stays at the
     * bean's default.
     */
    private DailyTaskBean.DatabodyBean.TaskListBean copyTask(DailyTaskBean.DatabodyBean.TaskListBean task){
        DailyTaskBean.DatabodyBean.TaskListBean newTask = new DailyTaskBean.DatabodyBean.TaskListBean();
        newTask.setType(CHILD_TYPE);
        newTask.setTitle(task.getTitle());
        newTask.setGold(task.getGold());
        newTask.setTimes(task.getTimes());
        newTask.setUseTimes(task.getUseTimes());
        newTask.setSummary(task.getSummary());
        return newTask;
    }
    
    public void setTasks(List<DailyTaskBean.DatabodyBean.TaskListBean> tasks){
        // Keeps the caller's list itself, not a copy, and redraws every row.
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    public void setItemChangeListener(TaskChangeListener listener){
        this.listener = listener;
    }

    public interface TaskChangeListener{
        void onItemAdded(int position);
        void onItemRemoved(int position);
    }
}
