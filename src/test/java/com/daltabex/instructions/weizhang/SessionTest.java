/*
 * Checks the password and session flows through the screens and confirms each outcome on the
 * server itself: a reset or change is proven by logging in with the new password through post and
 * reading state, and logout by the server no longer linking the device to the user. setPassword is
 * shared by both password tests: it asks for a code, waits for step two, types the code the test
 * server recorded for that mobile, submits, waits for the page to close and then ends the
 * countdown. The countdown is a static field of PasswordActivity, so it is set to 60 before use
 * and forced to 0 afterwards. The last test moves the activity's private lastBackTime by
 * reflection instead of waiting two seconds.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.User;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 5-7: reset or change the password, log out, leave the app. */
public class SessionTest extends AppTestCase {

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() {
		signIn("13700000011", "secret1");
		// Clearing the stored user makes the login screen open signed out.
		DataUtils.clearUser();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.login_forget);
		PasswordActivity page = next(PasswordActivity.class);
		assertEquals("找回密码", text(page, R.id.page_title_text));
		type(page, R.id.edit_mobile, "13700000011");
		setPassword(page, "secret2");
		// State 1 from a login with the new password shows the server stored it.
		assertEquals(1, state(post("login", "mobile", "13700000011", "password", md5("secret2"))));
	}

	@Test
	public void passwordIsChangedFromTheUserPage() {
		signIn("13700000012", "secret1");
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		tap(user, R.id.menu_item_password);
		PasswordActivity page = next(PasswordActivity.class);
		assertEquals("修改密码", text(page, R.id.page_title_text));
		// The change-password page fills in the signed-in user's mobile number.
		assertEquals("13700000012", text(page, R.id.edit_mobile));
		setPassword(page, "secret2");
		assertEquals(1, state(post("login", "mobile", "13700000012", "password", md5("secret2"))));
	}

	@Test
	public void passwordPageChecksTheInputAndShowsTheServersErrors() {
		signIn("13700000013", "secret1");
		DataUtils.clearUser();
		Intent forgot = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class).putExtra("flag", 1);
		final PasswordActivity page = Robolectric.buildActivity(PasswordActivity.class, forgot).setup().get();
		// With no mobile number, asking for a code only shows a toast.
		tap(page, R.id.edit_gcode);
		assertEquals("请输入手机号", toast());
		// An unregistered number gets the server's error toast, and step two stays hidden.
		type(page, R.id.edit_mobile, "13700000014");
		tap(page, R.id.edit_gcode);
		waitFor(new Check() {
			public boolean ok() {
				return "该手机号未注册".equals(toast());
			}
		});
		assertEquals(View.GONE, page.findViewById(R.id.password_step_two).getVisibility());
		type(page, R.id.edit_mobile, "13700000013");
		tap(page, R.id.edit_gcode);
		waitForStepTwo(page);
		tap(page, R.id.edit_button);
		assertEquals("请输入验证码", toast());
		type(page, R.id.edit_vcode, "000000");
		// A five-character password is refused on the page, since at least six are needed; with
		// six characters the request reaches the server, which rejects the code 000000.
		type(page, R.id.edit_password, "12345");
		tap(page, R.id.edit_button);
		assertEquals("密码不能少于6位", toast());
		type(page, R.id.edit_password, "123456");
		tap(page, R.id.edit_button);
		waitFor(new Check() {
			public boolean ok() {
				return "验证码错误".equals(toast());
			}
		});
		assertFalse(page.isFinishing());
		endCountdown(page);
	}

	@Test
	public void logoutTellsTheServerClearsTheUserAndOpensLogin() {
		User me = signIn("13700000015", "secret1");
		// The activate call returns a device id in value; logging in with it links the device to
		// the user on the server.
		String device = JsonParser.parseString(post("activate", "type", "android")).getAsJsonObject().get("value").getAsString();
		post("login", "mobile", "13700000015", "password", md5("secret1"), "device", device);
		DataUtils.setDiver(DataUtils.PHOTO_ID, device);
		assertEquals(me.getPk(), AccountTest.deviceUser(device));
		// Clearing the activity list leaves only the activities this test opens in it.
		OverAllVariable.allactivity.clear();
		InsCateCommonActivity home = Robolectric.buildActivity(InsCateCommonActivity.class).setup().get();
		tap(home, R.id.leftimg);
		UserActivity user = next(UserActivity.class);
		tap(user, R.id.logout_button);
		// The negative button keeps the user signed in and the page open; the positive one clears
		// the user, finishes both activities, opens login, and the server later drops the device
		// link.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(DataUtils.getUser());
		assertFalse(user.isFinishing());
		tap(user, R.id.logout_button);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(DataUtils.getUser());
		assertTrue(home.isFinishing() && user.isFinishing());
		next(LoginActivity.class);
		final String k = device;
		waitFor(new Check() {
			public boolean ok() {
				return AccountTest.deviceUser(k) == null;
			}
		});
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		OverAllVariable.allactivity.clear();
		InsCateCommonActivity home = Robolectric.buildActivity(InsCateCommonActivity.class).setup().get();
		home.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		Field last = InsCateCommonActivity.class.getDeclaredField("lastBackTime");
		last.setAccessible(true);
		// Moving lastBackTime 2001 ms back makes the next press look more than two seconds after
		// the first, so it only shows the toast again; the third press comes at once and leaves
		// the app.
		last.setLong(home, last.getLong(home) - 2001); // two seconds have passed
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(OverAllVariable.allactivity.isEmpty());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int state(String body) {
		return JsonParser.parseString(body).getAsJsonObject().get("state").getAsInt();
	}

	static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Every logout answer first checks that the dialog is the logout confirmation.
		assertEquals("确定退出登录？", shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Asks for the code, then submits it with the new password: the page closes. */
	static void setPassword(final PasswordActivity page, String password) {
		// The countdown is static and endCountdown leaves it at 0, so it is set back to 60 before
		// each code request.
		PasswordActivity.countdown = 60;
		assertEquals(View.GONE, page.findViewById(R.id.password_step_two).getVisibility());
		tap(page, R.id.edit_gcode);
		waitForStepTwo(page);
		type(page, R.id.edit_vcode, SERVER.lastSms(text(page, R.id.edit_mobile)));
		type(page, R.id.edit_password, password);
		tap(page, R.id.edit_button);
		waitFor(new Check() {
			public boolean ok() {
				return page.isFinishing();
			}
		});
		endCountdown(page);
	}

	static void waitForStepTwo(final PasswordActivity page) {
		waitFor(new Check() {
			public boolean ok() {
				// Step two counts as shown only when its views are visible, sending is blocked,
				// and the button shows the countdown text.
				return page.findViewById(R.id.password_step_two).getVisibility() == View.VISIBLE
						&& !page.canSendVcode && text(page, R.id.edit_gcode).endsWith("秒后重新获取");
			}
		});
	}

	/** Lets the running countdown reach its end now. */
	static void endCountdown(final PasswordActivity page) {
		waitFor(new Check() {
			public boolean ok() {
				// Drops the countdown to 0 only while sending is still blocked, and waits until
				// the page allows sending again.
				if (!page.canSendVcode)
					PasswordActivity.countdown = 0;
				return page.canSendVcode;
			}
		});
	}
}
