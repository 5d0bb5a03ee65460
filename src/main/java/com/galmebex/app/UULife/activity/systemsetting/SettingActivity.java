/*
 * System settings screen. Four rows open the password, phone, feedback and about screens. The
 * logout row calls the logout API while a loading dialog is shown. A zero status moves on to
 * LoadingActivity; a nonzero status or a network failure shows a toast and leaves the user here.
 */
package com.galmebex.app.UULife.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.LoadingActivity;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.LogoutResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        initActionBar("系统设置");
        // Binds the @OnClick handlers below to views in act_setting, so it must follow
        // setContentView.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.tv_set_psd)
    public void mChangePsd(View v) {
        startActivity(new Intent(this, ChangePSDActivity.class));
    }

    @OnClick(R.id.tv_set_phone)
    public void mChangePhone(View v) {
        startActivity(new Intent(this, ChangePhoneActivity.class));
    }

    @OnClick(R.id.tv_set_opinion)
    public void mOpinion(View v) {
        startActivity(new Intent(this, Opinionactivity.class));
    }

    @OnClick(R.id.tv_set_about)
    public void mAbout(View v) {
        startActivity(new Intent(this, AboutUSActivity.class));
    }

    @OnClick(R.id.tv_set_logout)
    public void mLogout(View v) {
        // The dialog is created on the first logout tap and reused for later taps.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.loadingDialog(this);
        }
        loadingDialog.show();
        mApiService.apiLogout(new ApiService.ApiResponseHandler<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse response) {
                loadingDialog.dismiss();
                // Status 0 means success; any other value shows the server's message.
                if (response.getStatus() != 0) {
                    Toast.makeText(SettingActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // On success, calls startActivityClearTop from the base class with
                    // LoadingActivity and the server message.
                    startActivityClearTop(LoadingActivity.class, response.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException exception, String text) {
                // Both callbacks dismiss the dialog, so it does not stay on screen after either
                // reply.
                loadingDialog.dismiss();
                Toast.makeText(SettingActivity.this, "退出失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void setMyClickListenner() {
        // Back in the title bar just closes this screen.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
