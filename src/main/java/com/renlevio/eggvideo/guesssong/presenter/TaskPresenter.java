/*
 * Handles the task requests: daily tasks, a task's info by id, sign-in, opening a box and sharing
 * an opened box. Each goes through RetrofitManager, and the results go to one TaskView. The calls
 * share nothing but the view reference. Failures are logged, and the box calls also show the
 * server's message as a toast.
 */
package com.renlevio.eggvideo.guesssong.presenter;

import android.content.Context;
import android.util.Log;

import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.bean.DailyTaskBean;
import com.renlevio.eggvideo.bean.OpenBoxBean;
import com.renlevio.eggvideo.bean.TaskInfoBean;
import com.renlevio.eggvideo.bean.TaskSignBean;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.ToastUtil;

import java.io.IOException;

public class TaskPresenter extends BasePresenter {
    private static final String TAG = "TaskPresenter";

    private TaskView view;
    public TaskPresenter(TaskView view) {

        this.view = view;
    }

    /**
     * Only a bean with a non-null databody reaches the view. Unlike the other calls here, the view
     * itself is not null-checked. A failure is only logged.
     */
    public void loadDailyTask(Context context) {
        RetrofitManager.getInstance().getDailyTask(new BaseProgressObservable<DailyTaskBean>(context) {
            @Override
            public void onSuccess(DailyTaskBean s) {
                if (s != null&&s.getDatabody()!=null) {
                    view.onDailyTask(s);
                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "getDailyTask onDataError code=" + code + " s= " + s);
            }
        });
    }
    public interface TaskView {
        void onDailyTask(DailyTaskBean bean);
        void onTaskInfo(TaskInfoBean bean);
        void onTaskSign(TaskSignBean bean);
        void onOpenBox(OpenBoxBean bean);
        void onBoxShared();
    }

    /**
     * taskId is passed unchanged to getTaskInfo. The result reaches the view only when the bean,
     * its databody and the view are all non-null.
     */
    public void loadTaskInfo(Context context,int taskId) {
        RetrofitManager.getInstance().getTaskInfo(new BaseProgressObservable<TaskInfoBean>(context) {
            @Override
            public void onSuccess(TaskInfoBean s) throws IOException {
                if (s != null&&s.getDatabody()!=null) {
                    if(view != null){
                        view.onTaskInfo(s);
                    }

                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "getTaskInfo onDataError code=" + code + " s= " + s);
            }
        },taskId);
    }

    /**
     * A failed sign-in is only logged, with no toast, so the user is not told.
     */
    public void signTask(Context context) {
        RetrofitManager.getInstance().taskSign(new BaseProgressObservable<TaskSignBean>(context) {
            @Override
            public void onSuccess(TaskSignBean s) {
                if (s != null&&s.getDatabody()!=null) {
                    if (view != null) {
                        view.onTaskSign(s);
                    }
                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "taskSign onDataError code=" + code + " s= " + s);
            }
        });
    }

    /**
     * A failed box opening is logged under the "taskSign" label and also shown to the user as a
     * toast with the server's message.
     */
    public void openBox(Context context) {
        RetrofitManager.getInstance().openBox(new BaseProgressObservable<OpenBoxBean>(context) {
            @Override
            public void onSuccess(OpenBoxBean s) {
                if (s != null&&s.getDatabody()!=null) {
                    if(view != null){
                        view.onOpenBox(s);
                    }

                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "taskSign onDataError code=" + code + " s= " + s);
                ToastUtil.showToast(context,s);
            }
        });
    }


    /**
     * The success response has no body, so onBoxShared only signals that the call succeeded. On
     * failure the server's message is toasted.
     */
    public void shareOpenBox(Context context) {
        RetrofitManager.getInstance().shareOpenBox(new BaseProgressObservable<Void>(context) {
            @Override
            public void onSuccess(Void s) {
                if(view != null){
                    view.onBoxShared();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                Log.e(TAG, "openBoxShare onDataError code=" + code + " s= " + s);
                ToastUtil.showToast(context,s);
            }
        });
    }
}
