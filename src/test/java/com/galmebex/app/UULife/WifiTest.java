/*
 * Drives the two WiFi login screens of the 生活 tab and the AuthReceiver against faked network state
 * and the test server. wifi sets the connectivity and SSID that Robolectric's shadows report, so
 * each screen can be led through WiFi off, the wrong SSID, bad input, a wrong account, a failing
 * request, then success and logout. Success is checked on screen and in the server's private
 * online map, read by reflection as a copy. ApiService.SCHOOL_PORTAL and APP_HOST are statics that
 * tests point at a failing path.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.homewifi.SchoolWifiActivity;
import com.galmebex.app.UULife.activity.UUlifeLoginActivity;
import com.galmebex.app.UULife.activity.homewifi.UnicomWifiActivity;
import com.galmebex.app.UULife.activity.homewifi.WifiGuide;
import com.galmebex.app.UULife.activity.receiver.AuthReceiver;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class WifiTest extends Host {
	/**
	 * An empty password is refused at once, a wrong one gets the server's error in a dialog, and a
	 * failing portal ends in the failure toast; a correct login stores the user name and stays
	 * online until the logout is confirmed.
	 */
	@Test
	public void campusWifiLogsInThroughThePortalAndOut() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		click(home, "生活");
		click(home, "校园wifi");
		SchoolWifiActivity school = next(SchoolWifiActivity.class);
		wifi(false, "zhbitNet-test");
		click(school, "链接网络");
		assertEquals("WIFI未链接，请进入设置界面打开WIFI再链接网络", toast());
		wifi(true, "ChinaUnicom");
		click(school, "链接网络");
		assertEquals("您连接的不是校园WIFI,请链接到热点zhbitNet-test", toast());

		wifi(true, "zhbitNet-test");
		account(school, "04120001", "");
		assertEquals("帐号密码不能为空,请重新输入", toast());
		account(school, "04120001", "wrong");
		waitForText(null, "用户名或密码错误");
		// The portal address is saved and put back so the next attempt reaches the working server.
		String portal = ApiService.SCHOOL_PORTAL;
		ApiService.SCHOOL_PORTAL = server.base() + "/gone";
		account(school, "04120001", "wifi123");
		waitForLoginFailure();
		ApiService.SCHOOL_PORTAL = portal;
		account(school, "04120001", "wifi123");
		waitForText(school, "断开连接");
		assertEquals("04120001", PreferenceUtils.getString(school, "wifiusername"));
		assertEquals("04120001", online().get("huawei2.com|127.0.0.1"));

		click(school, "断开连接");
		waitForText(null, "请确定");
		// Asking for confirmation does not log out yet: the account is still online while the
		// dialog shows.
		assertEquals("04120001", online().get("huawei2.com|127.0.0.1"));
		press(ShadowDialog.getLatestDialog(), "确定");
		assertTrue(texts(school.getWindow().getDecorView()).contains("连接互联网"));
		// The logout reaches the server asynchronously, so the map is polled until it is empty.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return online().isEmpty();
			}
		});

		click(school, "阅读上网指南");
		WifiGuide guide = next(WifiGuide.class);
		assertEquals(server.base() + "/page/school-guide", shadowOf((WebView) guide.findViewById(R.id.guide)).getLastLoadedUrl());
	}

	/**
	 * With the SIM serial readable, the ICCID is sent and the server puts the matching account
	 * online; a 19-digit ICCID is refused at once and an unknown one by the server.
	 */
	@Test
	public void unicomWifiTurnsTheIccidIntoAnAccountAndLogsIn() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		click(home, "生活");
		click(home, "联通wifi");
		UnicomWifiActivity unicom = next(UnicomWifiActivity.class);
		wifi(false, "ChinaUnicom");
		click(unicom, "连接互联网");
		assertEquals("WIFI未链接，请进入设置界面打开WIFI再链接网络", toast());
		wifi(true, "zhbitNet-test");
		click(unicom, "连接互联网");
		assertEquals("您连接的不是联通WIFI,请链接到热点zhbitNet-ChinaUnicom", toast());

		wifi(true, "ChinaUnicom");
		// READ_PHONE_STATE is granted so the screen can read the SIM serial set on the shadow
		// TelephonyManager.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf(unicom.getSystemService(TelephonyManager.class)).setSimSerialNumber("89860112345678901234");
		click(unicom, "连接互联网");
		waitForText(unicom, "断开连接");
		assertEquals("18600000001", online().get("huawei3.com|127.0.0.1"));
		click(unicom, "断开连接");
		assertTrue(texts(unicom.getWindow().getDecorView()).contains("连接互联网"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return online().isEmpty();
			}
		});

		// Nineteen digits, one short of the 20 the toast asks for.
		iccid(unicom, "8986011234567890123");
		assertEquals("请输入正确的20位iccid", toast());
		iccid(unicom, "89860100000000000000");
		waitForText(null, "用户名或密码错误");
		assertTrue(online().isEmpty());
		// Here APP_HOST, not the portal, is pointed at the failing path, and the login ends in the
		// failure toast.
		ApiService.APP_HOST = server.base() + "/gone";
		click(unicom, "连接互联网");
		waitForLoginFailure();

		click(unicom, "阅读上网指南");
		WifiGuide guide = next(WifiGuide.class);
		assertEquals(server.base() + "/page/unicom-guide", shadowOf((WebView) guide.findViewById(R.id.guide)).getLastLoadedUrl());
	}

	/**
	 * Finds the AuthReceiver the app registered for connectivity changes, gives it a recording
	 * handler and expects WiFi off, then the wrong SSID, then on the right SSID a begin (0), the
	 * ready state and a finish (-1).
	 */
	@Test
	public void authReceiverReportsTheWifiState() throws Exception {
		launch();
		next(UUlifeLoginActivity.class);
		Application app = RuntimeEnvironment.getApplication();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		final List<Integer> states = new ArrayList<Integer>();
		AuthReceiver.AuthReceiverStateHandler handler = new AuthReceiver.AuthReceiverStateHandler() {
			public void onStateChange(int state) {
				states.add(state);
			}

			public void onBeginAuthNetwork() {
				states.add(0);
			}

			public void onFinishAuthNetwork() {
				states.add(-1);
			}
		};
		AuthReceiver receiver = null;
		// When several AuthReceivers match, the last one found is used.
		for (BroadcastReceiver registered : shadowOf(app).getReceiversForIntent(change)) {
			if (registered instanceof AuthReceiver) {
				receiver = (AuthReceiver) registered;
			}
		}
		receiver.setAuthStateChangeHandler(handler);
		wifi(false, "zhbitNet-test");
		app.sendBroadcast(change);
		// Broadcasts are delivered on the main looper, so it is idled after each send.
		shadowOf(Looper.getMainLooper()).idle();
		wifi(true, "ChinaUnicom");
		app.sendBroadcast(change);
		shadowOf(Looper.getMainLooper()).idle();
		wifi(true, "zhbitNet-test");
		receiver.checkState(app);
		assertEquals(Arrays.asList(AuthReceiver.WIFI_UNOPENED, AuthReceiver.SSID_INCONSISTENT, 0, AuthReceiver.AUTH_READY, -1), states);
	}

	/** Clicks "点击这里" and types the ICCID into the dialog it opens. */
	private static void iccid(Activity activity, String iccid) {
		click(activity, "点击这里");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_user)).setText(iccid);
		press(dialog, "确定");
	}

	/** A failed request ends the login: the failure toast shows and the loading dialog closes. */
	private static void waitForLoginFailure() {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The loading dialog is the latest dialog, so its closing marks the end of the
				// failed request.
				return ShadowToast.showedToast("登陆失败， 请检查手机设置") && !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	/** Clicks the link button and fills the account dialog it opens. */
	private static void account(Activity activity, String user, String password) {
		click(activity, "链接网络");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_user)).setText(user);
		((EditText) dialog.findViewById(R.id.edit_psd)).setText(password);
		press(dialog, "确定");
	}

	/** Turns WiFi on or off and sets the SSID the phone is connected to. */
	static void wifi(boolean on, String ssid) {
		Application app = RuntimeEnvironment.getApplication();
		// The network info decides whether WiFi counts as connected; the WifiInfo carries the SSID
		// the screens compare with their hotspot.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
	}

	static void press(Dialog dialog, String text) {
		find(dialog.getWindow().getDecorView(), text).performClick();
		// Idling after the click runs the dialog's handler before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the activity, or the latest dialog when null, shows the text. */
	static void waitForText(final Activity screen, final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A null screen means the latest dialog, where server errors are shown.
				View root = screen != null ? screen.getWindow().getDecorView()
						: ShadowDialog.getLatestDialog().getWindow().getDecorView();
				return texts(root).contains(text);
			}
		});
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> online() {
		try {
			Field field = server.getClass().getDeclaredField("online");
			field.setAccessible(true);
			synchronized (server) {
				return new java.util.HashMap<String, String>((Map<String, String>) field.get(server));
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
