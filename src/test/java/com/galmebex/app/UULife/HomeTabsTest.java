/*
 * Checks, after logIn, the home and life tabs, the tab buttons and the double back to exit. It
 * also checks the web screens' addresses and session cookie, and that a volume key leaves screens
 * open. Web screens are read through their WebView's shadow: url gives the last loaded address,
 * and follow imitates an anchor tap so the app's WebViewClient decides. later advances the main
 * looper clock for timed behaviour, and pull sends a drag to the refreshable news list.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.UUlifeLoginActivity;
import com.galmebex.app.UULife.activity.homewifi.MuteWebActivity;
import com.galmebex.app.UULife.activity.homewifi.NewsWeb;
import com.galmebex.app.UULife.activity.homewifi.SchoolListWeb;
import com.galmebex.app.UULife.activity.homewifi.SchoolWifiActivity;
import com.galmebex.app.UULife.activity.homewifi.ScoreWebActivity;
import com.galmebex.app.UULife.activity.homewifi.SlideWeb;
import com.galmebex.app.UULife.activity.homewifi.UnicomWifiActivity;
import com.galmebex.app.UULife.activity.systemsetting.AboutUSActivity;
import com.galmebex.app.UULife.activity.systemsetting.Opinionactivity;
import com.galmebex.app.UULife.activity.systemsetting.SettingActivity;
import com.galmebex.app.UULife.model.ClientContext;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/** Home and life tabs: slides, news, school links, service grid and the web pages they open. */
public class HomeTabsTest extends Host {
	@Test
	public void homeTabShowsSlidesNewsAndSchoolLinks() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		ViewPager slides = home.findViewById(R.id.home_list_viewpager);
		PullToRefreshListView news = home.findViewById(R.id.news_listview);
		AdapterView<?> links = home.findViewById(R.id.schoolweb_grid);
		// All three adapters are set only after server replies, so the test polls for all of them
		// before reading any text.
		waitFor(() -> slides.getAdapter() != null && links.getAdapter() != null && news.getRefreshableView().getAdapter() != null);
		List<String> seen = texts(home.getWindow().getDecorView());
		assertTrue(seen.toString(), seen.containsAll(List.of("成绩查询", "课表", "校园缴费", "关于2016年清明节放假的通知", "校办  2016-03-03")));
		// two Type 0 slides that turn by themselves every 2 s
		assertEquals(2, slides.getAdapter().getCount());
		// From item 0, 2 s moves to item 1, and the next 2 s wraps back to 0 because there are
		// only two slides.
		later(2);
		assertEquals(1, slides.getCurrentItem());
		later(2);
		assertEquals(0, slides.getCurrentItem());
		// Clicks the first page view, whose web screen should load slide-home1.
		slides.getChildAt(0).performClick();
		assertEquals(page("slide-home1"), url(next(SlideWeb.class)));
		click(home, "关于2016年清明节放假的通知");
		assertEquals(page("news-3"), url(next(NewsWeb.class)));
		click(home, "课表");
		assertEquals(page("ext-timetable"), url(next(SchoolListWeb.class)));
		// a pull reloads the news and then ends
		ListAdapter before = news.getRefreshableView().getAdapter();
		pull(news);
		waitFor(() -> news.getRefreshableView().getAdapter() != before && !news.isRefreshing());
		assertTrue(texts(news).contains("图书馆延长开放时间"));
	}

	@Test
	public void radioButtonsSwitchTabsAndBackTwiceExits() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		ViewPager pager = home.findViewById(R.id.content_viewpager);
		// Buttons and expected pager indexes go in pairs; the order ends on the home button, so
		// back is pressed from the home tab.
		int[] buttons = {R.id.content_rb_beef, R.id.content_rb_life, R.id.content_rb_person, R.id.content_rb_home};
		int[] pages = {1, 2, 3, 0};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(pages[i], pager.getCurrentItem());
		}
		back(home);
		// The first back only shows this toast and leaves the activity running.
		assertEquals("点击两次返回退出程序", toast());
		assertFalse(home.isFinishing());
		SecurityManager keep = System.getSecurityManager();
		// This manager turns System.exit into a SecurityException that carries the status instead
		// of ending the test JVM. The empty checkPermission allows every other check, including
		// putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back(home);
			// Reached only if the second back returned without calling System.exit.
			throw new AssertionError("second back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally, so later tests run with the normal manager even if the
			// assertion fails.
			System.setSecurityManager(keep);
		}
	}

	@Test
	public void lifeTabShowsSlidesAndServiceGrid() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		home.findViewById(R.id.content_rb_life).performClick();
		ViewPager slides = home.findViewById(R.id.life_list_viewpager);
		AdapterView<?> grid = home.findViewById(R.id.webgride);
		waitFor(() -> slides.getAdapter() != null && grid.getAdapter() != null);
		assertEquals(2, slides.getAdapter().getCount());
		slides.getChildAt(0).performClick();
		assertEquals(page("slide-life1"), url(next(SlideWeb.class)));
		// assertEquals on the whole list checks the tiles' order and count, not just that they are
		// present.
		assertEquals(List.of("校园wifi", "联通wifi", "外卖", "快递"), texts(grid));
		click(home, "校园wifi");
		// Only the start intent is checked; the wifi screen itself is not built here.
		assertEquals(SchoolWifiActivity.class.getName(), started().getComponent().getClassName());
		click(home, "联通wifi");
		assertEquals(UnicomWifiActivity.class.getName(), started().getComponent().getClassName());
		click(home, "快递");
		assertEquals(page("life-express"), url(next(MuteWebActivity.class)));
	}

	@Test
	public void webPagesLoadTheirAddressWithSessionAndCloseOnLink() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		// The expected cookie is "SID=" plus the SessionID of the ClientContext stored at its
		// serializer path.
		String sid = "SID=" + ((ClientContext) Common.getInstance(new ClientContext().getSerializerPath(home))).getSessionID();
		String[] keys = {"slideurl", "newurl", "schoolurl", "fasturl"};
		Class<?>[] pages = {SlideWeb.class, NewsWeb.class, SchoolListWeb.class, MuteWebActivity.class};
		for (int i = 0; i < keys.length; i++) {
			// Each screen's preference key gets the same address, so the same expected URL holds
			// for all four.
			PreferenceUtils.setString(home, keys[i], page("news-1"));
			// Cookies are cleared first, so the cookie checked next must have been set by opening
			// this screen.
			CookieManager.getInstance().removeAllCookies(null);
			Activity web = open(pages[i].asSubclass(Activity.class));
			assertEquals(page("news-1"), url(web));
			assertEquals(sid, CookieManager.getInstance().getCookie(".portal.example"));
			// The close link must make the screen finish.
			follow(web, "navtive://close");
			assertTrue(pages[i].getSimpleName(), web.isFinishing());
		}
		home.findViewById(R.id.content_rb_person).performClick();
		click(home, "系统设置");
		click(next(SettingActivity.class), "关于我们");
		// The About page is expected to load the address stored under AboutAddress.
		assertEquals(PreferenceUtils.getString(home, "AboutAddress"), url(next(AboutUSActivity.class)));
	}

	@Test
	public void volumeKeyLeavesScreensOpenAndBackStillLeaves() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		// SlideWeb reads its address from slideurl, so it is given one before it opens.
		PreferenceUtils.setString(home, "slideurl", page("news-1"));
		// ScoreWebActivity takes its address from the addres extra, so it is built with an intent
		// instead of open.
		Intent pay = new Intent(home, ScoreWebActivity.class).putExtra("addres", page("news-1"));
		Activity[] screens = {open(UUlifeLoginActivity.class), open(SchoolWifiActivity.class), open(UnicomWifiActivity.class),
				Robolectric.buildActivity(ScoreWebActivity.class, pay).setup().get(), open(SlideWeb.class), open(Opinionactivity.class)};
		for (Activity screen : screens) {
			// The latest dialog is recorded first, so the check after the volume key shows that no
			// new dialog appeared.
			Dialog shown = ShadowDialog.getLatestDialog();
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertFalse(screen.getLocalClassName(), screen.isFinishing());
			assertSame(shown, ShadowDialog.getLatestDialog());
			back(screen);
			// Back must either finish the screen or show a dialog newer than the one recorded.
			assertTrue(screen.isFinishing() || ShadowDialog.getLatestDialog() != shown);
		}
	}

	private static String page(String name) {
		return server.base() + "/page/" + name;
	}

	private static void later(int seconds) {
		// idleFor advances the main looper clock and runs any posted work that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static Intent started() {
		// Unlike next, this does not wait or build the activity; it fails at once if no start was
		// recorded.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	private static WebView webView(Activity activity) {
		return firstWebView(activity.getWindow().getDecorView());
	}

	/**
	 * Depth-first search in child order that returns the first WebView found, or null if the tree
	 * holds none.
	 */
	private static WebView firstWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = firstWebView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String url(Activity activity) {
		return shadowOf(webView(activity)).getLastLoadedUrl();
	}

	/** Follows a link on the page as the WebView would: a hit on an anchor, then the client is asked. */
	private static void follow(Activity activity, String link) {
		WebView web = webView(activity);
		ShadowWebView shadow = shadowOf(web);
		shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
		// If the client does not take the link, it is loaded into the WebView as a browser would.
		if (!shadow.getWebViewClient().shouldOverrideUrlLoading(web, link)) {
			web.loadUrl(link);
		}
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pull(View list) {
		// All events share one timestamp. Moves run from y 120 in 40 px steps, 20 of them ending
		// at 880, then the finger lifts at 900.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 900; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
		// One second of looper time lets the release start the refresh.
		later(1);
	}

	private static void back(Activity activity) {
		// Both down and up are sent, so the app sees a full key press whichever event it handles;
		// idling then runs what the press posted.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
