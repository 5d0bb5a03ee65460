/*
 * Handles phone-number login in the same way as the student-number screen. The login click
 * validates the phone number and then the password, shows a reusable loading dialog and calls
 * mApiService.apiLogin with login type "0" and the password passed through Common.passMd5. On
 * success the response JSON is read as LoginGetDate to store the payment flag and profile strings
 * in preferences, then as LoginResponse. Status 0 saves the account in ClientContext and opens
 * HomeUIActivity; any other status shows the server message. The links switch to student-number
 * login or password recovery and finish this screen.
 */
package com.galmebex.app.UULife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.findpsd.FindPassWordActivity;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.Account;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.model.LoginGetDate;
import com.galmebex.app.UULife.model.LoginResponse;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.MyResponseSerializer;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.utils.ValidTool;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PhoneLoginActivity extends BaseActivity {
    @ViewInject(R.id.tv_phone_num)
    private EditText mPhone;
    @ViewInject(R.id.tv_mPhone_psd)
    private EditText mPsd;
    @ViewInject(R.id.tv_loading)
    private TextView mStudentIDLogin;
    @ViewInject(R.id.tv_phonepasswordlost)
    private TextView mPassWord;
    @ViewInject(R.id.bt_phone_login)
    private Button mLaodingBt;
    /**
     * Login type "0" is sent for phone login; LoadingActivity sends "1".
     */
    private String type = "0";
    /**
     * Created on the first valid login attempt and reused afterwards.
     */
    private LoadingDialog loadingDialog = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonelogin_activity);
        initActionBar("手机号登录");

        // Injection happens inside initView after setContentView, so the @ViewInject fields stay
        // null until this call.
        initView();
    }

    private void initView() {
        // Registers the screen with ActivityList, whose onTerminate is called after a successful
        // login.
        ActivityList.getInstance().addActivity(this);
//        注入view和事件
        ViewUtils.inject(this);
    }

    @OnClick(R.id.tv_loading)
    public void mStudentIDLogin(View v) {
        Intent intent = new Intent(PhoneLoginActivity.this, LoadingActivity.class);
        startActivity(intent);
        // Finishing on the switch keeps only one login screen on the stack.
        finish();
    }

    @OnClick(R.id.tv_phonepasswordlost)
    public void mPsdLost(View v) {
        Intent intent = new Intent(PhoneLoginActivity.this, FindPassWordActivity.class);

        startActivity(intent);
        // Unlike LoadingActivity, this screen finishes when recovery opens, so returning from
        // recovery does not land here.
        finish();
    }

    private void afterApiPrecess(Account account) {
        if (TextUtils.isEmpty(account.getSchoolName())) {

            Intent intent = new Intent(PhoneLoginActivity.this, null);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PhoneLoginActivity.this, null);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.bt_phone_login)
    public void mLogin(View v) {
        String username = mPhone.getText().toString();
        // The phone number is checked first and an invalid one stops the flow before the password
        // is read. For example, an empty field shows phone_valid_error and moves focus to mPhone.
        if (!ValidTool.isPhoneValidation(username)) {
            Toast.makeText(this, getString(R.string.phone_valid_error), Toast.LENGTH_SHORT).show();
            mPhone.requestFocus();

        } else {
            String password = mPsd.getText().toString();
            // Same ValidTool password rule as the student-number screen.
            if (!ValidTool.isPasswordValidation(password)) {
                Toast.makeText(this, getString(R.string.password_valid_error), Toast.LENGTH_SHORT)
                        .show();
                mPsd.requestFocus();

            } else {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.loadingDialog(PhoneLoginActivity.this);

                }
                loadingDialog.show();
                mApiService.apiLogin(username, Common.passMd5(password),
                        type
                        ,
                        new MyResponseSerializer() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // The result string is parsed twice: this LoginGetDate copy fills
                                // the preferences, and the LoginResponse below decides success.
                                LoginGetDate lodinget = JsonImpl.get().toObject(responseInfo.result, LoginGetDate.class);
                                // The stored flag controls whether HomeUIActivity opens the
                                // payment screen.
                                PreferenceUtils.setBoolean(PhoneLoginActivity.this, "isPayMent", lodinget.getRequirePayment());
                                PreferenceUtils.setBoolean(PhoneLoginActivity.this, "isPayMent", lodinget.getRequirePayment());
                                PreferenceUtils.setString(PhoneLoginActivity.this, "MobilePhone", lodinget.getMobilePhone());
                                PreferenceUtils.setString(PhoneLoginActivity.this, "SchoolName", lodinget.getSchoolName());
                                PreferenceUtils.setString(PhoneLoginActivity.this, "NickName", lodinget.getNickname());
                                PreferenceUtils.setString(PhoneLoginActivity.this, "DDepartmentName", lodinget.getDepartmentName());
                                PreferenceUtils.setString(PhoneLoginActivity.this, "ProfessionName", lodinget.getProfessionName());
                                PreferenceUtils.setString(PhoneLoginActivity.this, "Grade", lodinget.getGrade());
                                PreferenceUtils.setString(PhoneLoginActivity.this, "userimage", lodinget.getAvatarUrl());

                                // Closed before the status check, so it also closes when the
                                // server rejects the login.
                                loadingDialog.dismiss();
                                LogUtils.i(responseInfo.result);
                                LoginResponse loginResponse = Common
                                        .toEntityFromJson(responseInfo.result,
                                                LoginResponse.class);
                                // A nonzero status leaves the user on this screen with the server
                                // message and the fields still filled for a retry.
                                if (loginResponse.getStatus() != 0) {
                                    Toast.makeText(PhoneLoginActivity.this, loginResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The account is stored in the global ClientContext before the
                                    // home screen is started.
                                    ClientContext.getGlobalClientContext(PhoneLoginActivity.this).setAccount(loginResponse.getAccount());
                                    Intent intent = new Intent(PhoneLoginActivity.this, HomeUIActivity.class);
                                    PhoneLoginActivity.this.startActivity(intent);
                                    ActivityList.getInstance().onTerminate();
                                }
                            }
                        });
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setMyClickListenner() {
        // Requires a custom action bar view containing R.id.tv_tbb_back; tapping it closes the
        // screen.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
