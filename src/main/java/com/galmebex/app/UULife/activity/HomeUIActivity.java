/*
 * Hosts the main screen. onCreate inflates the layout and starts the payment activity on top when
 * the stored "isPayMent" flag is true; the login screens write that flag. It then places a
 * HomeFragment in R.id.home_fl, registers the activity with ActivityList and copies the saved
 * "APP_HOST" preference into ApiService.APP_HOST. After that it opens a detail screen when the
 * launching intent carries "launchBundle", then sends the QR code request. The back key is handled
 * with the isExit flag, so a second press within three seconds ends the process.
 */
package com.galmebex.app.UULife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.homewifi.RequirePaymentAcitivity;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.controller.BeefController;
import com.galmebex.app.UULife.fragment.HomeFragment;
import com.galmebex.app.UULife.model.PersonInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.utils.SystemUitls;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 主页面入口
 */
public class HomeUIActivity extends BaseActivity{
    /**
     * Set by the first back press and cleared by a background thread after SLEEP milliseconds; a
     * back press while it is true exits the process.
     */
    private boolean isExit;
    /**
     * Length in milliseconds (3 seconds) of the window in which a second back press exits.
     */
    private static final long SLEEP = 3000;
    private BeefController bf;
    public static final String TAG = "HomeUIActivity";
    PersonInfo.LableItemsEntity pso;
    PersonInfo.UniversityRecordItemsEntity psu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homeui_activity);

        Log.d(TAG, "欢迎来到了主界面~");
        //缴费页面
        if (PreferenceUtils.getBoolean(this, "isPayMent")){
            iniView();
        }

        //全局初始化主界面碎片布局内容
        initFragment();
        ActivityList.getInstance().addActivity(this);
        // Must run before getQRCode, which builds its request URL from ApiService.APP_HOST.
        ApiService.APP_HOST=PreferenceUtils.getString(this, "APP_HOST");
        getin();
        getQRCode();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 打开详情
     */
    private void getin(){
        // Only whether the extra is present matters; its value is never read.
        String launchBundle = getIntent().getStringExtra("launchBundle");
        if (launchBundle!=null){
            SystemUitls.startDetailActivity(this);
        }
    }
    @Override
    protected  void setMyClickListenner(){

    }

    /**
     * 全局初始化主界面碎片布局内容
     */
    private void initFragment(){
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        transaction.replace(R.id.home_fl, new HomeFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    //是否缴费页面
    private void iniView() {
        Intent intent =new Intent(HomeUIActivity.this,RequirePaymentAcitivity.class);
        startActivity(intent);
    }

    /**
     * 获取二维码数据
     */
    private void getQRCode() {
        HttpUtils http = new HttpUtils();
        // The parameters carry the session id from ApiService.getParamWithSid, and the path
        // /GetQRCode is appended to APP_HOST.
        RequestParams param = ApiService.getParamWithSid(HomeUIActivity.this);
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST +"/GetQRCode", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit == false) {
                isExit = true;
                Toast.makeText(this, "点击两次返回退出程序", Toast.LENGTH_SHORT).show();
                // The reset sleeps on its own thread so the UI thread is not blocked during the 3
                // second wait; if the sleep is interrupted the flag is cleared early.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(SLEEP);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isExit = false;
                    }
                }).start();
            } else {
                // A second press inside the window ends the whole process, not just this activity.
                System.exit(0);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        Log.d("生命的监听", "出去了。");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d("生命的监听", "死亡了。");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
