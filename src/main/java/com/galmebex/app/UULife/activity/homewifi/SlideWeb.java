/*
 * Shows a web page whose URL is stored under the "slideurl" preference, with the same SID session
 * cookie set before the load. initView shows a loading dialog, and MyslideClient.onPageFinished
 * dismisses it. The WebChromeClient copies each page title into the action bar, shortening long
 * titles. Three spellings of a close link finish the screen. The back key walks back through the
 * web history first.
 */
package com.galmebex.app.UULife.activity.homewifi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SlideWeb extends BaseActivity{
    private static final String TAG = "school";
    @ViewInject(R.id.silide_web)
    private WebView slide_web;

    CookieManager cooker;

    // 加载提示dialog
    LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.slideweblist);
        initView();
    }

    /**
     * 初始化点击事件
     */
    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideWeb.this.finish();
                SlideWeb.this.overridePendingTransition(0, R.anim.push_right_out);
            }
        });
    }

    /**
     * Titles longer than 13 characters become their first 12 characters plus "..."; a 20-character
     * title shows 12 characters and the dots, while a 13-character title is shown whole.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // 获取当前网页名称
            if (title.length() > 13) {
                SlideWeb.this.initActionBars(title.substring(0,12) + "...");
            } else {
                SlideWeb.this.initActionBars(title);
            }
        }
    };


    private void initView() {
        ViewUtils.inject(this);

        // Created once per instance and shown before the page starts loading; onPageFinished in
        // MyslideClient is the only place that dismisses it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.loadingDialog(this);
        }
        loadingDialog.show();

        String url = PreferenceUtils.getString(this,"slideurl");

        ClientContext clientContext = (ClientContext) Common.getInstance(new ClientContext().getSerializerPath(this));
        cooker = CookieManager.getInstance();
        // Same cookie sequence as on the score page: stop sync, set the SID cookie for the portal
        // domain, force a sync, all before loadUrl.
        CookieSyncManager.getInstance().stopSync();
        cooker.setCookie(".portal.example", "SID=" + clientContext.getSessionID()
                + ";domain=.portal.example; expires=Fri, 31-Dec-9999 23:59:59 GMT; path=/");
        CookieSyncManager.getInstance().sync();


        WebSettings webSettings = slide_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置排列方式，单列排布，字体增大
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以将UI自适应宽度
        webSettings.setUseWideViewPort(true);

        // 启动概览模式
        webSettings.setLoadWithOverviewMode(true);

        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // 支持缩放
        webSettings.setSupportZoom(true);

        // 设置标题
        slide_web.setWebChromeClient(webChromeClient);

        slide_web.loadUrl(url);

        slide_web.setWebViewClient(new MyslideClient());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; with none left it finishes with the slide-out
        // animation.
        if ((keyCode == event.KEYCODE_BACK) && slide_web.canGoBack()) {
            slide_web.goBack();
            return true;
        } else if (keyCode == event.KEYCODE_BACK) {
            this.finish();
            SlideWeb.this.overridePendingTransition(0, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    public class MyslideClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean isTrue;
            WebView.HitTestResult hit = view.getHitTestResult();
            if (hit != null) {
                if (url.equals("navtive://close;")) {
                    SlideWeb.this.finish();
                    SlideWeb.this.overridePendingTransition(0, R.anim.push_right_out);
                    isTrue = super.shouldOverrideUrlLoading(view, url);
                } else if (url.equals("navite://close")) {
                    SlideWeb.this.finish();
                    SlideWeb.this.overridePendingTransition(0, R.anim.push_right_out);
                    isTrue = super.shouldOverrideUrlLoading(view, url);
                } else if (url.equals("navtive://close")) {
                    SlideWeb.this.finish();
                    SlideWeb.this.overridePendingTransition(0, R.anim.push_right_out);
                    isTrue = super.shouldOverrideUrlLoading(view, url);
                } else {
                    isTrue = super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                // With no hit-test result the client loads the URL itself and reports it handled.
                view.loadUrl(url);
                isTrue = true;
            }
            return isTrue;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each page finishes loading.
            loadingDialog.dismiss();
            super.onPageFinished(view, url);
        }
    }
}
