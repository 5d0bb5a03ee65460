package com.galmebex.app.UULife.activity.systemsetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutUSActivity extends BaseActivity {
	protected static final String TAG = "sss";
	@ViewInject(R.id.about_web)
	private WebView about;
	CookieManager cooker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_activity);
		initActionBar("关于我们");
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		// Read each time the screen opens; whatever this preference holds is handed straight to
		// loadUrl.
		String aboutAddress = PreferenceUtils.getString(this, "AboutAddress");
		// 获得client的上下文
		ClientContext context = (ClientContext) Common.getInstance(new ClientContext().getSerializerPath(this));
		WebSettings ws = about.getSettings();
		ws.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode lays the page out at its own width and then
		// zooms out so the whole page fits the screen.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		about.loadUrl(aboutAddress);
		about.setWebViewClient(new MyNewClient());
	}

	public class MyNewClient extends WebViewClient {

		/**
		 * When a hit-test result exists, only the close URL is intercepted: the activity finishes
		 * and true is returned. Any other URL returns false, so the WebView loads it itself. When
		 * there is no hit-test result, the URL is loaded into the same view by hand and true is
		 * returned.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			WebView.HitTestResult hitTestResult = view.getHitTestResult();
			boolean b = false;
			if (hitTestResult != null)
			{
				// 页面请求关闭
				if (url.equals("navtive://close")) {

					AboutUSActivity.this.finish();
					b = true;
				}
			} else {
				view.loadUrl(url);
				b = true;
			}
			return b;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back first walks the page history; only when no earlier page is left does the key go to
		// the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && about.canGoBack()) {
			about.goBack();
			b = true;

		} else {
			b = super.onKeyDown(keyCode, event);

		}
		return b;
	}

	@Override
	protected void setMyClickListenner() {
		getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AboutUSActivity.this.finish();
			}
		});

	}

}
