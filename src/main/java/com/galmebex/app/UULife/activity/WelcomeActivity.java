/*
 * Splash screen that fetches the server base address, then starts a client session and opens the
 * home screen if the server reports the user as logged on, or the login/registration screen if
 * not. The apiVersion success handler stores the address in preferences and in the static
 * ApiService.APP_HOST before apiInit is called. Any failure, and a 10-second timer, both route to
 * login. goNext does nothing once the activity is finishing, so only the first route to fire takes
 * effect.
 */
package com.galmebex.app.UULife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.model.VersionInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 启动页：获取服务器地址、初始化会话，再进入主界面或登录注册界面
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        // 兜底: 10秒后仍未跳转则进入登录注册界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after 10000 ms; if a response has already called goNext,
                // the isFinishing check turns this call into a no-op.
                goNext(false);
            }
        }, 10000);
        mApiService.apiVersion(new ApiService.ApiResponseHandler<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                PreferenceUtils.setString(WelcomeActivity.this, "APP_HOST", versionInfo.getBaseAddress());
                // The static field is read by other screens, e.g. RequirePaymentAcitivity builds
                // its payment URL from it.
                ApiService.APP_HOST = versionInfo.getBaseAddress();
                initClient();
            }

            @Override
            public void onFailure(HttpException exception, String text) {
                goNext(false);
            }
        });
    }

    private void initClient() {
        // Sends an empty string as the init argument. On success the five SSID, guide and about
        // values are saved to preferences before routing.
        mApiService.apiInit("", new ApiService.ApiResponseHandler<ClientContext>() {
            @Override
            public void onSuccess(ClientContext ctx) {
                PreferenceUtils.setString(WelcomeActivity.this, "SchoolSSID", ctx.getSchoolSSID());
                PreferenceUtils.setString(WelcomeActivity.this, "UnicomSSID", ctx.getUnicomSSID());
                PreferenceUtils.setString(WelcomeActivity.this, "SchoolWifiguide", ctx.SchoolWIFIGuideAddress());
                PreferenceUtils.setString(WelcomeActivity.this, "Uniconguide", ctx.getUnicomWIFIGuideAddress());
                PreferenceUtils.setString(WelcomeActivity.this, "AboutAddress", ctx.getAboutAddress());
                // Boolean.TRUE.equals treats a null logon flag as false, so a missing flag goes to
                // login.
                goNext(Boolean.TRUE.equals(ctx.getLogon()));
            }

            @Override
            public void onFailure(HttpException exception, String text) {
                goNext(false);
            }
        });
    }

    /**
     * 已登录进入主界面，否则进入登录注册界面
     */
    private void goNext(boolean logon) {
        // The timeout and a response can both reach this method; only the first one starts an
        // activity.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, logon ? HomeUIActivity.class : UUlifeLoginActivity.class));
        finish();
    }

    @Override
    protected void setMyClickListenner() {

    }
}
