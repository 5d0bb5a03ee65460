/*
 * Screen that lists news messages. onCreate sets the layout and action bar, and initView injects
 * the annotated views and turns off list dividers. getBeefDate then sends a GET to GetNewInfo with
 * the session parameters. On success the parsed items feed a new BeefHasNewsAdapter, with the
 * empty-state text shown instead when there are none. On failure a network toast appears.
 */
package com.galmebex.app.UULife.beef_detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.GetNewInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BeefHasNewsInfoActivity extends BaseActivity {
    /**
     * Item list from the latest successful fetch, replaced each time onSuccess runs.
     */
    private List<GetNewInfo.ItemsEntity>path;
    BeefHasNewsAdapter myAdapter;
    @ViewInject(R.id.lv_beef_hasnewsinfo)
    private ListView mListView;
    @ViewInject(R.id.tv_hasnot)
    private TextView mHasnot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beefhasnewinfo_activity);

        initActionBar("动态消息");
        initView();

    }

    private void initView(){

        // This must run after setContentView so the @ViewInject fields resolve against the
        // inflated layout. Before it, mListView and mHasnot are null, and the lines below would
        // fail.
        ViewUtils.inject(this);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);

        getBeefDate();

    }
    public void getBeefDate(){
        HttpUtils http = new HttpUtils();
        // A short cache expiry (100) limits how long a cached GetNewInfo response is reused, so
        // reopening the screen tends to fetch current news.
        http.configCurrentHttpCacheExpiry(100);
        // The request parameters come from ApiService.getParamWithSid for this activity and go
        // with the GET.
        RequestParams param = ApiService.getParamWithSid(BeefHasNewsInfoActivity.this);
        //获取牛肉信息
        http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST+"/GetNewInfo",param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                GetNewInfo gn= JsonImpl.get().toObject(responseInfo.result, GetNewInfo.class);
               path=gn.getItems();
                 // Example: zero items hides the list and shows mHasnot, while three items keep
                 // the list visible. mHasnot is only ever made visible here, so the non-empty case
                 // relies on its state in the layout.
                 if (path.size()==0)
                   {
                    mListView.setVisibility(View.GONE);
                    mHasnot.setVisibility(View.VISIBLE);

                    }
                 else
                   {
                    mListView.setVisibility(View.VISIBLE);
                   }




                // A new adapter is created and set even for an empty list, so each successful
                // response rebinds the list.
                myAdapter=new BeefHasNewsAdapter(BeefHasNewsInfoActivity.this,path);
                mListView.setAdapter(myAdapter);
             }

            @Override
            public void onFailure(HttpException e, String s)
            {
                // Every failure, whatever its cause, shows the same short toast, and the list is
                // left as it was.
                Toast.makeText(BeefHasNewsInfoActivity.this, "您当前的网络环境较差，请检查你的网络是否已经断开", Toast.LENGTH_SHORT).show();
            }
        });



    }
    @Override
    protected void setMyClickListenner() {
        // The back view sits in the action bar's custom view, so it is looked up there rather than
        // in the content layout.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BeefHasNewsInfoActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
              // Defers to the default key handling.
              return super.onKeyDown(keyCode, event) ;

    }
}
