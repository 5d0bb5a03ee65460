/*
 * Last registration screen. The "go home" button opens HomeUIActivity, and the back key opens
 * LoadingActivity. Both then call ActivityList.onTerminate on the screens the flow registered,
 * this one included, instead of stepping back to the password screen. The action-bar back label
 * and the home item only finish this screen.
 */
package com.galmebex.app.UULife.activity.register;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.LoadingActivity;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.utils.ActivityList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 注册完成
 */
public class RegisterDoneActivity extends BaseActivity {
    @ViewInject(R.id.bt_go_to_home)
    private Button mBtNext;
    private ActionBar mActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerdone_activity);
        initActionBar("注册");
        setBackVisi();
        initView();
    }

    private void initView() {
        ActivityList.getInstance().addActivity(this);
        ViewUtils.inject(this);
    }

    @OnClick(R.id.bt_go_to_home)
    public void mGotoHome(View v) {
        Intent intent = new Intent(this, HomeUIActivity.class);
        startActivity(intent);
        // The home launch is requested before onTerminate runs, so the next screen is already on
        // its way when the registered screens are handled.
        ActivityList.getInstance().onTerminate();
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
                RegisterDoneActivity.this.finish();
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run and the user
        // cannot return to SetPasswordActivity. All other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoadingActivity.class);
            startActivity(intent);
            ActivityList.getInstance().onTerminate();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
