package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmebex.app.UULife.activity.UUlifeLoginActivity;
import com.galmebex.app.UULife.activity.WelcomeActivity;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WelcomeTest extends Host {
	@Test
	public void launcherAsksVersionAndInitThenOpensStartScreen() throws Exception {
		assertTrue(launch() instanceof WelcomeActivity);
		UUlifeLoginActivity start = next(UUlifeLoginActivity.class);
		assertEquals(server.base() + "/api", ApiService.APP_HOST);
		assertEquals(ApiService.APP_HOST, PreferenceUtils.getString(start, "APP_HOST"));
		assertTrue(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "AboutAddress").startsWith(server.base()));
		assertTrue(texts(start.getWindow().getDecorView()).contains("注册"));
	}
}
