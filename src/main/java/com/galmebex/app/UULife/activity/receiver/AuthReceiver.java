/*
 * Works out the campus Wi-Fi authentication state when a broadcast arrives or when checkState is
 * called directly, and reports it through an AuthReceiverStateHandler. checkState first puts in a
 * no-op handler if none was set. It then requires a connected Wi-Fi network and compares the
 * cleaned SSID with the school SSID from the global ClientContext. Only on a match does it wrap
 * checkAuthorizedState between onBeginAuthNetwork and onFinishAuthNetwork. Set the handler before
 * the broadcast or call, or the events go to the no-op handler.
 */
package com.galmebex.app.UULife.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galmebex.app.UULife.model.AuthorizedResponse;
import com.galmebex.app.UULife.model.ClientContext;
import com.lidroid.xutils.util.LogUtils;

/**
 * 自动校验程序
 * <ul>
 * <li>1.第一步检测WIF是否打开，如果未打开，通知用户打开WIFI</li>
 * <li>2.第二步检测SSID与学校校名是否一致，如果不一致则不验证</li>
 * <li>3.第三步检测安全通道</li>
 * <li>4.第四步状态还是被重定向，则没有上网权限</li>
 * </ul>
 * 使用步骤
 * <ul>
 * <li>第一步，设置状态监听器</li>
 * <li>第二步，调用checkState()获取状态</li>
 * <li>第三步完成上网或者重新登陆</li>
 * </ul>
 * 
 * @see AuthReceiverStateHandler
 * @see #checkState(Context)
 */
public class AuthReceiver extends BroadcastReceiver {
	/**
	 * Reloaded from ClientContext on every checkState call, so a changed school SSID takes effect
	 * on the next check.
	 */
	ClientContext mClientCtx;
	private AuthReceiverStateHandler mHandler;
	// WIFI未打开
	public static final int WIFI_UNOPENED = 1;
	// SSID与预设置的不一致，一般是用户未处于校园网环境下
	public static final int SSID_INCONSISTENT = 2;
	// 不在安全通道内
	public static final int AUTH_FAILURE = 3;
	// 服务器端出现错误
	public static final int SERVICE_ERROR = 6;
	// 已经做好上网准备
	public static final int AUTH_READY = 7;
	// 认证成功
	public static final int AUTH_FINISH = 8;

	/**
	 * set AuthStateChangeHandler
	 * 
	 * @param handler
	 */
	public void setAuthStateChangeHandler(AuthReceiverStateHandler handler) {
		mHandler = handler;
	}

	/**
	 * 判断是否为空
	 */
	private void initHandler() {
		// Keeps mHandler non-null so checkState can call it without checks. A handler set later
		// with setAuthStateChangeHandler replaces this placeholder.
		if (mHandler == null) {
			mHandler = new AuthReceiverStateHandler() {

				@Override
				public void onStateChange(int state) {

				}

				@Override
				public void onBeginAuthNetwork() {

				}

				@Override
				public void onFinishAuthNetwork() {

				}
			};
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		checkState(context);

	}

	/**
	 * 检测状态，如果返回消息给Handler
	 * 
	 * @param context
	 */
	public void checkState(Context context) {
		initHandler();
		mClientCtx = ClientContext.getGlobalClientContext(context);
		// 检测WIF是否打开
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is reported the same way as Wi-Fi being off, and the
		// check stops there.
		if (connectivityManager == null) {
			mHandler.onStateChange(WIFI_UNOPENED);
			return;
		} else {
			final NetworkInfo activeNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (activeNetInfo == null || !activeNetInfo.isConnected()) {
				mHandler.onStateChange(WIFI_UNOPENED);
				return;
			} else {
				// 获取 SSID，判断是否是当前学校在使用
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
				String wifiSSID = connectionInfo.getSSID();
				// Drops everything up to and including the first quote, for example "\"Campus\""
				// becomes "Campus\"". With no quote, indexOf gives -1, the start becomes 0 and the
				// whole string is kept.
				wifiSSID = wifiSSID
						.substring(wifiSSID.indexOf('\"') + 1, wifiSSID.length());
				LogUtils.d("SSID=>" + wifiSSID);
				// SSID 不一定带引号
				int quoteEnd = wifiSSID.lastIndexOf('\"');
				// Cuts at the last quote left, so "Campus\"" becomes "Campus". An unquoted name is
				// left unchanged.
				if (quoteEnd >= 0) {
					wifiSSID = wifiSSID
							.substring(0, quoteEnd);
				}
				LogUtils.d("SSID=>" + wifiSSID);
				// Exact, case-sensitive match. On a mismatch neither the begin nor the finish
				// callback is fired.
				if (!mClientCtx.getSchoolSSID().equals(wifiSSID)) {
					mHandler.onStateChange(SSID_INCONSISTENT);
				} else {
					// 通知开始认证
					mHandler.onBeginAuthNetwork();
					// 固定视为处于安全通道内，尚无上网权限
					AuthorizedResponse authorizedResponse = new AuthorizedResponse();
					// The response is built here with safe channel true and internet access false,
					// so checkAuthorizedState always reports AUTH_READY on this path.
					authorizedResponse.setSafeChannel(true);
					authorizedResponse.setInternetAccess(false);
					checkAuthorizedState(authorizedResponse);
					mHandler.onFinishAuthNetwork();
				}

			}
		}

	}

	/**
	 * 内部使用
	 * 
	 * @param responseContext
	 */
	private void checkAuthorizedState(AuthorizedResponse responseContext) {
		// The safe-channel flag is tested first, so AUTH_FAILURE wins over the internet flag.
		// AUTH_FINISH needs both flags set.
		if (!responseContext.isSafeChannel()) {
			mHandler.onStateChange(AUTH_FAILURE);
		} else if (responseContext.isInternetAccess()) {
			mHandler.onStateChange(AUTH_FINISH);
		} else {
			mHandler.onStateChange(AUTH_READY);
		}
	}

	/**
	 * onStateChange receives one of the int constants above. The begin and finish callbacks fire
	 * only around a matched SSID.
	 */
	public interface AuthReceiverStateHandler {
		public void onStateChange(int state);

		public void onBeginAuthNetwork();

		public void onFinishAuthNetwork();

	}
}
