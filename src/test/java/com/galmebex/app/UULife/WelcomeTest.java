/*
 * Launching the app runs the version and init requests, stores the returned host and page
 * addresses in preferences and lands on the login start screen, where back asks before exiting.
 * After a login the same launch goes straight to HomeUIActivity.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.UUlifeLoginActivity;
import com.galmebex.app.UULife.activity.WelcomeActivity;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeTest extends Host {
	@Test
	public void launcherAsksVersionAndInitThenOpensStartScreen() throws Exception {
		assertTrue(launch() instanceof WelcomeActivity);
		UUlifeLoginActivity start = next(UUlifeLoginActivity.class);
		// APP_HOST is replaced by the address the server returns, and the same value is kept under
		// the APP_HOST preference.
		assertEquals(server.base() + "/api", ApiService.APP_HOST);
		assertEquals(ApiService.APP_HOST, PreferenceUtils.getString(start, "APP_HOST"));
		// Each of the three page addresses points at the test server.
		for (String key : new String[] {"AboutAddress", "SchoolWifiguide", "Uniconguide"}) {
			assertTrue(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), key).startsWith(server.base()));
		}
		assertEquals("ChinaUnicom", PreferenceUtils.getString(start, "UnicomSSID"));
		assertFalse(PreferenceUtils.getString(start, "SchoolSSID").isEmpty());
		assertTrue(texts(start.getWindow().getDecorView()).contains("注册"));
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(texts(exit.getWindow().getDecorView()).contains("请问确认是要退出吗？"));
		// alert_neg dismisses the exit dialog without finishing.
		exit.findViewById(R.id.alert_neg).performClick();
		assertFalse(exit.isShowing());
		// A stored login changes what the launcher opens next.
		logIn("13800000001", "123456");
		launch();
		next(HomeUIActivity.class);
	}
}
