/*
 * Runs once per process before any activity, setting up the client context, the WebView cookie
 * manager and the image loader, then applying a saved server address. The image loader gets
 * launcher-icon placeholders and memory and disk caching as defaults, which calls passing their
 * own options, such as NoScrollGridAdapter's, replace. The static map lives as long as the
 * process, so values put there survive screen recreation.
 */
package com.galmebex.app.UULife.view;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieSyncManager;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局初始化
 */
public class App extends Application {
	// TimeButton 保存剩余时间
	public static Map<String, Long> map = new HashMap<String, Long>();

	@Override
	public void onCreate() {
		super.onCreate();
		Context context = getApplicationContext();
		ClientContext.innerContextInit(context);
		// SlideWeb、ScoreWebActivity 用 CookieSyncManager.getInstance()
		CookieSyncManager.createInstance(context);

		// The isInited check keeps the singleton loader from being configured twice.
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.cacheInMemory(true).cacheOnDisk(true).build();
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(options).build());
		}

		String host = PreferenceUtils.getString(context, "APP_HOST");
		// An empty saved value, which is also what an unset key returns, leaves the default
		// ApiService.APP_HOST in place.
		if (!host.isEmpty()) {
			ApiService.APP_HOST = host;
		}
	}
}
