/*
 * Base class for the app's activities. initActionBar builds a custom action bar with back, title
 * and commit views, then calls the subclass's setMyClickListenner so it can wire those views.
 * Subclasses change the labels by overriding setTitbackNmae and setTitCommitName, and show the
 * commit view with setCommitVisi. It also offers Wi-Fi, SSID and SIM ICCID lookups that return
 * false or an empty string when nothing can be read.
 */
package com.galmebex.app.UULife.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.view.LoadingDialog;

/**
 * Activity 基类: 自定义标题栏 + 网络信息
 */
public abstract class BaseActivity extends BaseActivitys {
	/**
	 * Not created here; subclasses create it, either in onCreate or just before they first show
	 * it.
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * 初始化标题栏: 返回、标题、提交(默认隐藏)
	 */
	protected void initActionBar(String title) {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		// The custom view must be set before the label lookups below and before
		// setMyClickListenner, which looks up views in it.
		bar.setCustomView(R.layout.base_actionbar);
		View v = bar.getCustomView();
		((TextView) v.findViewById(R.id.tv_tbb_title)).setText(title);
		((TextView) v.findViewById(R.id.tv_tbb_back)).setText(setTitbackNmae("〈"));
		((TextView) v.findViewById(R.id.tv_tbb_commit)).setText(setTitCommitName("完成"));
		// Called last so subclass listeners find the inflated views; each call to initActionBar
		// attaches the listeners again.
		setMyClickListenner();
	}

	/**
	 * 标题栏不存在时创建, 否则只更新标题
	 */
	protected void initActionBars(String title) {
		View v = getSupportActionBar().getCustomView();
		// When no custom view exists yet, the whole bar is built, including the click listeners.
		if (v == null) {
			initActionBar(title);
		} else {
			((TextView) v.findViewById(R.id.tv_tbb_title)).setText(title);
		}
	}

	protected abstract void setMyClickListenner();

	/**
	 * 是否支持滑动返回
	 */
	protected boolean isSupportSwipeBack() {
		return true;
	}

	protected String setTitbackNmae(String titbackNmae) {
		return titbackNmae;
	}

	protected String setTitCommitName(String titCommitName) {
		// During initActionBar the custom view is already set, so the default label is written
		// here and then again by the caller. Overrides such as UpdateStatusActivity's only return
		// their text.
		View v = getSupportActionBar().getCustomView();
		if (v != null) {
			((TextView) v.findViewById(R.id.tv_tbb_commit)).setText(titCommitName);
		}
		return titCommitName;
	}

	protected void setCommitVisi() {
		getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_commit).setVisibility(View.VISIBLE);
	}

	protected void setBackVisi() {
		// Hides the back view; GONE means it also takes no space.
		getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setVisibility(View.GONE);
	}

	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/**
	 * 当前WIFI的SSID(去掉引号), 获取不到时返回""
	 */
	public String getWifiSSID() {
		WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		String ssid = info == null ? null : info.getSSID();
		// Android reports "<unknown ssid>" when the SSID can't be read; that value and null both
		// give "".
		if (ssid == null || ssid.equals("<unknown ssid>")) {
			return "";
		}
		// Android wraps the SSID of a connected network in double quotes; removing them turns
		// "Campus" (with its quotes) into Campus.
		return ssid.replace("\"", "");
	}

	/**
	 * SIM卡的ICCID, 无权限或无卡时返回""
	 */
	public String getICCID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String iccid = tm.getSimSerialNumber();
			return iccid == null ? "" : iccid;
		} catch (SecurityException e) {
			return "";
		}
	}
}
