/*
 * Shows the full-screen start screen that offers registration and login. The register button opens
 * BundingActivity and the login button opens PhoneLoginActivity, both stacked above this screen.
 * initView registers the screen with ActivityList and copies the saved "APP_HOST" preference into
 * ApiService.APP_HOST before either button can be used. The back key opens a confirmation dialog,
 * and its confirm button ends the process.
 */
package com.galmebex.app.UULife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.register.BundingActivity;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.AlertDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

//注册登陆界面
public class UUlifeLoginActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and sets the drawable as the window background behind the content
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(R.drawable.fastman);
        setContentView(R.layout.start_activity);
        initView();
    }

    //绑定控件
    @ViewInject(R.id.uulife)
    private RelativeLayout mUUlife;
    /**
     * Not annotated for injection; looked up with findViewById in initView.
     */
    private Button mRegister;
    private Button mLaoding;

    //初始化控件
    private void initView() {
        //启动activity控制
        ActivityList.getInstance().addActivity(this);
//        注入view和事件
        ViewUtils.inject(this);
        // Reading the host here means screens started from this one find ApiService.APP_HOST
        // already set.
        ApiService.APP_HOST = PreferenceUtils.getString(this, "APP_HOST");
        ActivityList.getInstance().addActivity(this);
        mRegister = findViewById(R.id.register);
        mLaoding = findViewById(R.id.laoding);
        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UUlifeLoginActivity.this, BundingActivity.class));

            }
        });
        mLaoding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login always opens the phone screen, which links on to student-number login.
                startActivity(new Intent(UUlifeLoginActivity.this, PhoneLoginActivity.class));
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        new AlertDialog(this).builder().setTitle("警示")
                .setMsg("请问确认是要退出吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ends the whole process rather than just finishing this activity.
                        System.exit(0);  //退出程序
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
        // Returning true consumes the back key, so the activity stays open; only the dialog's
        // confirm button exits, and the cancel listener does nothing itself.
        return true;
    }
}
