/*
 * Handles student-number login. Views are bound by xUtils injection. The login click checks only
 * the password format, shows a loading dialog and calls mApiService.apiLogin with the username,
 * the password passed through Common.passMd5, and login type "1". The success callback parses the
 * response JSON twice: as LoginGetDate to store the payment flag and profile fields in
 * preferences, and as LoginResponse to decide the outcome. Status 0 saves the account in
 * ClientContext, opens HomeUIActivity and then calls ActivityList.onTerminate. Links lead to the
 * phone login screen and the password recovery screen.
 */
package com.galmebex.app.UULife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.galmebex.app.UULife.utils.UIUtils;
import com.galmebex.app.UULife.utils.ValidTool;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 学号登录界面
 */
public class LoadingActivity extends BaseActivity {
    /**
     * Bound by ViewUtils.inject in onCreate; these fields are null until that call.
     */
    @ViewInject(R.id.ed_mstudentNm)
    private EditText mStudentnm;
    @ViewInject(R.id.ed_mpassword)
    private EditText mPassword;
    @ViewInject(R.id.passwordlost)
    private TextView mPsdLost;
    @ViewInject(R.id.tv_phoneloading)
    private TextView mTvLogin;
    /**
     * Login type sent to apiLogin: this screen sends "1" and the phone login screen sends "0".
     */
    private String type = "1";
    /**
     * Created on the first valid login click and reused on later clicks.
     */
    LoadingDialog loadingDialog = null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Must come after setContentView so the injected ids exist in the inflated layout.
        ViewUtils.inject(this);
        // An optional message from the starting intent is shown once as a toast; a null or empty
        // extra shows nothing.
        String msg = getIntent().getStringExtra("INTENT_RESULT_MSG");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        initActionBar("学号登录");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_phoneloading)
    public void LoadonClick(View v) {
        // The username is not validated here, unlike the phone screen; only the password goes
        // through ValidTool.
        String username = mStudentnm.getText().toString();
        String password = mPassword.getText().toString();
        if (!ValidTool.isPasswordValidation(password)) {
            Toast.makeText(this, getString(R.string.password_valid_error),
                    Toast.LENGTH_SHORT).show();
            mPassword.requestFocus();
        } else {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.loadingDialog(this);
            }
            loadingDialog.show();
            mApiService.apiLogin(username , Common.passMd5(password) ,
                    type
                    ,
                    new MyResponseSerializer() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Preferences are written before the status check, so they are updated
                            // even when the server reports a failed login.
                            LoginGetDate lodinget = JsonImpl.get().toObject(responseInfo.result,LoginGetDate.class);
                            // HomeUIActivity reads "isPayMent" in onCreate to decide whether to
                            // open the payment screen.
                            PreferenceUtils.setBoolean(LoadingActivity.this, "isPayMent", lodinget.getRequirePayment());
                            PreferenceUtils.setString(LoadingActivity.this,"MobilePhone",lodinget.getMobilePhone());
                            PreferenceUtils.setString(LoadingActivity.this,"SchoolName",lodinget.getSchoolName());
                            PreferenceUtils.setString(LoadingActivity.this,"NickName",lodinget.getNickname());
                            PreferenceUtils.setString(LoadingActivity.this,"DDepartmentName",lodinget.getDepartmentName());
                            PreferenceUtils.setString(LoadingActivity.this,"ProfessionName",lodinget.getProfessionName());
                            PreferenceUtils.setString(LoadingActivity.this,"Grade",lodinget.getGrade());
                            PreferenceUtils.setString(LoadingActivity.this,"userimage",lodinget.getAvatarUrl());
                            Log.d("是不是要付钱?", UIUtils.isPayMent + "");
                            // The dialog is closed before the status is checked, so it closes
                            // whether the login is accepted or rejected.
                            loadingDialog.dismiss();
                            LogUtils.i(responseInfo.result);
                            LoginResponse loginResponse = Common
                                    .toEntityFromJson(responseInfo.result,
                                            LoginResponse.class);
                            // Any nonzero status shows the server's message and leaves the screen
                            // open, with its fields filled, for another try.
                            if (loginResponse.getStatus() != 0) {
                                Toast.makeText(LoadingActivity.this, loginResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                ClientContext.getGlobalClientContext(LoadingActivity.this).setAccount(loginResponse.getAccount());
                                Intent intent = new Intent(LoadingActivity.this, HomeUIActivity.class);
                                LoadingActivity.this.startActivity(intent);
                                // Runs only after the home screen has been started.
                                ActivityList.getInstance().onTerminate();
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.tv_phone_login_link)
    public void PhoneLogin(View v) {
        // finish() removes this screen, so going back from the phone screen does not return here.
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.passwordlost)
    public void ForgetPass(View v){
        Intent intent = new Intent(this,FindPassWordActivity.class);
        startActivity(intent);
        // This screen is registered with ActivityList instead of being finished, so it stays under
        // the recovery screen.
        ActivityList.getInstance().addActivity(this);
    }

    private void afterApiPrecess(Account account) {
        if (TextUtils.isEmpty(account.getSchoolName())) {

            Intent intent = new Intent(
                    LoadingActivity.this,
                    null);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LoadingActivity.this,
                    null);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home button closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setMyClickListenner() {
        // Requires the action bar to have a custom view containing R.id.tv_tbb_back; tapping that
        // view closes the screen.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
