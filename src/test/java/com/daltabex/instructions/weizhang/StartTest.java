/*
 * Checks the splash screen's two exits. With no stored user it copies brand.png into brandDir and
 * detail.html into dataDir, finishes and opens the login screen. With a user stored by signIn it
 * opens InsCateCommonActivity instead.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

	@Test
	public void splashCopiesAssetsThenOpensLogin() {
		final LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor(new Check() {
			public boolean ok() {
				return new File(LoadingActivity.brandDir, "brand.png").exists()
						&& new File(LoadingActivity.dataDir, "detail.html").exists();
			}
		});
		// After the files exist, three seconds of main-looper time pass before the splash is
		// expected to be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		next(LoginActivity.class);
	}

	@Test
	public void splashOpensHomeWhenAUserIsStored() {
		signIn("13900000001", "secret1");
		Robolectric.buildActivity(LoadingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(InsCateCommonActivity.class);
	}
}
