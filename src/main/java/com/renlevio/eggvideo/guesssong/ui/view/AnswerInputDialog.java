/*
 * Shows a dialog in which the user writes a quiz question: one right answer, two wrong ones and,
 * in custom mode, a subject line. mQuestionType picks the mode: 0 and 1 use a fixed title, and 2
 * takes the title from the subject field. show() builds and wires the dialog. Each text watcher
 * records whether its field has text and calls updateSaveButton, which enables the save view only
 * when the current mode's fields are filled. A save click serializes a UserQuestionBean with Gson
 * and hands the JSON to the listener, and loadQuestion reverses that, so show() must run before
 * any other method touches the views.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.UserQuestionBean;
import com.renlevio.eggvideo.guesssong.helper.LengthLimitWatcher;
import com.renlevio.eggvideo.utils.ToastUtil;

/***
 *
 *  创建答案
 */
public class AnswerInputDialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTvSaveToNext;
    private LinearLayout mLlCustom;
    private View mView;
    private android.app.AlertDialog dialog;
    private EditText mEtRightAnswer;
    private EditText mEtErrorAnswerOne;
    private EditText mEtErrorAnswerTwo;
    private OnQuestionSaveListener listener;
    private EditText mEtSetSubject;
    private TextView mTvRightAnswer;
    /**
     * Each flag records whether its field currently holds any text. Only the watchers installed in
     * show() set them, except isSubjectHaveContent, which loadQuestion also sets.
     */
    private boolean isOneError;
    private boolean isTwoError;
    private boolean isRightAnswer;
    private boolean isSubjectHaveContent = false;
    /**
     * updateSaveButton, the save branch and loadQuestion all switch on this value. A value outside
     * 0..2 makes all three do nothing.
     */
    private int mQuestionType = 2;    //0代表歌名，1代表原唱，2代表自定义

    /**
     * No views exist until show(). The listener is called without a null check when a question is
     * saved, so it must not be null.
     */
    public AnswerInputDialog(Context context, OnQuestionSaveListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Each call inflates a fresh view and creates a new dialog, replacing mView and dialog.
     * isOutside controls both back-key cancelling and touch-outside cancelling.
     */
    public void show(Activity activity, float widthScale, int gravity, boolean isAnim, boolean isOutside) {

        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_answer_layout, null);
        dialog = new android.app.AlertDialog.Builder(mContext).create();

        // The window is configured only after show(), so that setContentView below replaces the
        // content the AlertDialog builds when it is shown.
        dialog.show();

        dialog.setCancelable(isOutside);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditTexts inside the
        // dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is a fraction of the display width, for example 0.8 on a 1080 px wide display
        // gives 864 px. The height is left to the layout.
        lp.width = (int) (display.getWidth() * widthScale);
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(gravity);
        if (isAnim) {
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        }
        dialog.setCanceledOnTouchOutside(isOutside);
        dialog.getWindow().setContentView(mView);
        mView.findViewById(R.id.answer_img_close).setOnClickListener(this);
        mView.findViewById(R.id.rb_guess_song_name).setOnClickListener(this);
        mView.findViewById(R.id.rb_guess_song_singer).setOnClickListener(this);
        mView.findViewById(R.id.rb_guess_song_custom).setOnClickListener(this);

        mTvSaveToNext = (TextView) mView.findViewById(R.id.tv_save_to_next);
        mTvSaveToNext.setOnClickListener(this);

        /***
         *   默认显示四个
         */
        mLlCustom = (LinearLayout) mView.findViewById(R.id.ll_custom);
        mTvRightAnswer = (TextView) mView.findViewById(R.id.tv_right_answer);
        mEtSetSubject = (EditText) mView.findViewById(R.id.et_set_subject);

        mEtRightAnswer = (EditText) mView.findViewById(R.id.et_right_answer);
        mEtErrorAnswerOne = (EditText) mView.findViewById(R.id.et_error_answer_one);
        mEtErrorAnswerTwo = (EditText) mView.findViewById(R.id.et_error_answer_two);

        /***
         *  初始化布局
         */
        mLlCustom.setVisibility(View.VISIBLE);
        mTvRightAnswer.setText("正确答案");
        // Custom mode is the start state, which matches the visible subject row. The save view's
        // enabled look is first set when a watcher or a mode click calls updateSaveButton.
        mQuestionType = 2;

        // Each watcher overrides afterTextChanged only to track emptiness. Whitespace-only text
        // counts as content here, but the save branch trims it and then rejects it.
        mEtSetSubject.addTextChangedListener(new LengthLimitWatcher(20, mEtSetSubject) {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isSubjectHaveContent = true;
                } else {
                    isSubjectHaveContent = false;
                }
                updateSaveButton();
            }
        });

        mEtRightAnswer.addTextChangedListener(new LengthLimitWatcher(12, mEtRightAnswer) {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isRightAnswer = true;
                } else {
                    isRightAnswer = false;
                }
                updateSaveButton();
            }
        });

        mEtErrorAnswerOne.addTextChangedListener(new LengthLimitWatcher(12, mEtErrorAnswerOne) {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isOneError = true;
                } else {
                    isOneError = false;
                }
                updateSaveButton();
            }
        });

        mEtErrorAnswerTwo.addTextChangedListener(new LengthLimitWatcher(12, mEtErrorAnswerTwo) {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isTwoError = true;
                } else {
                    isTwoError = false;
                }
                updateSaveButton();
            }
        });
    }

    /**
     * @return 获得弹出的View
     */
    public View getView() {
        // Returns null until show() has inflated the layout.
        if (mView != null) {
            return mView;
        } else {
            return null;
        }
    }

    /**
     * Does nothing when show() has not run or the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * onSave receives the Gson JSON of a UserQuestionBean with title, right answer and the two
     * wrong answers.
     */
    public interface OnQuestionSaveListener {
        void onSave(String answer);

    }

    /**
     * Modes 0 and 1 need the three answer fields, and mode 2 also needs the subject. For example,
     * in mode 2 with all answers filled but no subject the view is disabled, and switching to mode
     * 0 then enables it without any new typing.
     */
    public void updateSaveButton() {
        switch (mQuestionType) {
            case 0:
                if (isOneError && isTwoError && isRightAnswer) {
                    mTvSaveToNext.setBackgroundResource(R.drawable.answer_selector);
                    mTvSaveToNext.setClickable(true);
                } else {
                    mTvSaveToNext.setBackgroundResource(R.drawable.answer_unselector);
                    mTvSaveToNext.setClickable(false);
                }
                break;
            case 1:
                if (isOneError && isTwoError && isRightAnswer) {
                    mTvSaveToNext.setBackgroundResource(R.drawable.answer_selector);
                    mTvSaveToNext.setClickable(true);
                } else {
                    mTvSaveToNext.setBackgroundResource(R.drawable.answer_unselector);
                    mTvSaveToNext.setClickable(false);
                }
                break;
            case 2:
                if (isOneError && isTwoError && isRightAnswer && isSubjectHaveContent) {
                    mTvSaveToNext.setBackgroundResource(R.drawable.answer_selector);
                    mTvSaveToNext.setClickable(true);
                } else {
                    mTvSaveToNext.setBackgroundResource(R.drawable.answer_unselector);
                    mTvSaveToNext.setClickable(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The input method manager is looked up on every click and used to hide the keyboard after
        // a mode switch.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (v.getId()) {
            case R.id.hide_shu:
                //隐藏虚拟键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                break;

            case R.id.answer_img_close:
                dismiss();
                break;

            case R.id.rb_guess_song_name:
                // Re-evaluating with the existing flags keeps answers typed in another mode
                // counted.
                mQuestionType = 0;
                updateSaveButton();

                // Hiding the subject row leaves its text in place, but modes 0 and 1 ignore it
                // when saving.
                mLlCustom.setVisibility(View.GONE);
                mTvRightAnswer.setText("本首歌曲的名称是");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.rb_guess_song_singer:
                mQuestionType = 1;
                updateSaveButton();

                mLlCustom.setVisibility(View.GONE);
                mTvRightAnswer.setText("本首歌曲的原唱者是");
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.rb_guess_song_custom:
                mQuestionType = 2;
                updateSaveButton();

                mLlCustom.setVisibility(View.VISIBLE);
                mTvRightAnswer.setText("正确答案");
                // The subject field gets focus so the user can type the custom title straight
                // away.
                mEtSetSubject.setFocusable(true);
                mEtSetSubject.setFocusableInTouchMode(true);
                mEtSetSubject.requestFocus();

                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;

            /***
             *  作题保存
             */
            case R.id.tv_save_to_next:
                // Fields are trimmed and checked again here, because the clickable state only
                // tracks untrimmed emptiness.
                String error_answer_one = mEtErrorAnswerOne.getText().toString().trim();
                String error_answer_two = mEtErrorAnswerTwo.getText().toString().trim();
                String right_answer = mEtRightAnswer.getText().toString().trim();
                Gson gson = new Gson();
                // saved stays false when any required field is blank after trimming, so the dialog
                // stays open and shows no message.
                boolean saved = false;

                switch (mQuestionType) {
                    case 0:
                        if (!TextUtils.isEmpty(error_answer_one) && !TextUtils.isEmpty(error_answer_two) && !TextUtils.isEmpty(right_answer)) {
                            UserQuestionBean userQuestionBean = new UserQuestionBean();
                            // Fixed title for mode 0. loadQuestion compares titles against this
                            // same literal and the mode 1 literal to tell fixed titles from custom
                            // ones.
                            userQuestionBean.setTitle("本首歌曲的名称是");
                            userQuestionBean.setRightAnswer(right_answer);
                            userQuestionBean.setMixAnswer(error_answer_one);
                            userQuestionBean.setMixOtherAnswer(error_answer_two);
                            String answer = gson.toJson(userQuestionBean);
                            listener.onSave(answer);
                            saved = true;
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(error_answer_one) && !TextUtils.isEmpty(error_answer_two) && !TextUtils.isEmpty(right_answer)) {
                            UserQuestionBean userQuestionBean = new UserQuestionBean();
                            userQuestionBean.setTitle("本首歌曲的原唱者是");
                            userQuestionBean.setRightAnswer(right_answer);
                            userQuestionBean.setMixAnswer(error_answer_one);
                            userQuestionBean.setMixOtherAnswer(error_answer_two);
                            String answer = gson.toJson(userQuestionBean);
                            listener.onSave(answer);
                            saved = true;
                        }
                        break;
                    case 2:
                        //真正判断标题
                        String subject = mEtSetSubject.getText().toString().trim();
                        if (!TextUtils.isEmpty(error_answer_one) && !TextUtils.isEmpty(error_answer_two) && !TextUtils.isEmpty(right_answer) && !TextUtils.isEmpty(subject)) {
                            UserQuestionBean userQuestionBean = new UserQuestionBean();
                            userQuestionBean.setTitle(subject);
                            userQuestionBean.setRightAnswer(right_answer);
                            userQuestionBean.setMixAnswer(error_answer_one);
                            userQuestionBean.setMixOtherAnswer(error_answer_two);
                            String answer = gson.toJson(userQuestionBean);
                            listener.onSave(answer);
                            saved = true;
                        }
                        break;
                }
                // The toast and dismiss happen only after the listener has received the JSON.
                if (saved) {
                    ToastUtil.showSingleToast(mContext, "题目制作完成");
                    dismiss();
                }
                break;
        }
    }

    /***
     *   加载出Question的正确显示
     */
    public void loadQuestion(String question) {
        // Empty input does nothing. Loading follows the current mode, which is 2 right after
        // show(). setText fires the watchers, so the flags and the save view follow the loaded
        // text.
        if(!TextUtils.isEmpty(question)){
            Gson gson = new Gson();
            UserQuestionBean questionBean = gson.fromJson(question, UserQuestionBean.class);
            switch (mQuestionType) {
                case 0:
                    mEtErrorAnswerOne.setText(questionBean.getMixAnswer());
                    mEtErrorAnswerTwo.setText(questionBean.getMixOtherAnswer());
                    mEtRightAnswer.setText(questionBean.getRightAnswer());

                    break;
                case 1:
                    mEtErrorAnswerOne.setText(questionBean.getMixAnswer());
                    mEtErrorAnswerTwo.setText(questionBean.getMixOtherAnswer());
                    mEtRightAnswer.setText(questionBean.getRightAnswer());

                    break;
                case 2:
                    mEtErrorAnswerOne.setText(questionBean.getMixAnswer());
                    mEtErrorAnswerTwo.setText(questionBean.getMixOtherAnswer());
                    mEtRightAnswer.setText(questionBean.getRightAnswer());
                    // A title equal to either fixed literal, such as one saved in mode 0, leaves
                    // the subject empty. Any other title is shown as the custom subject.
                    if (questionBean.getTitle().equals("本首歌曲的原唱者是") || questionBean.getTitle().equals("本首歌曲的名称是")) {
                        mEtSetSubject.setText("");
                        isSubjectHaveContent = false;
                    } else {
                        mEtSetSubject.setText(questionBean.getTitle());
                        isSubjectHaveContent = true;
                    }
                    updateSaveButton();
                    break;
            }
        }
    }
}
