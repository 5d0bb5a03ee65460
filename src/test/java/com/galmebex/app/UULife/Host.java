/*
 * Base class for the app tests. Before each test it makes sure one StandInServer is running,
 * resets it and points the app's static service addresses at its base. launch starts the
 * manifest's launcher, next waits for the activity the app started and builds it, click and type
 * act on views found by visible text or id, and texts and toast read what is shown. Every waiting
 * helper goes through waitFor, which idles the main looper between checks.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.PhoneLoginActivity;
import com.galmebex.app.UULife.activity.UUlifeLoginActivity;
import com.galmebex.app.UULife.activity.homewifi.ScoreWebActivity;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.stub.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the app under Robolectric against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * Static, so one server is shared by every test in the JVM and only its state is reset per
	 * test.
	 */
	protected static StandInServer server;

	@Before
	public void pointAtStandIn() {
		if (server == null) {
			server = StandInServer.start(0);
		}
		// reset runs before every test, including the first one after start.
		server.reset();
		String base = server.base();
		// These are static fields, so they are rewritten before each test rather than once.
		ApiService.BASE_HOST = base + "/api";
		ApiService.BASE_AUTH_HOST = base + "/auth/api";
		ApiService.SCHOOL_PORTAL = base + "/school/portal/pws";
		ApiService.UNICOM_PORTAL = base + "/unicom/portal/pws";
		ScoreWebActivity.PAY_ORDER_URL = base + "/pay/api/GetOrder";
		ApiService.APP_HOST = null;
	}

	/** Lets the main looper run until the condition holds (replies arrive on other threads). */
	protected static void waitFor(Callable<Boolean> condition) {
		// A 15 s deadline with 20 ms sleeps gives at most about 750 checks, fewer when idling the
		// looper takes time.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				// Boolean.TRUE.equals treats a null result as not yet.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// An exception thrown by the condition, or an interrupted sleep, becomes an
			// AssertionError that fails the test.
			throw new AssertionError(e);
		}
		// Reached only when the deadline passes without the condition holding.
		fail("timed out");
	}

	/** The next activity the app started, created and resumed as Android would. */
	protected static <T extends Activity> T next(final Class<T> cls) {
		// A one-element array lets the anonymous Callable hand back the intent it found.
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		// The intent was already taken from the queue, so a wrong class fails here rather than
		// being left for a later next.
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		// The app's own intent is used, so its extras reach the new activity.
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** The launcher activity the manifest declares, started as the home screen would. */
	protected static Activity launch() throws ClassNotFoundException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher class is loaded by name from the launch intent, so the test does not depend
		// on which activity that is.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the app and logs in by phone through the start and login screens. */
	protected static HomeUIActivity logIn(String phone, String password) throws Exception {
		launch();
		// The first 登录 is on the start screen and the second on the phone login screen.
		click(next(UUlifeLoginActivity.class), "登录");
		PhoneLoginActivity login = next(PhoneLoginActivity.class);
		type(login, R.id.tv_phone_num, phone);
		type(login, R.id.tv_mPhone_psd, password);
		click(login, "登录");
		return next(HomeUIActivity.class);
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Waits for the text to show, then clicks it, or the row or tile around it that takes the click. */
	protected static void click(Activity activity, String text) {
		click(activity.getWindow().getDecorView(), text);
	}

	protected static void click(final View root, final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find(root, text) != null;
			}
		});
		View view = find(root, text);
		// Walks up from the matching text view, itself included, to the first clickable view; if
		// none is clickable, the text view itself is clicked.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.isClickable()) {
				view = v;
				break;
			}
		}
		view.performClick();
		// Idling runs whatever the click handler posted before the caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String toast() {
		// Idling first lets a toast that has been posted but not yet shown become the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast() {
		// Any toast counts, including one shown earlier in the same test.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
	}

	/** The texts a user sees on the screen, in layout order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so blank labels do not appear in the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	protected static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only an exact match of the whole text counts.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are searched depth-first in layout order, so the first match in that
				// order is returned.
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
