package com.galmebex.app.UULife.activity.homewifi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.usersetiing.Helllo;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.model.DingDanInfo;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

public class ScoreWebActivity extends BaseActivity {
    private static final String TAG = "ssss";
    /**
     * getnew sends a GET here with OrderID and TradeType, added to the base parameters from
     * ApiService.getParamWithSid.
     */
    public static String PAY_ORDER_URL = "https://pay.portal.example/api/GetOrder";
    private String addre;

    // 展示NET的网站
    @ViewInject(R.id.web_view)
    private WebView webView;

    CookieManager cookieManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        initView();
    }

    private void initView() {

        ViewUtils.inject(this);

        // The launching intent must carry extras with an "addres" string, since the page URL comes
        // only from it.
        addre = getIntent().getExtras().getString("addres");
        Log.e(TAG, addre);
        // Loads the stored ClientContext; its session ID becomes the SID cookie below.
        ClientContext clientContext = (ClientContext) Common.getInstance(new ClientContext().getSerializerPath(this));
        cookieManager = CookieManager.getInstance();
        // Sync is stopped before the cookie is written and forced after it. All of this happens
        // before loadUrl, so the first page request already carries the SID.
        CookieSyncManager.getInstance().stopSync();
        // The cookie covers the domain and its subdomains with path "/" and a far-future expiry,
        // so it applies to every portal page.
        cookieManager.setCookie(".portal.example", "SID=" + clientContext.getSessionID()
                + ";domain=.portal.example; expires=Fri, 31-Dec-9999 23:59:59 GMT; path=/");
        CookieSyncManager.getInstance().sync();

        WebSettings webSettings = webView.getSettings();
        // 设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否显示控制缩放放大和缩小的控制条
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);


        // Built-in zoom is on but the on-screen buttons are hidden, so only pinch zoom works.
        webSettings.setDisplayZoomControls(false);

        webView.loadUrl(addre);

        webView.setWebViewClient(new MyWebViewClient());
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A true result tells the WebView the app handled the URL; false lets the WebView load
            // it itself.
            boolean isTrue = true;
            WebView.HitTestResult hitTestResult = view.getHitTestResult();

            if (hitTestResult != null) {
                // The close link must match exactly, with no query or trailing characters.
                if (url.equals("navtive://close")) {
                    ScoreWebActivity.this.finish();
                    ScoreWebActivity.this.overridePendingTransition(0, R.anim.push_right_out);
                    // 跳转到支付功能
                } else if (url.contains("navtive://payment")) {
                    String[] urlparse = url.split("\\?");

                    String params = urlparse[1];
                    String[] par = params.split("&");

                    HashMap<String, String> paras = new HashMap<String, String>();
                    for (String p : par) {
                        paras.put(p.split("=")[0], p.split("=")[1]);
                    }

                    String type = paras.get("Type");
                    String id = paras.get("OrderID");

                    // Stored under "orderids" and "types" before the order request starts.
                    PreferenceUtils.setString(ScoreWebActivity.this,"orderids",id);
                    PreferenceUtils.setString(ScoreWebActivity.this,"types",type);

                    getnew(id, type);
                } else {
                    // Any other URL returns false, so the WebView loads it normally.
                    isTrue = false;
                }
            } else {
                // With no hit-test result the client loads the URL itself and reports it as
                // handled.
                view.loadUrl(url);
            }
            return isTrue;
        }
    }

    private void getnew(String order, String type) {
        HttpUtils http = new HttpUtils();

        RequestParams param = ApiService.getParamWithSid(this);
        param.addQueryStringParameter("OrderID",order);
        param.addQueryStringParameter("TradeType",type);


        http.send(HttpRequest.HttpMethod.GET, PAY_ORDER_URL,param ,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The JSON body is mapped to DingDanInfo; its description, total and order
                        // number go to Helllo as "Name", "Price" and "no".
                        DingDanInfo dingdan =JsonImpl.get().toObject(responseInfo.result,DingDanInfo.class);
                        Intent inten=new Intent(ScoreWebActivity.this,Helllo.class);
                        inten.putExtra("Name",dingdan.getDescription());
                        inten.putExtra("Price",dingdan.getTotal());
                        inten.putExtra("no",dingdan.getOrderNo());
                        startActivity(inten);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure only a toast is shown and the screen stays on the page.
                        Toast.makeText(ScoreWebActivity.this, "获取订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 重写后退键
     *
     * @param keyCode 返回键
     * @param event   事件
     * @return 是否后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in the WebView history and consumes the key; only with no history
        // left does it finish the screen.
        if ((keyCode == event.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == event.KEYCODE_BACK) {
            this.finish();
            ScoreWebActivity.this.overridePendingTransition(0, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件
     */
    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoreWebActivity.this.finish();
                ScoreWebActivity.this.overridePendingTransition(0, R.anim.push_right_out);
            }
        });
    }

}
