/*
 * Shows the currently bound phone, formatted by PhoneUtils.formatPhone, from the phone intent
 * extra. A button opens BindingPhoneOneActivity to bind a new number.
 */
package com.renlevio.eggvideo.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity1;
import com.renlevio.eggvideo.utils.PhoneUtils;

public class BindingPhoneActivity extends BaseActivity1 {
    private Button changePhoneButton;
    private TextView bindPhoneText;
    private RelativeLayout backLayout;
     private String phone;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bindingphone;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be read before initViews, which decides from it what the views show.
        phone=getIntent().getStringExtra("phone");
        initViews();
        initData();
        setListeners();
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changePhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed on, so the next screen starts with an empty number whether or
                // not a phone is bound.
                Intent intent=new Intent(BindingPhoneActivity.this,BindingPhoneOneActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
    }

    private void initViews() {
        changePhoneButton = (Button) findViewById(R.id.binding_phone_button);
        bindPhoneText = (TextView) findViewById(R.id.bind_phone);
        backLayout = (RelativeLayout) findViewById(R.id.binding_back);
        // Without the extra, both views keep their layout text. With a number, the text shows it
        // and the button is relabelled for changing the number.
        if (phone!=null){
            bindPhoneText.setText("绑定手机："+ PhoneUtils.formatPhone(phone));
            changePhoneButton.setText("更换绑定手机号");
        }
    }
}
