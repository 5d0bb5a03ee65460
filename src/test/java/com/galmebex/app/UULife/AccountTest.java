/*
 * Drives each account flow through the app's activities under Robolectric: signing up, logging in
 * by phone and by student number, recovering and changing the password, changing the phone number
 * and logging out. Each test types input, clicks labeled buttons and asserts on toast text, dialog
 * buttons, saved preferences and which activity starts next, so the strings here must match the
 * app's exactly. Verification codes are read with server.lastCode for a phone number, and waitFor
 * is given a condition to wait on. The private helpers at the end share the log-in, settings and
 * dialog steps.
 */
package com.galmebex.app.UULife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmebex.app.UULife.activity.HomeUIActivity;
import com.galmebex.app.UULife.activity.LoadingActivity;
import com.galmebex.app.UULife.activity.PhoneLoginActivity;
import com.galmebex.app.UULife.activity.UUlifeLoginActivity;
import com.galmebex.app.UULife.activity.WelcomeActivity;
import com.galmebex.app.UULife.activity.findpsd.FindPassWordActivity;
import com.galmebex.app.UULife.activity.findpsd.FindTestNumberActivity;
import com.galmebex.app.UULife.activity.findpsd.ReSetPassWordDoneActivity;
import com.galmebex.app.UULife.activity.findpsd.ReSetPasswordActivity;
import com.galmebex.app.UULife.activity.homewifi.RequirePaymentAcitivity;
import com.galmebex.app.UULife.activity.register.AuthenticateActivity;
import com.galmebex.app.UULife.activity.register.BundingActivity;
import com.galmebex.app.UULife.activity.register.RegisterDoneActivity;
import com.galmebex.app.UULife.activity.register.SetPasswordActivity;
import com.galmebex.app.UULife.activity.register.TestNumberActivity;
import com.galmebex.app.UULife.activity.systemsetting.ChangePSDActivity;
import com.galmebex.app.UULife.activity.systemsetting.ChangePhoneActivity;
import com.galmebex.app.UULife.activity.systemsetting.ChangePhoneTestActivity;
import com.galmebex.app.UULife.activity.systemsetting.SettingActivity;
import com.galmebex.app.UULife.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The account jobs, each through the app's own screens against the stand-in server. */
public class AccountTest extends Host {

	/**
	 * Covers the whole sign-up: number format, an already registered number, the resend timer,
	 * code checks, the student check, password length, and finally logging in with the new account
	 * and checking the saved profession.
	 */
	@Test
	public void register() throws Exception {
		launch();
		click(next(UUlifeLoginActivity.class), "注册");
		BundingActivity bunding = next(BundingActivity.class);
		// Seven digits fail the 11-digit check.
		type(bunding, R.id.ed_bunding, "1390000");
		click(bunding, "下一步");
		saw("请输入正确的11位手机号码");
		type(bunding, R.id.ed_bunding, "13800000001");
		click(bunding, "下一步");
		// The toast is expected only after the confirmation dialog is accepted.
		answer("确定");
		saw("该手机号已注册");
		type(bunding, R.id.ed_bunding, "13900000009");
		click(bunding, "下一步");
		answer("确定");
		TestNumberActivity test = next(TestNumberActivity.class);
		// The first code is kept to notice when the resend replaces it and to try it later as an
		// outdated code.
		final String first = server.lastCode("13900000009");
		TextView resend = test.findViewById(R.id.bt_resendtest);
		assertEquals("60秒 后重新点击获取验证码", resend.getText().toString());
		assertFalse(resend.isEnabled());
		// Advancing the main looper's clock by 30 seconds moves the countdown from 60 to 30
		// without real waiting; another 30 ends it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("30秒 后重新点击获取验证码", resend.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("重新发送", resend.getText().toString());
		assertTrue(resend.isEnabled());
		click(test, "重新发送");
		// The test waits until the latest code for the number differs from the first one.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !first.equals(server.lastCode("13900000009"));
			}
		});
		type(test, R.id.ed_testnum, "123");
		click(test, "下一步");
		saw("请输入正确位数的验证码");
		// After the resend, the first code must be refused.
		type(test, R.id.ed_testnum, first);
		click(test, "下一步");
		saw("验证码错误");
		type(test, R.id.ed_testnum, server.lastCode("13900000009"));
		click(test, "下一步");
		AuthenticateActivity auth = next(AuthenticateActivity.class);
		// The not-a-student path goes straight to password setting; that screen is closed to
		// return and try the student path.
		click(auth, "我不是学生");
		next(SetPasswordActivity.class).finish();
		type(auth, R.id.ed_studentid, "04120003");
		type(auth, R.id.ed_people, "440402199604040044");
		// An ID number that does not match the student number is refused before the matching one
		// is accepted.
		click(auth, "认证");
		saw("学号与身份证号不匹配");
		type(auth, R.id.ed_people, "440402199603030033");
		click(auth, "认证");
		SetPasswordActivity set = next(SetPasswordActivity.class);
		// Five and nine characters lie just outside the 6-8 range.
		for (String bad : new String[] {"12345", "123456789"}) {
			type(set, R.id.ed_setpassword, bad);
			click(set, "完成");
			saw("请输入6-8位数的密码");
		}
		type(set, R.id.ed_setpassword, "abc123");
		click(set, "完成");
		click(next(RegisterDoneActivity.class), "进入首页");
		logInAgain(next(HomeUIActivity.class), "13900000009", "abc123");
		assertEquals("网络工程", PreferenceUtils.getString(set, "ProfessionName"));
	}

	/**
	 * Checks three refusals in order, then a good login, which opens home followed by the payment
	 * screen and saves the profile fields.
	 */
	@Test
	public void logInByPhone() throws Exception {
		PhoneLoginActivity login = logInScreen();
		// Each row is phone, password and expected toast: ten digits, five characters, then a
		// wrong password.
		String[][] refused = {{"1380000000", "123456", "请输入正确的11位手机号"}, {"13800000001", "12345", "请输入6-8位密码"},
				{"13800000001", "654321", "账号或密码错误"}};
		for (String[] c : refused) {
			type(login, R.id.tv_phone_num, c[0]);
			type(login, R.id.tv_mPhone_psd, c[1]);
			click(login, "登录");
			saw(c[2]);
		}
		type(login, R.id.tv_phone_num, "13800000003");
		type(login, R.id.tv_mPhone_psd, "111111");
		click(login, "登录");
		next(HomeUIActivity.class);
		next(RequirePaymentAcitivity.class);
		assertEquals("新同学", PreferenceUtils.getString(login, "NickName"));
		assertEquals("13800000003", PreferenceUtils.getString(login, "MobilePhone"));
		// The login screen finishes itself after a successful login.
		assertTrue(login.isFinishing());
	}

	/**
	 * Also checks the link back to phone login and the forgot-password link before logging in by
	 * student number.
	 */
	@Test
	public void logInByStudentNumber() throws Exception {
		PhoneLoginActivity phone = logInScreen();
		click(phone, "学号登录");
		LoadingActivity login = next(LoadingActivity.class);
		View link = login.findViewById(R.id.tv_phone_login_link);
		assertEquals("手机号登录", ((TextView) link).getText().toString());
		link.performClick();
		click(next(PhoneLoginActivity.class), "学号登录");
		login = next(LoadingActivity.class);
		click(login, "忘记密码");
		next(FindPassWordActivity.class);
		type(login, R.id.ed_mstudentNm, "04120001");
		type(login, R.id.ed_mpassword, "12345");
		click(login, "登录");
		saw("请输入6-8位密码");
		type(login, R.id.ed_mpassword, "654321");
		click(login, "登录");
		saw("账号或密码错误");
		type(login, R.id.ed_mpassword, "123456");
		click(login, "登录");
		next(HomeUIActivity.class);
		assertEquals("小优", PreferenceUtils.getString(login, "NickName"));
		assertEquals("软件工程", PreferenceUtils.getString(login, "ProfessionName"));
		// Nothing starts after home, unlike the phone account that goes on to the payment screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void recoverPassword() throws Exception {
		click(logInScreen(), "忘记密码");
		FindPassWordActivity find = next(FindPassWordActivity.class);
		// Ten digits starting with 2 fail the format check.
		type(find, R.id.et_find_phonenum, "2380000000");
		click(find, "下一步");
		saw("请输入正确的11位手机号码");
		type(find, R.id.et_find_phonenum, "13800000002");
		click(find, "下一步");
		answer("确定");
		FindTestNumberActivity test = next(FindTestNumberActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.lastCode("13800000002") != null;
			}
		});
		String code = server.lastCode("13800000002");
		type(test, R.id.ed_find_cellphone, "12345");
		click(test, "下一步");
		saw("请输入正确位数的验证码");
		// Picks a six-digit code that cannot equal the real one.
		type(test, R.id.ed_find_cellphone, code.equals("000000") ? "111111" : "000000");
		click(test, "下一步");
		saw("验证码错误");
		type(test, R.id.ed_find_cellphone, code);
		click(test, "下一步");
		ReSetPasswordActivity reset = next(ReSetPasswordActivity.class);
		type(reset, R.id.ed_reinputpassword, "12345");
		click(reset, "确定");
		saw("请输入6-8位数的密码，注意区分大小写");
		type(reset, R.id.ed_reinputpassword, "new456");
		click(reset, "确定");
		click(next(ReSetPassWordDoneActivity.class), "去登录");
		LoadingActivity login = next(LoadingActivity.class);
		type(login, R.id.ed_mstudentNm, "04120002");
		type(login, R.id.ed_mpassword, "654321");
		// Another password is refused and new456 accepted, which shows the reset took effect.
		click(login, "登录");
		saw("账号或密码错误");
		type(login, R.id.ed_mpassword, "new456");
		click(login, "登录");
		next(HomeUIActivity.class);
	}

	@Test
	public void changePassword() throws Exception {
		click(settings(logIn("13800000001", "123456")), "修改密码");
		ChangePSDActivity change = next(ChangePSDActivity.class);
		// Each row is old password, new password and expected toast; empty fields are checked
		// before lengths.
		String[][] refused = {{"", "abc123", "密码输入不能为空"}, {"123456", "", "密码输入不能为空"},
				{"123456", "12345", "请设置6-8位的密码"}, {"123456", "123456789", "请设置6-8位的密码"}};
		for (String[] c : refused) {
			type(change, R.id.old_pass, c[0]);
			type(change, R.id.new_pass, c[1]);
			click(change, "完成");
			saw(c[2]);
		}
		// A wrong old password passes the local checks and is refused only after confirming.
		type(change, R.id.old_pass, "000000");
		type(change, R.id.new_pass, "abc123");
		click(change, "完成");
		answer("确定");
		saw("原密码错误");
		// Only the old field is retyped; the new field still holds abc123.
		type(change, R.id.old_pass, "123456");
		click(change, "完成");
		answer("确定");
		saw("修改密码成功，请使用新的密码登陆");
		// After success the app returns to the welcome screen, and the old password no longer
		// works.
		next(WelcomeActivity.class);
		click(next(UUlifeLoginActivity.class), "登录");
		PhoneLoginActivity login = next(PhoneLoginActivity.class);
		type(login, R.id.tv_phone_num, "13800000001");
		type(login, R.id.tv_mPhone_psd, "123456");
		click(login, "登录");
		saw("账号或密码错误");
		type(login, R.id.tv_mPhone_psd, "abc123");
		click(login, "登录");
		next(HomeUIActivity.class);
	}

	@Test
	public void changePhone() throws Exception {
		HomeUIActivity home = logIn("13800000001", "123456");
		click(settings(home), "更换手机");
		ChangePhoneActivity change = next(ChangePhoneActivity.class);
		type(change, R.id.et_newphone, "1390000000");
		click(change, "下一步");
		saw("请输入正确的11位手机号码");
		type(change, R.id.et_newphone, "13800000002");
		click(change, "下一步");
		answer("好");
		saw("该手机号已注册");
		type(change, R.id.et_newphone, "13900000007");
		click(change, "下一步");
		answer("好");
		ChangePhoneTestActivity test = next(ChangePhoneTestActivity.class);
		// The verify screen shows the new number.
		assertTrue(texts(test.getWindow().getDecorView()).contains("13900000007"));
		click(test, "完成");
		saw("验证码不能为空");
		type(test, R.id.et_code, "12345");
		click(test, "完成");
		saw("验证码能小于6位数");
		type(test, R.id.et_code, server.lastCode("13900000007"));
		click(test, "完成");
		answer("好");
		saw("手机号修改成功");
		assertTrue(test.isFinishing());
		// Logging in with the new number and the unchanged password shows the number moved on the
		// account.
		logInAgain(home, "13900000007", "123456");
	}

	@Test
	public void logOut() throws Exception {
		// After logging out, relaunching starts from the first login screen again.
		click(settings(logIn("13800000001", "123456")), "退出登录");
		LoadingActivity login = next(LoadingActivity.class);
		saw("已退出登录");
		assertTrue(texts(login.getWindow().getDecorView()).contains("学号登录"));
		launch();
		next(UUlifeLoginActivity.class);
	}

	/** Start screen -> phone login. */
	private static PhoneLoginActivity logInScreen() throws Exception {
		launch();
		click(next(UUlifeLoginActivity.class), "登录");
		return next(PhoneLoginActivity.class);
	}

	/** The 系统设置 row of the 我的 tab. */
	private static SettingActivity settings(HomeUIActivity home) {
		click(home, "我的");
		// The row's text is asserted before clicking, so a changed id fails here instead of
		// opening the wrong screen.
		View row = home.findViewById(R.id.rl_sytemsetting);
		assertTrue(texts(row).contains("系统设置"));
		row.performClick();
		return next(SettingActivity.class);
	}

	/** Logs out from the settings, then logs in by phone from the login screen that follows. */
	private static void logInAgain(HomeUIActivity home, String phone, String password) {
		click(settings(home), "退出登录");
		// Logging out lands on the student-number screen; its link switches to phone login.
		next(LoadingActivity.class).findViewById(R.id.tv_phone_login_link).performClick();
		PhoneLoginActivity login = next(PhoneLoginActivity.class);
		type(login, R.id.tv_phone_num, phone);
		type(login, R.id.tv_mPhone_psd, password);
		click(login, "登录");
		next(HomeUIActivity.class);
	}

	/** Waits for the toast, then forgets it. */
	private static void saw(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Resetting keeps a later identical message from matching the old toast, as when the
		// password loop expects the same text twice.
		ShadowToast.reset();
	}

	/** Clicks the button of the dialog on screen. */
	private static void answer(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Tries the positive button, then the negative one, and fails if neither has the label.
		for (int id : new int[] {R.id.alert_pos, R.id.alert_neg}) {
			TextView button = dialog.findViewById(id);
			if (text.equals(button.getText().toString())) {
				button.performClick();
				// Idling the main looper runs whatever the click posted before the next step
				// checks the screen.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no button " + text);
	}
}
