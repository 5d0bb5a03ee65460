/*
 * Final recovery screen, shown after the password reset succeeds. Both the go-to-login button and
 * the hardware back key start LoadingActivity and then call onTerminate on the shared
 * ActivityList. The action bar home item and the custom back view only finish this screen.
 */
package com.galmebex.app.UULife.activity.findpsd;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.LoadingActivity;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.utils.ActivityList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//找回密码页面
public class ReSetPassWordDoneActivity extends BaseActivity {

    @ViewInject(R.id.bt_gotologin)
    private Button mBtNext;
    private ActionBar mActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpsddone_activity);
        initActionBar("通过手机找回密码");
        ActivityList.getInstance().addActivity(this);
        setBackVisi();
        initView();
    }

    private void initView() {
        ActivityList.getInstance().addActivity(this);
        ViewUtils.inject(this);

    }

    @OnClick(R.id.bt_gotologin)
    public void mGotoLogin(View v) {
        Intent intent = new Intent(ReSetPassWordDoneActivity.this, LoadingActivity.class);
        startActivity(intent);
        // Called after startActivity, so the launch of LoadingActivity is already requested when
        // ActivityList.onTerminate runs.
        ActivityList.getInstance().onTerminate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            //返回按钮按下接收到事件
            case android.R.id.home:
               // Unlike the back key, the home item only finishes this screen without opening
               // LoadingActivity.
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so it never reaches the default handling
        // that would just finish this screen; it takes the same path as the login button instead.
        // Other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(ReSetPassWordDoneActivity.this, LoadingActivity.class);
            startActivity(intent);
            ActivityList.getInstance().onTerminate();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
