package com.galmebex.app.UULife.activity.homewifi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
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

/**
 * 新闻网页；SchoolListWeb、MuteWebActivity 只是网址的存储键不同
 */
public class NewsWeb extends BaseActivity {
    // 子类也用到，所以不用 @ViewInject
    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slideweblist);
        initActionBar("");
        mWeb = findViewById(R.id.silide_web);
        loadingDialog = LoadingDialog.loadingDialog(this);
        loadingDialog.show();

        // Reads the serialized ClientContext from its file path. The session ID becomes the SID
        // cookie for the page's domain, with a far-future expiry so it stays set.
        ClientContext clientContext = (ClientContext) Common.getInstance(new ClientContext().getSerializerPath(this));
        CookieManager.getInstance().setCookie(".portal.example", "SID=" + clientContext.getSessionID()
                + ";domain=.portal.example; expires=Fri, 31-Dec-9999 23:59:59 GMT; path=/");

        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles longer than 13 chars are cut to 12 plus "...", e.g. a 15-char title shows
                // its first 12 chars and an ellipsis, while 13 or fewer show whole. initActionBars
                // only updates the title text when the bar already exists.
                initActionBars(title.length() > 13 ? title.substring(0, 12) + "..." : title);
            }
        });
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面请求关闭
                if (url.startsWith("navtive://close")) {
                    close();
                    // Returning true stops the WebView from navigating to the close link.
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the dialog that onCreate showed, once a page has loaded.
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });
        // Loads whatever URL is stored under urlKey().
        mWeb.loadUrl(PreferenceUtils.getString(this, urlKey()));
    }

    /**
     * 网址的存储键
     */
    protected String urlKey() {
        return "newurl";
    }

    private void close() {
        finish();
        // The 0 gives the screen below no enter animation, while this screen slides out to the
        // right.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is no history left does the
        // activity handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setMyClickListenner() {
        // initActionBar calls this method, so the custom view exists by the time it runs.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }
}
