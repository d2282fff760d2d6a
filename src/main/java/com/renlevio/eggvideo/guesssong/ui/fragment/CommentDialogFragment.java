/*
 * A bottom sheet that pages through the comments of one video and lets the user like a comment or
 * start a reply. onViewCreated wraps a RecyclerView inside a load-more-only SmartRefreshLayout in
 * a StateLayout with progress, success, empty and error views, then loads page 1. The fields page
 * and loadingMore are shared by the reload listener, the load-more listener and the loadComments
 * callback; the callback reads loadingMore to choose between appending and replacing. A global
 * layout listener raises the bottom input bar by the keyboard height while the keyboard is open.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.CommentListBean;
import com.renlevio.eggvideo.bean.RequestCommentFavor;
import com.renlevio.eggvideo.guesssong.helper.DateFormatUtil;
import com.renlevio.eggvideo.guesssong.helper.ScreenUtils;
import com.renlevio.eggvideo.guesssong.ui.view.SheetDialog;
import com.renlevio.eggvideo.guesssong.ui.view.StateLayout;
import com.renlevio.eggvideo.net.BaseProgressObservable;
import com.renlevio.eggvideo.net.RetrofitManager;
import com.renlevio.eggvideo.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentDialogFragment extends BottomSheetDialogFragment {

    private static final String KEY_VIDEO_ID = "video_id";
    CommentAdapter commentAdapter;
    TextView commentButton;
    EditText commentInput;
    String videoId;
    int commentCount;
    TextView commentNumView;
    private LinearLayout bottomBar;
    private CommentCountListener callback;
    private StateLayout stateLayout;
    private com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    private int page = 1;

    private boolean loadingMore = false;

    private List<CommentListBean.CommentBean> comments = new ArrayList<>();

    /**
     * videoId and commentCount are written straight into fields rather than into an arguments
     * Bundle, so only instances built here carry them.
     */
    public static CommentDialogFragment newInstance(String videoId, int videoCommentCount) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.videoId = videoId;
        fragment.commentCount = videoCommentCount;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list_dialog, container, false);
        // 评论框高度为屏幕高度的4/5
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.loadScreenHeight(getActivity()) / 5 * 4));
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the dialog that BottomSheetDialogFragment would otherwise build with a
        // SheetDialog in the bottom-sheet style.
        return new SheetDialog(getActivity(), R.style.BottomSheetDialogStyle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        commentNumView = (TextView) view.findViewById(R.id.tv_comment_num);
        // Shows the count passed to newInstance. Loading comments never changes it.
        commentNumView.setText(commentCount + "");
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        stateLayout.setEmptyView(emptyView);

        View successView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_show_successview, null);

        RecyclerView rv = successView.findViewById(R.id.rv_mitem_success);

        refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) successView.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is turned off, so only the load-more gesture reaches the listener below.
        refreshLayout.setEnableRefresh(false);

        stateLayout.setSuccessView(successView);
        stateLayout.prepareSuccessView();

        // Progress stays on screen until the loadComments callback switches to success, empty or
        // error.
        stateLayout.showProgress();

        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        bottomBar = (LinearLayout) view.findViewById(R.id.ll_comment_bottom);
        commentInput = (EditText) view.findViewById(R.id.et_comment);
        commentButton = (TextView) view.findViewById(R.id.tv_comment_btn);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected. Any other text shows the pending-review
                // toast and closes the sheet, and this listener sends no request of its own.
                if (commentInput.getText().toString().equals("")) {
                    ToastUtil.showSingleToast(getActivity(), "评论内容不能为空！");
                } else {
                    ToastUtil.showSingleToast(getActivity(), "评论成功,请等待审核");
                    dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialogFragment.this.dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter();
        rv.setAdapter(commentAdapter);

        // Runs after the adapter is created and attached, so the callback's setComments call has
        // an adapter to reach.
        loadComments(1);

        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                // 重新加载评论
                page = 1;
                // Clearing loadingMore makes the callback replace the list instead of appending to
                // it.
                loadingMore = false;
                loadComments(page);
            }
        });


        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The page number is raised before the request is made. A failure steps it back in
                // onFailure. A success leaves loadingMore set, so later loads keep appending until
                // a reload clears it.
                page++;
                loadingMore = true;
                loadComments(page);
            }
        });


    }

    /**
     * This parameter shadows the page field and is used only for the request; onFailure corrects
     * the field through CommentDialogFragment.this.
     */
    private void loadComments(int page) {
        RetrofitManager.getInstance().getCommentList(new BaseProgressObservable<CommentListBean>(getActivity()) {
            @Override
            public void onSuccess(CommentListBean commentListBean) {
                if (loadingMore) {
                    // A missing or empty page appends nothing but still ends the load-more
                    // animation.
                    if (commentListBean != null && commentListBean.getDatabody() != null && commentListBean.getDatabody().size() > 0) {
                        comments.addAll(commentListBean.getDatabody());
                    }
                    refreshLayout.finishLoadMore();
                } else {
                    comments.clear();
                    // On a fresh load the field takes the response's own list object, and
                    // setComments hands the adapter that same reference. Later addAll calls
                    // therefore append to the list the adapter reads.
                    comments = commentListBean.getDatabody();
                }

                commentAdapter.setComments(comments);

                // A null or empty list shows the empty view. A load-more that adds nothing keeps
                // the success view, because the earlier items are still there.
                if (comments != null && comments.size() > 0) {
                    stateLayout.showSuccess();
                } else {
                    stateLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed load-more steps the page back and keeps the list. Any other failure
                // switches the whole sheet to the error view.
                if (loadingMore) {
                    loadingMore = false;
                    CommentDialogFragment.this.page--;
                    refreshLayout.finishLoadMore();
                    return;
                }
                stateLayout.showError();
            }
        }, page, videoId);
    }


    public void setCallback(CommentCountListener callback) {
        this.callback = callback;
    }

    public interface CommentCountListener {
        void onCountChanged(int count);
    }

    ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Both fields keep their values across layout passes; screenHeight is read from the
        // display once and then reused.
        int screenHeight = 0;
        int keyboardOffset = 0;

        @Override
        public void onGlobalLayout() {
            // The bottom bar's parent must be a RelativeLayout, or this cast throws.
            RelativeLayout.LayoutParams bottomBarLayoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            int oldMargin = bottomBarLayoutParams.bottomMargin;
            // While the keyboard is open, the bottom of the visible frame rises to the keyboard's
            // top edge, and diff measures that gap.
            Rect r = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // 计算出屏幕的高度
            if (screenHeight <= 0) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                screenHeight = wm.getDefaultDisplay().getHeight();
            }
            int diff = screenHeight - r.bottom;// 键盘高度
            // 如果高度差超过屏幕1/5，则表示键盘弹起了；
            if (Math.abs(diff) > screenHeight / 5) {
                // With a 2000 px screen the threshold is 400. A frame ending at 1200 gives a diff
                // of 800, so the bar is lifted 800 px. A frame ending at 1900 gives 100, which
                // resets the margin to 0.
                keyboardOffset = diff;
                bottomBarLayoutParams.bottomMargin = diff;
            } else {
                keyboardOffset = 0;
                bottomBarLayoutParams.bottomMargin = 0;
            }
            // Setting the params lays the sheet out again, so only a changed margin may do it.
            if (bottomBarLayoutParams.bottomMargin != oldMargin) {
                bottomBar.setLayoutParams(bottomBarLayoutParams);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Hides the keyboard before teardown, using the input's window token, so a reply started
        // from a row doesn't leave it open.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        super.onDestroy();
    }

    private class CommentAdapter extends RecyclerView.Adapter {
        /**
         * Holds the list last passed to setComments, which is the fragment's comments list object.
         */
        private List<CommentListBean.CommentBean> comments;

        CommentAdapter() {

        }

        public void setComments(List<CommentListBean.CommentBean> comments) {
            this.comments = comments;
            // Redraws every row, both after a fresh load and after an appended page.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindComment((CommentViewHolder) viewHolder, i);
        }

        public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new CommentViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        public void bindComment(final CommentViewHolder holder, int position) {
            final CommentListBean.CommentBean comment = comments.get(position);
            Glide.with(getActivity())
                    .load(comment.getAvatar())
                    .dontAnimate()
                    .into(holder.avatarView);
            holder.nameView.setText(comment.getNickname());
            holder.contentView.setText(comment.getContent());
            // The creation time is turned into a string before formatTimeAgo builds the relative
            // label.
            holder.timeView.setText(DateFormatUtil.formatTimeAgo(String.valueOf(comment.getCreateTime())));
            holder.contentView.setText(comment.getContent());
            holder.praiseBox.setText(String.valueOf(comment.getFavorNum()));
            // Any favored value other than 0 counts as liked.
            if (comment.getFavored() == 0) {
                holder.praiseBox.setChecked(false);
            } else {
                holder.praiseBox.setChecked(true);
            }
            // Only the first @ entry is shown. Rows without one hide the quoted block, which
            // matters because holders are recycled.
            if (comment.getAtInfo() != null && comment.getAtInfo().size() > 0) {
                holder.secondLayout.setVisibility(View.VISIBLE);
                holder.secondNameView.setText(comment.getAtInfo().get(0).getAtNickname());
                holder.secondContentView.setText(comment.getAtInfo().get(0).getAtContent());
            } else {
                holder.secondLayout.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind and captures this comment and holder. The
            // count shown is read back from the box's own text and moved by one, and the bean's
            // favored state and favor number follow, so a rebind shows the same.
            holder.praiseBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestCommentFavor favor = new RequestCommentFavor();
                    favor.setCommentId(comment.getId());
                    favor.setVideoId(videoId);
                    // The click has already toggled the box, so unchecked now means it was liked.
                    if (!holder.praiseBox.isChecked()) {
                        // 取消点赞
                        RetrofitManager.getInstance().unfavorComment(new BaseProgressObservable<Void>(getActivity()) {
                            @Override
                            public void onSuccess(Void aVoid) throws IOException {
                                holder.praiseBox.setChecked(false);
                                holder.praiseBox.setText(String.valueOf(Integer.parseInt(holder.praiseBox.getText().toString()) - 1));
                                comment.setFavored(0);
                                comment.setFavorNum(comment.getFavorNum() - 1);
                            }

                            // When a request fails, the bean and the count stay as they were,
                            // while the box keeps the checked state the tap gave it.
                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        }, favor);
                    } else {
                        // 点赞
                        RetrofitManager.getInstance().favorComment(new BaseProgressObservable<Void>(getActivity()) {
                            @Override
                            public void onSuccess(Void aVoid) throws IOException {
                                holder.praiseBox.setChecked(true);
                                holder.praiseBox.setText(String.valueOf(Integer.parseInt(holder.praiseBox.getText().toString()) + 1));
                                comment.setFavored(1);
                                comment.setFavorNum(comment.getFavorNum() + 1);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        }, favor);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 回复评论，弹出输入框
                    commentInput.setHint("回复@" + comment.getNickname());
                    // The input is made focusable and focused before the soft input is toggled, so
                    // the keyboard opens onto it; the layout listener then lifts the bar.
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.requestFocus();
                    commentInput.findFocus();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first response arrives, and also when a fresh load's response
            // has no list.
            return comments == null ? 0 : comments.size();
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only sets values.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {

        final ImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView timeView;
        final CheckBox praiseBox;
        final LinearLayout secondLayout;
        final TextView secondNameView;
        final TextView secondContentView;

        CommentViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_item_list_dialog_item, parent, false));

            avatarView = (ImageView) itemView.findViewById(R.id.iv_comment_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
            contentView = (TextView) itemView.findViewById(R.id.text);
            timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
            praiseBox = (CheckBox) itemView.findViewById(R.id.cb_comment_praise);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_second);
            secondNameView = (TextView) itemView.findViewById(R.id.tv_comment_name_second);
            secondContentView = (TextView) itemView.findViewById(R.id.tv_comment_text_second);
        }
    }

}
