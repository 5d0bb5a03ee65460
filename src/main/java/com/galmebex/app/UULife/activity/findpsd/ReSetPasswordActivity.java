/*
 * Third recovery step: takes a new password and submits it with the phone number and SMS code that
 * FindTestNumberActivity saved in preferences. A click on the submit button checks the length,
 * passes the password through Common.passMd5, and calls apiForgetPassword. Only a zero status
 * opens ReSetPassWordDoneActivity; any other shows the server message.
 */
package com.galmebex.app.UULife.activity.findpsd;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//找回密码页面
public class ReSetPasswordActivity extends BaseActivity {

    @ViewInject(R.id.ed_reinputpassword)
    private EditText mReInputPSD;
    @ViewInject(R.id.bt_repassword)
    private Button mBtNext;
    private ActionBar mActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpassword_activity);
        initActionBar("通过手机找回密码");
        initView();
    }

    private void initView() {
        ActivityList.getInstance().addActivity(this);
        ViewUtils.inject(this);

    }

    @OnClick(R.id.bt_repassword)
    public void mReSetPSD(View v) {
        // The keys "PnuMbers" and "Codes" must match those written in
        // FindTestNumberActivity.mTestNum; they hold whatever was last typed there.
        String phone = PreferenceUtils.getString(this, "PnuMbers");
        String code = PreferenceUtils.getString(this, "Codes");
        String pass = mReInputPSD.getText().toString();


        // Accepts lengths 6 to 8: a 5-character password fails the > 5 test, an 8-character one
        // passes, and a 9-character one fails the < 9 test.
        if (mReInputPSD.getText().toString().length() > 5 && mReInputPSD.getText().toString().length() < 9) {
            // The password goes to the server as the result of Common.passMd5, not as the typed
            // text.
            mApiService.apiForgetPassword(phone, code, Common.passMd5(pass), new ApiService.ApiResponseHandler<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse response) {
                    if (response.getStatus() != 0) {
                        Toast.makeText(ReSetPasswordActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(ReSetPasswordActivity.this, ReSetPassWordDoneActivity.class);
                        startActivity(intent);
                        // The activity is registered with ActivityList only after a successful
                        // reset and is left open beneath the done screen.
                        ActivityList.getInstance().addActivity(ReSetPasswordActivity.this);
                    }
                }
            });
        } else {
            Toast.makeText(ReSetPasswordActivity.this, "请输入6-8位数的密码，注意区分大小写", Toast.LENGTH_SHORT).show();
        }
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
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Ignores the name passed in and always returns "上一步" as the back title.
     */
    @Override
    protected String setTitbackNmae(String name) {
        return "上一步";
    }
}
