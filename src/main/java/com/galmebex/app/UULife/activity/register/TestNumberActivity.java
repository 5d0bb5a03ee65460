/*
 * SMS verification step. It shows the phone number from the "bdphpne" extra and runs a 60-second
 * resend countdown on a TimeButton. A 6-character code is checked with apiCheckCode before
 * AuthenticateActivity opens. The typed code and the number are saved under "Code" and "PnuMber"
 * for SetPasswordActivity. The TimeButton's onCreate and onDestroy are forwarded from this
 * activity's lifecycle.
 */
package com.galmebex.app.UULife.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.App;
import com.galmebex.app.UULife.view.TimeButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 验证手机号界面
 */
public class TestNumberActivity extends BaseActivity {
    @ViewInject(R.id.ed_testnum)
    private EditText mNumber;
    @ViewInject(R.id.bt_testnext)
    private Button mBtBunding;
    @ViewInject(R.id.bt_resendtest)
    private TimeButton mBtReSend;
    @ViewInject(R.id.tv_bunding_phone)
    private TextView mTvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testnumber_activity);
        // Must come before initView, which writes into mTvNumber, and before mBtReSend is used.
        ViewUtils.inject(this);
        initView();
        // Passes the saved state to the TimeButton before it is set up and clicked.
        mBtReSend.onCreate(savedInstanceState);
        // Length is in milliseconds: 60 * 1000 = 60000, a 60-second countdown.
        mBtReSend.setTextAfter("秒 后重新点击获取验证码").setTextBefore("重新发送").setLenght(60 * 1000);
        // This first click is the one isSendMsg absorbs in mReSendMsg. It only greys the button,
        // so no second code request follows the one BundingActivity just sent.
        mBtReSend.performClick();
        initActionBar("注册");

    }

    private void initView() {
        String phoneNum = this.getIntent().getStringExtra("bdphpne");
        mTvNumber.setText(phoneNum);
    }

    @Override
    protected void onDestroy() {
        // Stops the TimeButton before the activity itself is torn down.
        mBtReSend.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.bt_testnext)
    public void mTestNum(View v) {
        // Saved before the length check and the server reply, so even a rejected code overwrites
        // the stored values.
        PreferenceUtils.setString(this, "Code", mNumber.getText().toString());
        PreferenceUtils.setString(this, "PnuMber", mTvNumber.getText().toString());
        // Only the length is checked, exactly 6 characters; whether they are digits is left to the
        // server.
        if (mNumber.getText().toString().length() == 6) {
            // The number comes from the displayed TextView, that is, the value passed in from
            // BundingActivity.
            mApiService.apiCheckCode(mTvNumber.getText().toString(), mNumber.getText().toString(), new ApiService.ApiResponseHandler<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse response) {
                    if (response.getStatus() != 0) {
                        Toast.makeText(TestNumberActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(TestNumberActivity.this, AuthenticateActivity.class);
                        startActivity(intent);
                        ActivityList.getInstance().addActivity(TestNumberActivity.this);
                    }
                }
            });
        } else {
            Toast.makeText(this, "请输入正确位数的验证码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same "0" argument BundingActivity passes to apiRegisterCode.
     */
    private String Code = "0";
    private boolean isSendMsg = false;

    @OnClick(R.id.bt_resendtest)
    public void mReSendMsg(View v) {
        // The first call comes from performClick in onCreate. It only changes the background and
        // sets the flag, and every later tap sends a new code request.
        if (!isSendMsg) {
            mBtReSend.setBackgroundResource(R.color.button_canot_selector);
            isSendMsg = true;
        } else {
            mApiService.apiRegisterCode(mTvNumber.getText().toString(), Code, new ApiService.ApiResponseHandler<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse response) {
                    // Only a nonzero status is shown; a successful resend gives no message.
                    if (response.getStatus() != 0) {
                        Toast.makeText(TestNumberActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });//发送验证码

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The home item finishes this screen; other items are passed to the superclass.
            case android.R.id.home:
                this.finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void setMyClickListenner() {
        View v = getSupportActionBar().getCustomView();
        v.findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                TestNumberActivity.this.finish();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String setTitbackNmae(String name) {
        // Always labels the back control "上一步", whatever name is passed in.
        return "上一步";
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getShar() {
        // Writes the current time in milliseconds under "nowTime" and App.map's size under
        // "timing" into the private "Test" preferences. commit writes synchronously, and its
        // boolean result is ignored.
        SharedPreferences sp = getSharedPreferences("Test", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("nowTime", System.currentTimeMillis());
        editor.putLong("timing", App.map.size());
        editor.commit();
    }
}
