/*
 * Drives the life tab: it inflates the life_top layout, loads a slideshow of banner items and a
 * grid of shortcut entries from two GET endpoints, and advances the slideshow every two seconds.
 * initData is the entry point. It first builds two fixed wifi entries so the grid callback can put
 * them at the head of the grid, then fires both requests, which fill the pager and the grid in
 * their callbacks. SwitchPicTask is the slideshow timer; initData, the pager's touch listener and
 * onIDLE all start or stop that same runnable.
 */
package com.galmebex.app.UULife.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.beef_detail.LifeGrideAdapter;
import com.galmebex.app.UULife.model.FastSend;
import com.galmebex.app.UULife.model.SlideInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.view.TopPagerAdapter;
import com.galmebex.app.UULife.view.TouchedViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LifeController extends TabController implements ViewPager.OnPageChangeListener{

    protected static final String TAG = "HomeController";
    @ViewInject(R.id.life_list_viewpager)
    private TouchedViewPager mViewPager;
    private List<SlideInfo.ItemsEntity> mPagerDatas;
    /**
     * Created lazily in initData and then reused, so start and stop calls from touch events and
     * onIDLE act on a single scheduled runnable.
     */
    private SwitchPicTask mSwitchPicTask;
    private String mLoadMoreUrl;
    private int mPosition ;
    private TopPagerAdapter mPagerAdpter;
    @ViewInject(R.id.webgride)
    private GridView webgrid;
   private final String type="1";
    /**
     * Starts as an empty list; a successful grid request replaces it with the server list and then
     * inserts the two wifi entries at its head.
     */
    List<FastSend.ItemsEntity> fastsend=new ArrayList<FastSend.ItemsEntity>();
    private BitmapUtils mBitmapUtils;
    public LifeController(Context context) {
        super(context);
        //设置图片替换方式
        mBitmapUtils=new BitmapUtils(context);
    }

    @Override
    protected View initContentView(Context context) {
        //填充布局
        View topView = View.inflate(context, R.layout.life_top, null);
        //注入布局
        ViewUtils.inject(this, topView);
        return topView;
    }

    private FastSend.ItemsEntity mUnicom,mSchoolWifi;
    /**
     * Builds the two fixed grid entries shown ahead of the server items, with images from the app
     * assets and url values "1" and "0". It must run before getHomeImage's callback, which inserts
     * these objects; otherwise null entries would be added to the grid.
     */
    private void setWifiDate() {
        mUnicom=new FastSend.ItemsEntity();
        mUnicom.setImagePath("assets://lian_wifi.png");
        mUnicom.setName("联通wifi");
        mUnicom.setUrl("1");

        mSchoolWifi=new FastSend.ItemsEntity();
        mSchoolWifi.setImagePath("assets://school_wifi.png");
        mSchoolWifi.setName("校园wifi");
        mSchoolWifi.setUrl("0");

    }

    @Override
    public void initData(int where) {
        // Called first so that mUnicom and mSchoolWifi exist before either asynchronous response
        // arrives.
        setWifiDate();
        /**
         * 获取生活轮播图
         */
        getLifeimage();
        /**
         * 功能菜单
         */
        getHomeImage();
        mTvTitle.setText("生活");
        getPoint();
        mViewPager.setOnPageChangeListener(this);
        if (mSwitchPicTask == null) {
            mSwitchPicTask = new SwitchPicTask();
        }
        // start() clears any pending run before scheduling, so calling initData again does not add
        // a second timer.
        mSwitchPicTask.start();

        // Pauses sliding while a finger is down and resumes it on release or cancel. Returning
        // false leaves the event unconsumed, so the ViewPager still handles the swipe.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mSwitchPicTask.stop();
                        Log.d(TAG, "DOWN : " + "停止轮播");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "UP : " + "开始轮播");
                        mSwitchPicTask.start();
                        break;
                }

                return false;
            }
        });

    }

    /**
     * 获取生活图
     */
    private void getLifeimage() {
        HttpUtils http = new HttpUtils();
        RequestParams param = ApiService.getParamWithSid(mContext);
        param.addQueryStringParameter("Type", "1");
        // Sends the session params from ApiService plus Type=1 to the Slide endpoint. The callback
        // runs only after the response arrives, so the pager has no adapter until then.
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST+"/Slide", param,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SlideInfo slide = JsonImpl.get().toObject(
                                responseInfo.result, SlideInfo.class);
                        // Assigning mPagerAdpter here lets SwitchPicTask start advancing; before
                        // this, the timer keeps rescheduling without moving.
                        mPagerDatas = slide.getItems();
                        mPagerAdpter = new TopPagerAdapter(mContext, mPagerDatas);
                        mViewPager.setAdapter(mPagerAdpter);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }
    /**
     * 获取菜单
     */

    private void getHomeImage() {
        HttpUtils http = new HttpUtils();
        RequestParams param= ApiService.getParamWithSid(mContext);
        param.addQueryStringParameter("Type", "1");
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST+"/WebExtension",param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                FastSend fasen=JsonImpl.get().toObject(responseInfo.result,FastSend.class);
                fastsend=fasen.getItems();
                // Inserting at 0 and then at 1 puts mSchoolWifi first and mUnicom second, ahead of
                // every server item.
                fastsend.add(0,mSchoolWifi);
                fastsend.add(1,mUnicom);
                LifeGrideAdapter lifeadapter=new LifeGrideAdapter(mContext,fastsend);
                webgrid.setAdapter(lifeadapter);
            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page the pager lands on, whether it got there by swipe or by the timer.
        mPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 闲置时重新开始轮播
     */
    public void onIDLE() {
        // Restarts the slideshow only if initData has already created the timer; before that, this
        // does nothing.
        Log.d(TAG, "接收到闲置状态");
        if (mSwitchPicTask != null) {
            mSwitchPicTask.start();
        }
    }

    private void getPoint() {
    }

    /**
     * A Handler that posts itself as the Runnable, so it schedules and cancels with postDelayed
     * and removeCallbacks on the Looper of the thread that creates it.
     */
    private class SwitchPicTask extends Handler implements Runnable {
        @Override
        public void run() {
            // When the pager is detached, run returns without reposting, which ends the loop until
            // start() is called again.
            if (!ViewCompat.isAttachedToWindow(mViewPager)) {
                return; // 页面已移除，停止轮播
            }
            if (mPagerAdpter != null) {
                int item = mViewPager.getCurrentItem();
                item += 1;
                // Wraps past the last page. With 3 slides and current item 2, item becomes 3,
                // which is not below 3, so it resets to 0.
                if (item >= mViewPager.getAdapter().getCount()) {
                    item = 0;
                }
                mViewPager.setCurrentItem(item);
            }
            // Reschedules itself every 2000 ms, whether or not a slide moved.
            postDelayed(this, 2000);
        }

        public void start() {
            // Removing any pending run first means repeated start calls do not queue duplicate
            // runs.
            stop();
            postDelayed(this, 2000);
        }

        public void stop() {
            removeCallbacks(this);
        }
    }
}
