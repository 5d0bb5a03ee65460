/*
 * Robolectric tests that log in as the first seeded account, open the 我的 tab and drive its profile
 * and system-setting screens against the server held by Host. Each test builds its path from the
 * private helpers: meTab logs in and selects the tab, userSetting or systemSetting open a settings
 * screen, and openFrom clicks a label and takes the next started activity. Edits are checked by
 * the toast text, by what the settings screen shows after it is loaded again, and in some tests by
 * shared preferences or server fields read by reflection. ApiService.APP_HOST is a static that one
 * test points at a failing path to reach the error branch.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.systemsetting.AboutUSActivity;
import com.galmebex.app.UULife.activity.systemsetting.Opinionactivity;
import com.galmebex.app.UULife.activity.systemsetting.SettingActivity;
import com.galmebex.app.UULife.activity.usersetiing.MiddleSchoolActivity;
import com.galmebex.app.UULife.activity.usersetiing.QRCodeActivity;
import com.galmebex.app.UULife.activity.usersetiing.SignActivity;
import com.galmebex.app.UULife.activity.usersetiing.UpdateSchoolActivity;
import com.galmebex.app.UULife.activity.usersetiing.UserNameActivity;
import com.galmebex.app.UULife.activity.usersetiing.UserSettingActivity;
import com.galmebex.app.UULife.activity.usersetiing.UserTagActivity;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The 我的 tab, 个人设置 and 系统设置 of account 13800000001 (小优). */
public class PersonSettingTest extends Host {
	/**
	 * Used to pause and resume activities by hand, because the tests keep a screen alive under the
	 * one opened on top of it and need its resume path to run.
	 */
	private static final Instrumentation INSTR = InstrumentationRegistry.getInstrumentation();

	/**
	 * Checks the profile header and the avatar, that both settings entries open, and that a
	 * nickname saved in UserNameActivity replaces the old one on the tab once home is resumed.
	 */
	@Test
	public void meTabShowsLoginProfileOpensBothSettingsAndShowsNewNickname() throws Exception {
		final HomeUIActivity home = meTab();
		final View tab = home.findViewById(R.id.content_viewpager);
		assertTrue(texts(tab).containsAll(Arrays.asList("小优", "北京理工大学珠海学院", "计算机学院", "软件工程", "2014级")));
		// The avatar arrives asynchronously through the image loader, so the check polls until the
		// view holds the cached bitmap for that url.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shows(home.findViewById(R.id.touxiang), server.base() + "/img/avatar1.png");
			}
		});
		// Opening 系统设置 only proves that this entry starts SettingActivity; the test goes on from
		// home to open 个人设置.
		click(home, "系统设置");
		next(SettingActivity.class);
		click(home, "个人设置");
		// Pausing home now is what lets the later resume call run its resume path, which refreshes
		// the nickname on the tab.
		INSTR.callActivityOnPause(home);
		UserSettingActivity setting = loaded(next(UserSettingActivity.class));
		click(setting, "小优");
		UserNameActivity name = next(UserNameActivity.class);
		type(name, R.id.et_username, "新名字");
		click(name, "完成");
		waitFor(toastIs("修改昵称成功"));
		// Saving returns to the settings screen, so the next started activity must be
		// UserSettingActivity.
		next(UserSettingActivity.class);
		INSTR.callActivityOnResume(home);
		// Idling runs whatever the resume posted before the tab's texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(tab).contains("新名字"));
		assertFalse(texts(tab).contains("小优"));
	}

	/**
	 * The hint carries the current nickname; a lone space and a six-character name both get the
	 * length toast, while exactly five characters is accepted and also written to the NickName
	 * preference.
	 */
	@Test
	public void nicknameTakesOneToFiveCharacters() throws Exception {
		UserNameActivity name = openFrom(userSetting(), "小优", UserNameActivity.class);
		assertEquals("小优", ((EditText) name.findViewById(R.id.et_username)).getHint().toString());
		for (String bad : new String[]{" ", "六个字的昵称"}) {
			// Clearing the toast record on each attempt keeps the assertion from passing on the
			// toast left by the previous attempt.
			ShadowToast.reset();
			type(name, R.id.et_username, bad);
			click(name, "完成");
			assertEquals("请输入1-5位的用户昵称", toast());
		}
		type(name, R.id.et_username, "五个字昵称");
		click(name, "完成");
		waitFor(toastIs("修改昵称成功"));
		assertTrue(texts(loaded(next(UserSettingActivity.class)).getWindow().getDecorView()).contains("五个字昵称"));
		assertEquals("五个字昵称", PreferenceUtils.getString(name, "NickName"));
	}

	/**
	 * The field is prefilled with the current signature; two spaces count as empty, so the input
	 * is trimmed before the emptiness check.
	 */
	@Test
	public void signatureRefusesEmptyAndSaves() throws Exception {
		SignActivity sign = openFrom(userSetting(), "好好学习", SignActivity.class);
		assertEquals("好好学习", ((EditText) sign.findViewById(R.id.et_sign)).getText().toString());
		type(sign, R.id.et_sign, "  ");
		click(sign, "完成");
		assertEquals("请填写个性签名内容", toast());
		type(sign, R.id.et_sign, "天天开心");
		click(sign, "完成");
		waitFor(toastIs("修改个性签名成功"));
		assertTrue(texts(loaded(next(UserSettingActivity.class)).getWindow().getDecorView()).contains("天天开心"));
	}

	/**
	 * The seeded account starts with two own tags and twelve hot tags. An owned hot tag, a typed
	 * owned tag and an eleven-character tag are all refused; a removed tag leaves the list, new
	 * ones append in the order added, and the saved list comes back on reopening.
	 */
	@Test
	public void tagsAddFromHotAndTypedRefuseDuplicatesAndLengthRemoveAndSave() throws Exception {
		UserSettingActivity setting = userSetting();
		final UserTagActivity tags = openFrom(setting, "标签", UserTagActivity.class);
		// Both flow layouts fill from a request, so the test waits until the counts match the
		// seed: 12 hot tags and 2 own tags.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(tags.findViewById(R.id.hot_flowlayout)).size() == 12
						&& texts(tags.findViewById(R.id.my_flowlayout)).size() == 2;
			}
		});
		assertEquals(Arrays.asList("篮球  X", "摄影  X"), texts(tags.findViewById(R.id.my_flowlayout)));
		click(tags, "篮球");
		assertEquals("请不要添加重复的标签", toast());
		// Adding 旅行 from the hot list gives no toast; it is checked in the final list.
		click(tags, "旅行");
		type(tags, R.id.et_tag, "摄影");
		click(tags, "添加");
		assertEquals("请不要输入重复的标签", toast());
		// Eleven characters, one over the limit the toast names.
		type(tags, R.id.et_tag, "一二三四五六七八九十一");
		click(tags, "添加");
		assertEquals("请输入0--10个字符", toast());
		type(tags, R.id.et_tag, "爬山");
		click(tags, "添加");
		// Own tags carry a two-space X suffix and clicking one removes it, so 篮球 摄影 旅行 爬山 becomes
		// 摄影 旅行 爬山.
		click(tags, "篮球  X");
		assertEquals(Arrays.asList("摄影  X", "旅行  X", "爬山  X"), texts(tags.findViewById(R.id.my_flowlayout)));
		click(tags, "完成");
		waitFor(toastIs("修改成功"));
		// Reopening proves the list was saved and is returned in the same order.
		final UserTagActivity again = openFrom(setting, "标签", UserTagActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(again.findViewById(R.id.my_flowlayout)).equals(Arrays.asList("摄影  X", "旅行  X", "爬山  X"));
			}
		});
		// With APP_HOST on a failing path the tag load fails; the screen must toast and finish
		// itself.
		ApiService.APP_HOST = server.base() + "/gone";
		final UserTagActivity offline = openFrom(setting, "标签", UserTagActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("加载失败，请检查网络") && offline.isFinishing();
			}
		});
	}

	/**
	 * The QR card repeats the profile texts and loads its image through the image loader, polled
	 * the same way as the avatar.
	 */
	@Test
	public void qrCardShowsProfileAndQrImage() throws Exception {
		final QRCodeActivity qr = openFrom(userSetting(), "二维码名片", QRCodeActivity.class);
		assertTrue(texts(qr.getWindow().getDecorView()).containsAll(Arrays.asList("小优", "北京理工大学珠海学院", "计算机学院", "软件工程", "2014级")));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shows(qr.findViewById(R.id.iv_qr_qrcode), server.base() + "/img/qr_a1.png");
			}
		});
	}

	/**
	 * The test reads and long-presses the school row from the window's views, so the screen height
	 * must leave room for it.
	 */
	@Test
	@Config(qualifiers = "h640dp") // the record list sits under six rows
	public void schoolRecordEditsWithYearPickerAndDeletesOnLongPress() throws Exception {
		UserSettingActivity setting = userSetting();
		// A record shows its year range, a comma and its class as one string.
		assertTrue(texts(setting.getWindow().getDecorView()).contains("2011-2014,高三(5)班"));
		UpdateSchoolActivity school = openFrom(setting, "珠海市第一中学", UpdateSchoolActivity.class);
		assertEquals("2011-2014", ((TextView) school.findViewById(R.id.tv_deta)).getText().toString());
		// Two characters, below the 4-20 range the toast states, so it is refused at once.
		type(school, R.id.ed_school, "一中");
		click(school, "保存");
		assertEquals("请设置您的学校名称（4-20个字）和在校时间", toast());
		// Four spaces pass the local length check; the refusal arrives later, hence waitFor, and
		// the screen stays open.
		type(school, R.id.ed_school, "    ");
		click(school, "保存");
		waitFor(toastIs("学校名称或年份格式错误"));
		assertFalse(school.isFinishing());
		type(school, R.id.ed_school, "珠海市第二中学");
		// The picker is confirmed before 保存, and the range it writes to tv_deta is what gets
		// saved.
		pickYears(school, 2012, 2015);
		assertEquals("2012-2015", ((TextView) school.findViewById(R.id.tv_deta)).getText().toString());
		click(school, "保存");
		waitFor(toastIs("提交成功"));
		assertTrue(school.isFinishing());
		// reload clears the name field first, so returning from it proves the screen fetched its
		// data again.
		reload(setting);
		assertTrue(texts(setting.getWindow().getDecorView()).containsAll(Arrays.asList("珠海市第二中学", "2012-2015,高三(5)班")));
		// The long press belongs to the row, the parent of the text view holding the school name.
		View row = (View) find(setting.getWindow().getDecorView(), "珠海市第二中学").getParent();
		row.performLongClick();
		// The delete option is in a popup window, not a dialog, so it is taken from the
		// application's latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		click(popup, "删除");
		waitFor(toastIs("删除成功"));
		reload(setting);
		assertFalse(texts(setting.getWindow().getDecorView()).contains("珠海市第二中学"));
	}

	/**
	 * Confirming the picker already writes the range to the middleschool preference; 保存 then
	 * appends 高中 to it and stores the name under middleschoolname.
	 */
	@Test
	public void middleSchoolPicksYearsAndSavesToPrefs() throws Exception {
		MiddleSchoolActivity middle = openFrom(userSetting(), "中学", MiddleSchoolActivity.class);
		type(middle, R.id.ed_school, "珠海市第一中学");
		pickYears(middle, 2011, 2014);
		assertEquals("2011-2014", ((TextView) middle.findViewById(R.id.tv_deta)).getText().toString());
		assertEquals("2011-2014", PreferenceUtils.getString(middle, "middleschool"));
		click(middle, "保存");
		assertEquals("2011-2014高中", PreferenceUtils.getString(middle, "middleschool"));
		assertEquals("珠海市第一中学", PreferenceUtils.getString(middle, "middleschoolname"));
	}

	/**
	 * Five and 101 characters both fall outside 6-100. Leaving with unsent text asks first and
	 * cancelling keeps the screen; a successful send finishes it and the server records the text
	 * after the sender id.
	 */
	@Test
	public void feedbackTakesSixToHundredCharactersAndAsksBeforeLeavingUnsent() throws Exception {
		Opinionactivity opinion = openFrom(systemSetting(), "意见反馈", Opinionactivity.class);
		// Builds 101 copies of 长, one over the limit.
		for (String bad : new String[]{"五个字太短", new String(new char[101]).replace('\0', '长')}) {
			ShadowToast.reset();
			type(opinion, R.id.et_opinion, bad);
			click(opinion, "完成");
			assertEquals("意见内容请输入6-100个字", toast());
		}
		type(opinion, R.id.et_opinion, "希望增加夜间模式");
		click(opinion, "〈");
		View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(ask).contains("您的反馈一键尚提交，请问是否不提交就退出？"));
		click(ask, "取消");
		assertFalse(opinion.isFinishing());
		click(opinion, "完成");
		waitFor(toastIs("提交成功，感谢您的宝贵建议和意见，我们将竭力为您提供更好的服务"));
		assertTrue(opinion.isFinishing());
		// The server's feedback list is private, so it is read by reflection; each entry is the
		// account id, a colon, a space and the text.
		Field feedback = server.getClass().getDeclaredField("feedback");
		feedback.setAccessible(true);
		assertEquals(Arrays.asList("a1: 希望增加夜间模式"), feedback.get(server));
	}

	/**
	 * The url comes from the server's init response, so it is compared with the server's base
	 * rather than a fixed host.
	 */
	@Test
	public void aboutUsLoadsTheAboutAddressFromInit() throws Exception {
		AboutUSActivity about = openFrom(systemSetting(), "关于我们", AboutUSActivity.class);
		assertEquals(server.base() + "/page/about",
				shadowOf((WebView) about.findViewById(R.id.about_web)).getLastLoadedUrl());
	}

	/**
	 * All tests in this class start here, directly or through userSetting and systemSetting.
	 */
	private static HomeUIActivity meTab() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		click(home, "我的");
		return home;
	}

	/**
	 * The settings screen fills its fields from a request, so it is handed back only after loaded
	 * has seen the name.
	 */
	private static UserSettingActivity userSetting() throws Exception {
		click(meTab(), "个人设置");
		return loaded(next(UserSettingActivity.class));
	}

	private static SettingActivity systemSetting() throws Exception {
		click(meTab(), "系统设置");
		return next(SettingActivity.class);
	}

	/**
	 * Waits until the name view has text, taken as the sign that the profile has been applied,
	 * then runs the main looper 100 ms more so later posted updates land too.
	 */
	private static UserSettingActivity loaded(final UserSettingActivity setting) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) setting.findViewById(R.id.tv_us_name)).length() > 0;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return setting;
	}

	/** Leaves the screen and comes back to it, as after a started screen finishes. */
	private static void reload(UserSettingActivity setting) {
		// The name is cleared between pause and resume so loaded cannot return on the old text; it
		// returns only once the resume fills the view again.
		INSTR.callActivityOnPause(setting);
		((TextView) setting.findViewById(R.id.tv_us_name)).setText("");
		INSTR.callActivityOnResume(setting);
		loaded(setting);
	}

	private static <T extends Activity> T openFrom(Activity from, String text, Class<T> cls) {
		click(from, text);
		return next(cls);
	}

	/** Opens the year-range picker through the 在校时间 row and confirms the years. */
	private static void pickYears(Activity activity, int from, int to) {
		// The values are set straight on the two NumberPickers instead of scrolling; confirming
		// with 确定 is what writes the range to tv_deta, as the tests assert afterwards.
		click(activity, "在校时间");
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((NumberPicker) picker.findViewById(R.id.year)).setValue(from);
		((NumberPicker) picker.findViewById(R.id.year2)).setValue(to);
		click(picker, "确定");
	}

	/**
	 * Compares with the latest toast only, so an earlier match no longer counts once another toast
	 * has shown.
	 */
	private static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** True once the image view shows the bitmap the image loader fetched from the url. */
	private static boolean shows(ImageView view, String url) {
		// The image loader keys its memory cache by the url followed by an underscore and more, so
		// a prefix match finds the entry; identity with the view's bitmap proves that this load is
		// the one on screen.
		Drawable d = view.getDrawable();
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.startsWith(url + "_") && d instanceof BitmapDrawable
					&& ((BitmapDrawable) d).getBitmap() == ImageLoader.getInstance().getMemoryCache().get(key)) {
				return true;
			}
		}
		// Also false while the view has no bitmap yet, so waitFor keeps polling.
		return false;
	}
}
