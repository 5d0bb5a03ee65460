/*
 * Runs the home tab: an auto-advancing image slider and a grid of school web links in a list
 * header, above a pull-to-refresh news list. initData fires three independent GET requests
 * (/Slide, /GetNewsList, /WebExtension). Each success callback parses the JSON and installs a
 * fresh adapter on its view, in whatever order the responses arrive. SwitchPicTask posts itself
 * every 2000 ms to advance the slider, wrapping to the first page. Touching the slider pauses it
 * and lifting resumes it. Tapping a news row stores that row's URL in preferences under "newurl"
 * before opening NewsWeb.
 */
package com.galmebex.app.UULife.controller;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.homewifi.NewsWeb;
import com.galmebex.app.UULife.beef_detail.HomeSchoolAdapter;
import com.galmebex.app.UULife.model.NewsInfo;
import com.galmebex.app.UULife.model.SchoolInfo;
import com.galmebex.app.UULife.model.SlideInfo;
import com.galmebex.app.UULife.model.WebExtensionImageInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.LoadingDialog;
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

public class HomeController extends TabController implements ViewPager.OnPageChangeListener {

    protected static final String TAG = "HomeController";
    @ViewInject(R.id.news_listview)
    private PullToRefreshListView mListView;
    @ViewInject(R.id.home_list_viewpager)
    private TouchedViewPager mViewPager;
    @ViewInject(R.id.schoolweb_grid)
    private GridView school_web;
    /**
     * Slide entries from /Slide that back TopPagerAdapter.
     */
    private List<SlideInfo.ItemsEntity> mPagerDatas;
    private List<String> mDatas;
    private int TIME = 3000;
    private String postStr = "";
    private String mLoadMoreUrl;
    LoadingDialog loadingDialog;
    List<WebExtensionImageInfo.ItemsEntity> items;
    /**
     * Auto-advance driver, created once in initData and reused afterwards.
     */
    private SwitchPicTask mSwitchPicTask;
    /**
     * Index of the last selected slide. onPageSelected keeps it current, and the pager click toast
     * shows it.
     */
    private int mPosition;
    private LinearLayout mScore;
    private BitmapUtils mBitmapUtils;
    /**
     * Sent as the Type query parameter to both /Slide and /WebExtension.
     */
    private final String type = "0";

    public HomeController(Context context) {
        super(context);
        mBitmapUtils = new BitmapUtils(context);
    }

    @Override
    protected View initContentView(Context context) {
        // 正文
        View view = View.inflate(context, R.layout.home_news_list, null);
        ViewUtils.inject(this, view);
        // ListView 头条滚动条
        View topView = View.inflate(context, R.layout.home_top, null);
        ViewUtils.inject(this, topView);
        mListView.getRefreshableView().addHeaderView(topView);
        // Only the pull-down gesture is enabled. It triggers getNews, which ends the refresh
        // indicator in both of its callbacks.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getNews();
            }
        });

        mViewPager.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(mContext, "" + mPosition, Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void initData(int where) {
        // The three requests run in parallel, and each writes only its own list and adapter, so
        // their completion order does not matter.
        getHome();
        getNews();
        getHomeImage();
        // Labels apply to the start (pull-down) loading layout only.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        mTvTitle.setText("北京理工大学珠海学院");
        mDatas = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            mDatas.add(i + "ge gegege ");
        }
        mViewPager.setOnPageChangeListener(this);

        // start() clears any pending post before posting. Repeated initData calls therefore never
        // queue more than one callback.
        if (mSwitchPicTask == null) {
            mSwitchPicTask = new SwitchPicTask();
        }
        mSwitchPicTask.start();

        // DOWN pauses the slider, and UP or CANCEL restarts it with a full 2000 ms delay.
        // Returning false lets the pager still receive the events for swiping and clicks.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mSwitchPicTask.stop();
                        Log.d(TAG, "DOWN : 停止轮播");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "UP : 开始轮播");
                        mSwitchPicTask.start();
                        break;
                }
                return false;
            }
        });
    }

    TopPagerAdapter myTopAdapter;
    MyAdapter newsAdapter;
    /**
     * News items read by MyAdapter through the outer field. getNews replaces the reference and
     * then sets a new adapter.
     */
    List<NewsInfo.ItemsEntity> lists = new ArrayList<NewsInfo.ItemsEntity>();
    List<SchoolInfo.ItemsEntity> schoollist = new ArrayList<SchoolInfo.ItemsEntity>();

    public void getNews() {
        HttpUtils http = new HttpUtils();
        RequestParams param = ApiService.getParamWithSid(mContext);
        http.configCurrentHttpCacheExpiry(100);
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/GetNewsList", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, responseInfo.result);
                NewsInfo ns = JsonImpl.get().toObject(responseInfo.result, NewsInfo.class);
                lists = ns.getItems();
                newsAdapter = new MyAdapter();
                mListView.setAdapter(newsAdapter);
                // Called on success and on failure so the pull indicator always ends.
                mListView.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mListView.onRefreshComplete();
            }
        });

    }

    private void getHomeImage() {
        HttpUtils http = new HttpUtils();
        RequestParams param = ApiService.getParamWithSid(mContext);
        param.addQueryStringParameter("Type", type);
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/WebExtension", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parsed as SchoolInfo. Its items feed HomeSchoolAdapter for the grid.
                SchoolInfo school = JsonImpl.get().toObject(responseInfo.result, SchoolInfo.class);
                schoollist = school.getItems();
                HomeSchoolAdapter homeadapter = new HomeSchoolAdapter(mContext, schoollist);
                school_web.setAdapter(homeadapter);
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void getHome() {
        HttpUtils http = new HttpUtils();
        // 100 ms cache expiry, so repeat requests are almost always fetched again.
        http.configCurrentHttpCacheExpiry(100);
        RequestParams param = ApiService.getParamWithSid(mContext);
        param.addQueryStringParameter("Type", type);
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/Slide", param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SlideInfo slide = JsonImpl.get().toObject(responseInfo.result, SlideInfo.class);
                mPagerDatas = slide.getItems();
                // Once this is non-null, SwitchPicTask starts advancing the slider.
                myTopAdapter = new TopPagerAdapter(mContext, mPagerDatas);
                mViewPager.setAdapter(myTopAdapter);

            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Returns true only when a context is given, an active network exists and that network reports
     * itself available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }

        }
        return false;
    }

    /**
     * A Handler that posts itself. run stops rescheduling once the pager is detached and advances
     * only after slides are loaded. It wraps to 0 at the end: with 4 slides and current item 3,
     * the next item is 4, which is not below the count, so it becomes 0.
     */
    private class SwitchPicTask extends Handler implements Runnable {
        @Override
        public void run() {
            if (!ViewCompat.isAttachedToWindow(mViewPager)) {
                return; // 页面已移除，停止轮播
            }
            if (myTopAdapter != null) {
                int item = mViewPager.getCurrentItem();
                item++;
                if (item >= mViewPager.getAdapter().getCount()) {
                    item = 0;
                }
                mViewPager.setCurrentItem(item);
            }
            // Reschedules even before slides arrive, so it keeps checking every 2000 ms until
            // myTopAdapter is set.
            postDelayed(this, 2000);
        }

        public void start() {
            // Removes any pending post first so only one callback is queued.
            stop();
            postDelayed(this, 2000);
        }

        public void stop() {
            removeCallbacks(this);
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lists != null ? lists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // With no list it returns the boxed integer 0, not an item.
            return lists != null ? lists.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the recycled row's ViewHolder and inflates and looks up child views only for
            // new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_home_news, null);
                holder.tv = convertView.findViewById(R.id.news_body);
                holder.mTitleTv = convertView.findViewById(R.id.news_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The body line is the source, two spaces, then the time.
            holder.tv.setText(lists.get(position).getFrom() + "  " + lists.get(position).getTime());
            holder.mTitleTv.setText(lists.get(position).getTitle());

            // The listener is replaced on every bind, so it always captures the row's current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newsIntent = new Intent(mContext, NewsWeb.class);
                    // The URL is passed to NewsWeb through preferences rather than intent extras,
                    // so it must be written before startActivity.
                    PreferenceUtils.setString(mContext,"newurl",lists.get(position).getUrl());
                    mContext.startActivity(newsIntent);
                }
            });
            return convertView;
        }

    }

    private class ViewHolder {
        TextView tv;
        TextView mTitleTv;
    }

}
