/*
 * Runs a tab that shows a paged list of topics fetched over HTTP, with pull-to-refresh and
 * load-more handled by BGARefreshLayout. initData, refresh and load-more all end in getBeef, which
 * sends a GET for one page index. Its success callback posts the parsed TopicInfo to
 * messagehandle, which shows or hides the new-info banner. The callback then replaces toplist
 * (page 1) or appends to it (later pages) and rebinds or notifies the adapter. The static page
 * counter is shared by every instance: the constructor resets it, load-more raises it, and a
 * failed request lowers it again while it is above 1.
 */
package com.galmebex.app.UULife.controller;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.beef_detail.BeefHasNewsInfoActivity;
import com.galmebex.app.UULife.beef_detail.UpdateStatusActivity;
import com.galmebex.app.UULife.interfaces.ListItemAdapter;
import com.galmebex.app.UULife.model.TopicInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BeefController extends TabController implements BGARefreshLayout.BGARefreshLayoutDelegate {

    protected static final String TAG = "BeefController";
    @ViewInject(R.id.lv_beef)
    private ListView mListView;
    @ViewInject(R.id.rl_hasnewsinfo)
    private RelativeLayout mHasNewInfo;
    @ViewInject(R.id.bt_hasnewsinfo)
    private Button mGetNewInfo;
    LoadingDialog loadingDialog;
    @ViewInject(R.id.container)
    BGARefreshLayout mRefreshLayout;
    private boolean isInit = false;
    /**
     * Current page index. Because it is static, all instances share it. A failed load-more rolls
     * it back, so the next load-more asks for the same page again.
     */
    public static int page = 1;
    /**
     * Item count of the latest response, written by messagehandle.
     */
    private int size = 0;
    /**
     * Milliseconds that initData's background task sleeps before calling getBeef.
     */
    final int TIME = 1000;
    private ListItemAdapter myAdapter;
    private int start_index, end_index;
    /**
     * Backing list of the adapter. Page 1 swaps in the response's own list object; later pages
     * append to whatever list is current.
     */
    List<TopicInfo.TopicItemsEntity> toplist = new ArrayList<TopicInfo.TopicItemsEntity>();
    List<TopicInfo> ss = new ArrayList<>();
    /**
     * Handles what == 0 messages from getBeef's success callback. A non-zero getNewInfoNumber
     * shows the header banner with that count in its button text, and zero hides the banner.
     */
    private Handler messagehandle = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    TopicInfo tp = (TopicInfo) msg.obj;
                    size = tp.getTopicItems().size();
                    if (tp.getNewInfoNumber() != 0) {
                        mHasNewInfo.setVisibility(View.VISIBLE);
                        mGetNewInfo.setText(tp.getNewInfoNumber() + "条新消息");
                    } else if (tp.getNewInfoNumber() == 0) {
                        mHasNewInfo.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    public BeefController(Context context) {
        super(context);
        // Resets the shared static counter so a new instance starts from the first page.
        page = 1;
    }

    @Override
    protected View initContentView(Context context) {
        View view = View.inflate(mContext, R.layout.beef_list_controller, null);
        ViewUtils.inject(this, view);
        // The new-info banner is inflated separately and injected so mHasNewInfo and mGetNewInfo
        // are bound. It is then attached as a list header that scrolls with the topics.
        View topView=View.inflate(mContext, R.layout.item_hasnewmessage, null);
        ViewUtils.inject(this, topView);
        mListView.addHeaderView(topView);

        mListView.setSelector(android.R.color.transparent);

        mRefreshLayout.setDelegate(this);

        // Supplies the header and footer views the layout draws while refreshing and loading more.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext.getApplicationContext(), true));
        return view;
    }

    @Override
    public synchronized void initData(int where) {
        if (where == 1) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.loadingDialog(mContext);
            }
            loadingDialog.show();
            new AsyncTask<Integer, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Integer... params) {
                    try {
                        // getBeef only sends off the request, so the dialog stays up until one of
                        // its callbacks dismisses it.
                        Thread.sleep(TIME);
                        getBeef(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Integer result) {
                }
            }.execute();
        } else if (where == 0) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.loadingDialog(mContext);
            }
            loadingDialog.show();
            new AsyncTask<Integer, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Integer... params) {
                    try {
                        Thread.sleep(TIME);
                        getBeef(page);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Integer result) {
                }
            }.execute();
        }
        // Shows mCamare and makes a tap open UpdateStatusActivity.
        mCamare.setVisibility(View.VISIBLE);
        mTvTitle.setText("广场");
        mCamare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(mContext, UpdateStatusActivity.class);
                mContext.startActivity(sendIntent);
                mListView.refreshDrawableState();
            }
        });
    }

    /**
     * 按页码获取listview集合
     *
     * @param page
     */
    public synchronized void getBeef(final int page) {
        // Lowers both the Java and the Linux priority of the calling thread, which is the
        // AsyncTask worker on every path here.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // 5000 ms timeout.
        HttpUtils http = new HttpUtils(5000);
        RequestParams param = ApiService.getParamWithSid(mContext);
        // A 100 ms cache expiry means a repeated request for the same URL is almost always fetched
        // again.
        http.configCurrentHttpCacheExpiry(100);
        // Page index goes in the query string. For example, page 3 requests APP_HOST +
        // "/GetTopicList?pageIndex=3", with the session parameters from getParamWithSid.
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/GetTopicList?pageIndex=" + page
                , param, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        TopicInfo tp = JsonImpl.get().toObject(responseInfo.result, TopicInfo.class);
                        Message msg = new Message();
                        msg.obj = tp;
                        msg.what = 0;
                        messagehandle.sendMessage(msg);
                        // Later pages append. An empty page shows an end-of-list toast and leaves
                        // the list unchanged.
                        if (page != 1) {
                            if (tp.getTopicItems().isEmpty()) {
                                Toast.makeText(mContext, "数据加载完毕，您已到达底部", Toast.LENGTH_SHORT).show();
                            }
                            toplist.addAll(tp.getTopicItems());
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Page 1 replaces the toplist reference with the response's list. An
                            // existing adapter would still hold the old list, which is why the
                            // next block builds a new adapter for page 1.
                            toplist.clear(); toplist = tp.getTopicItems();
                        }

                        // A new adapter is also built when none exists yet. For example, this
                        // happens when a load-more response arrives before any page-1 load has
                        // bound one.
                        if (page == 1 || myAdapter == null) {
                            myAdapter = new ListItemAdapter(mContext, toplist);
                            mListView.setAdapter(myAdapter);
                            myAdapter.notifyDataSetChanged();
                        }
                        loadingDialog.dismiss();
                        // Both refresh states are ended whichever gesture started the request.
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadingDialog.dismiss();
                        // Undoes the increment made by load-more. For example, a failed request
                        // for page 3 sets page back to 2, so the next load-more asks for 3 again.
                        if (BeefController.page > 1) {
                            BeefController.page--;
                        }
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                        Toast.makeText(mContext, "刷新失败,请检查您的网络是否良好", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.bt_hasnewsinfo)
    public void mGetNewInfo(View v) {
        Intent getHasNewIntent = new Intent(mContext, BeefHasNewsInfoActivity.class);
        mContext.startActivity(getHasNewIntent);
    }

    /**
     * Returns true only when a context is given, an active network exists and that network reports
     * itself available. Otherwise it returns false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }

        }
        return false;
    }


    /**
     * 异步刷新
     *
     * @param bgaRefreshLayout
     */
    @Override
    public void
    onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resets page to 1 and fetches the first page off the main thread. onPostExecute runs once
        // getBeef has sent the request, and the list itself is rebuilt in the success callback.
        new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    page = 1;
                    getBeef(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
                Log.d("呵呵", "吱吱吱吱吱吱吱吱吱");
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Pages of 1 or more are incremented before fetching, so page 2 becomes 3 and pageIndex=3
        // is requested. A page below 1 is fetched unchanged.
        new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                try {
                    if (page >= 1) {
                        page++;
                        getBeef(page);
                    } else {
                        getBeef(page);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.execute();
        // Tells the layout loading has begun; the footer stays until getBeef's callback calls
        // endLoadingMore.
        return true;
    }
}
