/*
 * Drives the login, registration and device activation screens in Robolectric against the
 * StubServer, checking both toasts and server state. Most steps tap a view and then either assert
 * at once, for checks the screen makes locally, or call waitFor, for anything that waits on a
 * server reply. Server state is read back through post, value and deviceUser.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.stub.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2-4: device activation, log in, register with an SMS code. */
public class AccountTest extends AppTestCase {

	@Test
	public void homeActivatesTheDeviceAndAgainWhenItsInfoChanged() {
		Robolectric.buildActivity(InsCateCommonActivity.class).setup();
		waitFor(new Check() {
			public boolean ok() {
				// Activation is done once the device id is stored.
				return DataUtils.getDiver(DataUtils.PHOTO_ID) != null;
			}
		});
		String id = DataUtils.getDiver(DataUtils.PHOTO_ID);
		// Changing the stored OS makes the app activate again; the wait ends when Constants.OS is
		// stored back, and the id must not change.
		DataUtils.setDiver(DataUtils.OS, "4.4");
		Robolectric.buildActivity(InsCateCommonActivity.class).setup();
		waitFor(new Check() {
			public boolean ok() {
				return Constants.OS.equals(DataUtils.getDiver(DataUtils.OS));
			}
		});
		assertEquals(id, DataUtils.getDiver(DataUtils.PHOTO_ID));
	}

	@Test
	public void loginShowsTheServersMessageThenStoresTheUserAndOpensHome() {
		signIn("13700000001", "secret1");
		// The account exists on the server, but the phone is logged out.
		DataUtils.clearUser();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_mobile, "13700000001");
		type(login, R.id.edit_password, "secret2");
		tap(login, R.id.edit_button);
		waitFor(new Check() {
			public boolean ok() {
				return "手机号或密码错误".equals(toast());
			}
		});
		// A rejected login stores no user.
		assertNull(DataUtils.getUser());
		type(login, R.id.edit_password, "secret1");
		tap(login, R.id.edit_button);
		waitFor(new Check() {
			public boolean ok() {
				return login.isFinishing();
			}
		});
		assertEquals("13700000001", DataUtils.getUser().getMobile());
		// activated from login, and the device is now the user's
		assertEquals(DataUtils.getUser().getPk(), deviceUser(DataUtils.getDiver(DataUtils.PHOTO_ID)));
		// Fails unless the next started activity is the home screen.
		next(InsCateCommonActivity.class);
	}

	@Test
	public void loginChecksMobileAndPasswordFirst() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Local checks run in this order and need no wait: empty mobile, bad number, empty
		// password.
		tap(login, R.id.edit_button);
		assertEquals("请输入手机号", toast());
		type(login, R.id.edit_mobile, "2370000000");
		tap(login, R.id.edit_button);
		assertEquals("手机号格式不正确", toast());
		type(login, R.id.edit_mobile, "13700000002");
		tap(login, R.id.edit_button);
		assertEquals("请输入密码", toast());
	}

	@Test
	public void registerWithAnSmsCodeCreatesTheAccountInTheLocatedCity() {
		locateAt(22.54, 114.06); // 深圳
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.login_regist);
		final RegistActivity reg = next(RegistActivity.class);
		type(reg, R.id.edit_mobile, "13700000003");
		tap(reg, R.id.edit_gcode);
		// Returns once the code request succeeded and the countdown text is showing.
		waitForCountdown(reg);
		assertEquals("验证码已发送", toast());
		// The StubServer keeps the last code sent to each number.
		type(reg, R.id.edit_vcode, SERVER.lastSms("13700000003"));
		type(reg, R.id.edit_password, "secret1");
		tap(reg, R.id.edit_button);
		waitFor(new Check() {
			public boolean ok() {
				return reg.isFinishing();
			}
		});
		// Logs in directly to read the stored account; value is null when the login fails.
		JsonObject user = value(post("login", "mobile", "13700000003", "password", md5("secret1")));
		assertEquals("440300", user.get("city").getAsString());
		// activated from registration, and the device is now the user's
		assertEquals(user.get("pk").getAsInt(), (int) deviceUser(DataUtils.getDiver(DataUtils.PHOTO_ID)));
		// Brings the countdown to its end before the test finishes.
		endCountdown(reg);
	}

	@Test
	public void theCodeButtonStaysDisabledUntilTheCountdownEnds() {
		RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(reg, R.id.edit_mobile, "13700000004");
		tap(reg, R.id.edit_gcode);
		waitForCountdown(reg);
		String code = SERVER.lastSms("13700000004");
		// During the countdown a second tap sends nothing, so no progress dialog appears.
		tap(reg, R.id.edit_gcode);
		assertFalse(reg.progressDialog.isShowing());
		endCountdown(reg);
		assertEquals("获取验证码", ((TextView) reg.findViewById(R.id.edit_gcode)).getText().toString());
		tap(reg, R.id.edit_gcode);
		waitForCountdown(reg);
		// After the countdown a new code is sent, and it differs from the first.
		assertFalse(code.equals(SERVER.lastSms("13700000004")));
		endCountdown(reg);
	}

	@Test
	public void agreementOpensAndStaysChecked() {
		RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		tap(reg, R.id.cb);
		assertTrue(((CheckBox) reg.findViewById(R.id.cb)).isChecked());
		tap(reg, R.id.xieyi_);
		WebActivity web = next(WebActivity.class);
		assertEquals("用户协议", ((TextView) web.findViewById(R.id.page_title_text)).getText().toString());
		// The agreement page loads the server's /api/viewt.
		assertEquals(SERVER.url() + "/api/viewt", shadowOf((WebView) web.findViewById(R.id.webListView)).getLastLoadedUrl());
	}

	@Test
	public void registerChecksTheInputAndShowsTheServersErrors() {
		// Registers the number first, so the code request is refused as already taken.
		signIn("13700000005", "secret1");
		locateAt(39.9, 116.4);
		final RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(reg, R.id.edit_mobile, "13700000005");
		tap(reg, R.id.edit_gcode);
		waitFor(new Check() {
			public boolean ok() {
				return "该手机号已注册".equals(toast());
			}
		});
		assertEquals("获取验证码", ((TextView) reg.findViewById(R.id.edit_gcode)).getText().toString());
		type(reg, R.id.edit_mobile, "");
		// Points the app at a path with no API so the activation fails; the finally block restores
		// it so later steps and tests reach the server.
		ConsRemove.SERVER = SERVER.url() + "/none";
		try {
			tap(reg, R.id.edit_button); // the activation fails
			waitFor(new Check() {
				public boolean ok() {
					return !reg.progressDialog.isShowing();
				}
			});
		} finally {
			ConsRemove.SERVER = SERVER.url();
		}
		assertEquals("服务器连接失败，请稍后再试", toast());
		tap(reg, R.id.edit_button); // activates first, then checks
		// Activation now succeeds first, so the empty-mobile toast comes only after a reply.
		waitFor(new Check() {
			public boolean ok() {
				return "请输入手机号".equals(toast());
			}
		});
		type(reg, R.id.edit_mobile, "1370000000");
		tap(reg, R.id.edit_button);
		assertEquals("手机号格式不正确", toast());
		type(reg, R.id.edit_mobile, "13700000006");
		tap(reg, R.id.edit_button);
		assertEquals("请输入验证码", toast());
		// No code was requested for this number, so the server rejects 123456 and no account is
		// created.
		type(reg, R.id.edit_vcode, "123456");
		type(reg, R.id.edit_password, "12345");
		tap(reg, R.id.edit_button);
		assertEquals("密码不能少于6位", toast());
		type(reg, R.id.edit_password, "123456");
		tap(reg, R.id.edit_button);
		waitFor(new Check() {
			public boolean ok() {
				return "验证码错误".equals(toast());
			}
		});
		assertFalse(reg.isFinishing());
		assertNull(value(post("login", "mobile", "13700000006", "password", md5("123456"))));
	}

	/**
	 * Sets the GPS fix that the app reads as the last known location.
	 */
	static void locateAt(double lat, double lon) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	static void waitForCountdown(final RegistActivity reg) {
		waitFor(new Check() {
			public boolean ok() {
				// canSendVcode false plus the seconds suffix on the button means the countdown is
				// running.
				return !reg.canSendVcode && reg.gcodeText.getText().toString().endsWith("秒后重新获取");
			}
		});
	}

	/** Lets the running countdown reach its end now. */
	static void endCountdown(final RegistActivity reg) {
		waitFor(new Check() {
			public boolean ok() {
				// Each poll zeroes the static RegistActivity.countdown while sending is blocked;
				// waitFor keeps running the looper until canSendVcode is true again.
				if (!reg.canSendVcode)
					RegistActivity.countdown = 0;
				return reg.canSendVcode;
			}
		});
	}

	static JsonObject value(String body) {
		JsonObject o = JsonParser.parseString(body).getAsJsonObject();
		// The reply's value object, or null when the reply has none, as after a refused login.
		return o.has("value") ? o.getAsJsonObject("value") : null;
	}

	/** The user that the server has bound to this device, or null. */
	@SuppressWarnings("unchecked")
	static Integer deviceUser(String device) {
		try {
			Field f = StubServer.class.getDeclaredField("devices");
			f.setAccessible(true);
			// Takes the same lock on SERVER that AppTestCase.open takes.
			synchronized (SERVER) {
				JsonObject d = ((Map<String, JsonObject>) f.get(SERVER)).get(device);
				return d == null || !d.has("user") ? null : d.get("user").getAsInt();
			}
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field surfaces as a failed test.
			throw new IllegalStateException(e);
		}
	}
}
