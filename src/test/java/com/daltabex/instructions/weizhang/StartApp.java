/*
 * Drives the app under Robolectric from the loading screen onward, one screen at a time. Each loop
 * builds the activity named by the last started intent, lets the main looper run, prints the
 * visible texts that collect gathers, then idles longer so the next screen can be started. The
 * loop ends when nothing was started during that wait.
 */
package com.daltabex.instructions.weizhang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the app in its host, Robolectric, from the launcher against the stand-in server,
 * and prints each screen that opens with its visible texts. Not part of the test run.
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() throws ClassNotFoundException {
		System.out.println("stand-in server: " + SERVER.url());
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class);
		while (intent != null) {
			// The class comes from the intent's component name, and asSubclass fails at once if
			// that class is not an Activity.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			StringBuilder texts = new StringBuilder();
			collect(activity.getWindow().getDecorView(), texts);
			System.out.println("screen: " + screen.getSimpleName() + texts);
			// Three seconds of looper time let delayed navigation, such as a splash timer, fire
			// before the next started intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field falls back to its hint, so input boxes still show what they ask for.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0)
				texts.append(" | ").append(shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
