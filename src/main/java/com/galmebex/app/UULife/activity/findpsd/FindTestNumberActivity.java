/*
 * Second recovery step: shows the phone number passed in, requests an SMS code right away, and
 * checks the code the user types. onCreate configures the TimeButton and calls performClick on it,
 * which fires the OnClick-bound mReSendMsg, so the first code is sent as the screen opens. The
 * next button stores the code and number in preferences, where ReSetPasswordActivity reads them
 * back. It moves on to that screen only on a zero server status. The TimeButton gets this
 * activity's onCreate and onDestroy calls forwarded.
 */
package com.galmebex.app.UULife.activity.findpsd;

import android.content.Intent;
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
import com.galmebex.app.UULife.view.TimeButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//找回密码页面
public class FindTestNumberActivity extends BaseActivity {
    /**
     * Sent unchanged as the second argument of every apiRegisterCode request.
     */
    private String Code = "1";

    @ViewInject(R.id.ed_find_cellphone)
    private EditText mNumber;
    @ViewInject(R.id.tv_find_phone)
    private TextView mTvNumber;
    @ViewInject(R.id.bt_find_next)
    private Button mBtNext;
    @ViewInject(R.id.bt_resend_find)
    private TimeButton mBtReSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpswtestnumber_activity);
        initView();
        mBtReSend.onCreate(savedInstanceState);
        // Sets the texts shown during and after the countdown and a length of 60 * 1000 = 60000.
        mBtReSend.setTextAfter("秒 后重新点击获取验证码").setTextBefore("重新发送").setLenght(60 * 1000);
        // Needs initView to have run, since injection binds both mBtReSend and mReSendMsg; the
        // click then triggers the first code request.
        mBtReSend.performClick();
        initActionBar("通过手机找回密码");
    }

    private void initView() {
        ViewUtils.inject(this);
        // Reads the number under the key FindPassWordActivity uses; if the extra is absent, the
        // TextView shows empty text and later requests send an empty number.
        String fdphone=getIntent().getStringExtra("bdphpne");
        mTvNumber.setText(fdphone);
    }

    @Override
    protected void onDestroy() {
        // Forwarded to the TimeButton before super.onDestroy, pairing with the onCreate call made
        // on it at startup.
        mBtReSend.onDestroy();
        super.onDestroy();
    }

    //确定验证码是否正确的判定
    @OnClick(R.id.bt_find_next)
    public void mTestNum(View v) {
        // Both values are saved before the length check, so a wrong-length entry still overwrites
        // what ReSetPasswordActivity will read under "Codes" and "PnuMbers".
        PreferenceUtils.setString(this, "Codes", mNumber.getText().toString());
        PreferenceUtils.setString(this, "PnuMbers", mTvNumber.getText().toString());
        // Only an exactly 6-character code is sent; for example 12345 gets the toast below and no
        // request.
        if (mNumber.getText().toString().length() == 6) {
            mApiService.apiCheckCode(mTvNumber.getText().toString(), mNumber.getText().toString(), new ApiService.ApiResponseHandler<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse response) {
                    // Any non-zero status shows the server message and stays here; only status 0
                    // opens the reset screen.
                    if (response.getStatus() != 0) {
                        Toast.makeText(FindTestNumberActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(FindTestNumberActivity.this, ReSetPasswordActivity.class);
                        startActivity(intent);
                        ActivityList.getInstance().addActivity(FindTestNumberActivity.this);
                    }
                }
            });
        } else {
            Toast.makeText(FindTestNumberActivity.this, "请输入正确位数的验证码", Toast.LENGTH_SHORT).show();
        }
    }

    //重新发送的点击事件
    @OnClick(R.id.bt_resend_find)
    public void mReSendMsg(View v) {
        //确定直接请求一次验证码
        mBtReSend.setBackgroundResource(R.color.button_canot_selector);
        // Success is silent; only a non-zero status shows the server message. The background
        // change just above happens before the request, whatever its outcome.
        mApiService.apiRegisterCode(mTvNumber.getText().toString(), Code, new ApiService.ApiResponseHandler<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getStatus() != 0) {
                    Toast.makeText(FindTestNumberActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            //返回按钮按下接收到事件
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
