/*
 * Feedback screen with an EditText limited to 400 characters and a live count. A submit tap hands
 * non-empty text to FeedbackPresenter and clears the box. The presenter is created through
 * createPresenter and cast back to FeedbackPresenter for submission. When submission succeeds, the
 * presenter calls onSubmitSuccess, which shows a thank-you toast and closes the screen.
 */
package com.renlevio.eggvideo.setting.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.setting.b.SettingContract;
import com.renlevio.eggvideo.setting.c.FeedbackPresenter;
import com.renlevio.eggvideo.utils.ToastUtil;

public class FeedBackActivity extends BaseActivity implements SettingContract.SettingView{

    /**
     * ButterKnife fills these views when onCreate calls ButterKnife.bind. editOption and
     * wordCountText are looked up separately.
     */
    @BindView(R.id.fee_back)
    ImageView feeBack;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.my_comment)
    TextView myComment;
    @BindView(R.id.opinion)
    TextView opinion;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.layout)
    RelativeLayout layout;
    private EditText editOption;
    /**
     * previousText is captured in beforeTextChanged and checked in afterTextChanged to decide
     * whether the limit was passed.
     */
    private CharSequence previousText;
    private int selectionStart,selectionEnd;
    private TextView wordCountText;
    /**
     * The character limit, used both in the count display and in the trimming check.
     */
    private final int maxLength = 400;

    @Override
    protected BasePresenter createPresenter(){
        // createPresenter delegates to the factory below, so a subclass can override
        // createFeedbackPresenter to supply its own presenter.
        return createFeedbackPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.feedback;
    }

    protected FeedbackPresenter  createFeedbackPresenter() {
        return new FeedbackPresenter(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        editOption = (EditText) findViewById(R.id.edit_option);
        wordCountText = (TextView) findViewById(R.id.word_count_text);
        editOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the limit, e.g. "12/400".
                wordCountText.setText(s.length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //等待EditText的文本改变完毕
                selectionStart = editOption.getSelectionStart();
                selectionEnd = editOption.getSelectionEnd();
                if (previousText.length() > maxLength) {
                    Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                    // With no selection, start and end are both the cursor, so the character just
                    // before it is removed. For example, cursor 401 removes index 400.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    editOption.setText(s);
                    editOption.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Only fee_back and my_comment act. The other bound ids fall through to the default case.
     */
    @OnClick({R.id.fee_back, R.id.iv_report, R.id.my_comment, R.id.opinion, R.id.relative, R.id.layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fee_back:
                finish();
                break;
            case R.id.my_comment:
                if (!TextUtils.isEmpty(editOption.getText().toString())){
                    ((FeedbackPresenter) mPresenter).submitFeedback(editOption.getText().toString());
                    // The box is cleared right after the request is sent, before the result, so it
                    // is empty even if submission fails.
                    editOption.setText("");
                }else{
                    ToastUtil.showToastQuick(mContext,"请输入您的问题和意见");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtil.showToastQuick(mContext,"提交成功,感谢您的意见与反馈");
        finish();
    }
}
