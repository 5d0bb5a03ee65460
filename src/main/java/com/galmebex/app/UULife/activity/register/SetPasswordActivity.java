/*
 * Final input step of registration. It reads the student number, ID number, phone number and SMS
 * code that earlier screens saved in preferences. It then checks the password length and sends
 * everything with the MD5 of the password through apiRegister. The raw JSON reply is parsed into
 * Register. Status 0 opens RegisterDoneActivity; any other status shows the server message.
 */
package com.galmebex.app.UULife.activity.register;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.Register;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.MyResponseSerializer;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends BaseActivity {

    @ViewInject(R.id.bt_passwordpush)
    private Button mBtpsdPush;
    @ViewInject(R.id.ed_setpassword)
    private EditText ed_password;

    private ActionBar mActionbar;
    String TAG = "Regi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpassword_activity);
        // Injected before initView, and before any click can reach mPSDPush, which needs
        // ed_password bound.
        ViewUtils.inject(this);
        initActionBar("注册");
        initView();

    }

    private void initView() {
        ActivityList.getInstance().addActivity(this);
    }

    @OnClick(R.id.bt_passwordpush)
    public void mPSDPush(View v) {
        String studentno = PreferenceUtils.getString(this, "StudentID");
        Log.d(TAG, studentno);
        String peopleno = PreferenceUtils.getString(this, "PeopleNo");
        // "PnuMber" and "Code" are written by TestNumberActivity.mTestNum, and the two ID keys by
        // AuthenticateActivity. These keys must match those writers exactly.
        String phoneNumber = PreferenceUtils.getString(this, "PnuMber");
        String codes = PreferenceUtils.getString(this, "Code");
        // Accepts 6 to 8 characters inclusive: "12345" is rejected, "123456" and "12345678" pass,
        // and 9 characters are rejected.
        if (ed_password.getText().toString().length() > 5 && ed_password.getText().toString().length() <= 8) {
            // Only Common.passMd5 of the password is sent, never the typed text.
            mApiService.apiRegister(studentno, peopleno, phoneNumber, Common.passMd5(ed_password
                    .getText().toString()), codes, new MyResponseSerializer() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // This handler receives the raw response string, so it is parsed into Register
                    // here, unlike the typed handlers on the other screens.
                    Register register = Common.toEntityFromJson(responseInfo.result,
                            Register.class);
                    if (register.getStatus() != 0) {
                        Toast.makeText(SetPasswordActivity.this, register.getMsg(),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(SetPasswordActivity.this,
                                RegisterDoneActivity.class);
                        startActivity(intent);
                        // Registered in ActivityList after RegisterDoneActivity starts, so that
                        // screen's onTerminate call covers this one too.
                        ActivityList.getInstance().addActivity(SetPasswordActivity.this);
                    }

                }
            });
        } else {
            Toast.makeText(this, "请输入6-8位数的密码", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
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
                SetPasswordActivity.this.finish();
            }

        });

    }

    @Override
    protected String setTitbackNmae(String name) {
        // Always labels the back control "上一步", whatever name is passed in.
        return "上一步";
    }
}
