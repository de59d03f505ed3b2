package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.EncodeToken;
import com.daltabex.instructions.model.User;
import com.daltabex.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/** Runs the app in Robolectric against the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	static final StubServer SERVER;
	static {
		try {
			// Started once in the static initializer, before any test runs.
			SERVER = StubServer.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		// Set here so it is in place before any test launches the app.
		System.setProperty("instructions.server", SERVER.url());
	}

	interface Check {
		boolean ok();
	}

	/** Runs the main looper until the check holds (a network reply comes in through it). */
	static void waitFor(Check check) {
		ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
		// A 20 s limit. Each pass waits up to 100 ms for a message, then runs whatever is due.
		long end = System.currentTimeMillis() + 20000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			looper.poll(100);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Opens the screen that the app asked for last, as the system would. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Fails when the app opened a different screen. If none was started, intent is null and
		// this throws.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/**
	 * Opens a screen while the server holds its replies back until the screen is up: android-async-http 1.4.4 keeps
	 * a response handler only weakly, so a reply that waits in the looper while the screen is being built can be lost.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		synchronized (SERVER) {
			return Robolectric.buildActivity(type, intent).setup().get();
		}
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Idling runs the work posted by the click before the caller checks results.
		ShadowLooper.idleMainLooper();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A user registered on the server and stored as logged in, as after a login. */
	static User signIn(String mobile, String password) {
		post("vcode", "mobile", mobile, "type", "2");
		// The code comes from the server's record. The password is hashed with the app's own
		// encoder.
		post("reg", "mobile", mobile, "vcode", SERVER.lastSms(mobile), "password", md5(password));
		String body = post("login", "mobile", mobile, "password", md5(password));
		User user = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("value"), User.class);
		DataUtils.setUser(user);
		return user;
	}

	static String md5(String password) {
		return EncodeToken.getInstance().encodeMD5(password);
	}

	/** A call to the server as the app makes it: a form POST to its key. */
	static String post(String key, String... params) {
		try {
			StringBuilder form = new StringBuilder();
			// params are name, value pairs. Only values are URL-encoded, and an odd count throws.
			for (int i = 0; i < params.length; i += 2)
				form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/api/" + key).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Error replies are read too, so callers can check their body.
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			// The \A delimiter reads the whole body as one token. An empty body throws.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
