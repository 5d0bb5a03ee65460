/*
 * Follows two routes into screens beyond the home tabs, driven through the Host helpers. In one,
 * account 13800000003 logs in, lands on RequirePaymentAcitivity and goes through the pay web page
 * to the order screen Helllo. In the other, a HomeUIActivity started with a launchBundle extra
 * opens BeefDetailActivity. Each step waits for the next activity the app starts.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.homewifi.RequirePaymentAcitivity;
import com.galmebex.app.UULife.activity.homewifi.ScoreWebActivity;
import com.galmebex.app.UULife.activity.usersetiing.Helllo;
import com.galmebex.app.UULife.beef_detail.BeefDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeEntryTest extends Host {
	@Test
	public void loginThatRequiresPaymentShowsTheOrderFromThePayPage() throws Exception {
		logIn("13800000003", "111111");
		RequirePaymentAcitivity notice = next(RequirePaymentAcitivity.class);
		click(notice, "去缴费");
		ScoreWebActivity pay = next(ScoreWebActivity.class);
		WebView web = pay.findViewById(R.id.web_view);
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.base() + "/api/PayPage", page);

		// The shadow WebView does not render the page, so its HTML is fetched directly; the \A
		// delimiter makes Scanner return the whole stream as one token.
		InputStream in = new URL(page).openStream();
		Matcher link = Pattern.compile("href=\"(navtive://payment[^\"]*)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		assertTrue(link.find());
		// The hit-test result is set before the client is asked, as it would be for a tap on an
		// anchor.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link.group(1)));
		// true means the client handled the link itself, and that is expected to start Helllo.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
		Helllo order = next(Helllo.class);
		List<String> seen = texts(order.getWindow().getDecorView());
		assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("校园网包月", "20.00", "UU201603010001")));
	}

	@Test
	public void launchBundleOpensTheTopic() throws Exception {
		logIn("13800000001", "123456");
		Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeUIActivity.class).putExtra("launchBundle", "t1");
		Robolectric.buildActivity(HomeUIActivity.class, push).setup();
		final BeefDetailActivity detail = next(BeefDetailActivity.class);
		// The topic text arrives after a server reply, so the test polls until it appears.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(detail.getWindow().getDecorView()).contains("开学第一天，大家好！");
			}
		});
	}
}
