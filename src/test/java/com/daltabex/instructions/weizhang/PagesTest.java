/*
 * Checks the app's simpler pages: the help-phone list with its call confirmation, the guide pager
 * and its cursor, the about page's download and install request, and the web pages for the
 * agreement and accident handling. Each activity is built directly with
 * Robolectric.buildActivity(...).setup(), with no sign-in, and its chosen content comes from
 * intent extras. swipe drives a pager with raw touch events, idles the main looper and then draws
 * the window, so a page change has settled before the cursor position is read. Web pages are
 * checked through the last URL their WebView loaded and by calling the WebViewClient's callbacks
 * directly.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class PagesTest extends AppTestCase {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void helpPhoneIsDialledOnlyAfterConfirm() {
		// The list is filled asynchronously, so the test waits for at least one item before
		// reading rows.
		final HelpPhoneActivity page = Robolectric.buildActivity(HelpPhoneActivity.class).setup().get();
		waitFor(new Check() {
			public boolean ok() {
				return page.listView.getCount() > 0;
			}
		});
		ListView list = page.listView;
		// populateItems makes the list create its child rows, so getChildAt(4) returns the fifth
		// row.
		shadowOf(list).populateItems();
		View row = list.getChildAt(4);
		assertEquals("中国人保财险", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
		assertEquals("95518", ((TextView) row.findViewById(R.id.item_sub)).getText().toString());
		list.performItemClick(row, 4, 4);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打 95518 吗？", shadowOf(confirm).getMessage().toString());
		// The negative button only closes the dialog: no activity is started.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(confirm.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		list.performItemClick(row, 4, 4);
		// The positive button starts ACTION_CALL with a tel: URI built from the row's number.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:95518"), call.getData());
	}

	/** A finger swipe from right to left, then the frames that let the page settle. */
	static void swipe(View view) {
		long t = SystemClock.uptimeMillis();
		// Integer division happens before the float conversion, so an odd height loses its half
		// pixel.
		float y = view.getHeight() / 2;
		// The finger goes down at x=300 and ten moves of 25 pixels bring it to x=50, so the swipe
		// covers 250 pixels to the left over 120 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 25, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y, 0));
		// One second of main-looper time lets the pager's settling scroll run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = view.getRootView();
		// Draws the whole window once onto a bitmap of its size; ViewPager completes a settling
		// scroll in computeScroll, which runs during draw.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void guidePagesMoveTheCursorAndClose() {
		NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().get();
		assertEquals("使用指南", text(nav, R.id.page_title_text));
		ViewPager pager = (ViewPager) nav.findViewById(R.id.nav_pager);
		assertEquals(3, pager.getAdapter().getCount());
		swipe(pager);
		// After one swipe the cursor has moved one page width, and after two swipes it has moved
		// two page widths, each within half a pixel.
		assertEquals(nav.pageWidth, nav.cursorOffset, 0.5f);
		swipe(pager);
		assertEquals(nav.pageWidth * 2, nav.cursorOffset, 0.5f);
		tap(nav, R.id.page_title_back);
		assertTrue(nav.isFinishing());
	}

	@Test
	public void aboutPageDownloadsTheFullAppThenAsksToInstall() throws Exception {
		// The about extra makes the same activity show the about page instead of the guide.
		final NavActivity nav = Robolectric.buildActivity(NavActivity.class,
				new Intent().putExtra("about", "is")).setup().get();
		assertEquals("关于我们", text(nav, R.id.page_title_text));
		nav.findViewById(R.id.page_title_button).performClick();
		assertTrue(nav.pd.isShowing()); // until the download's message is handled on the main thread
		final Intent[] install = new Intent[1];
		// The started intent is stored in a one-element array because the anonymous class cannot
		// assign a local variable.
		waitFor(new Check() {
			public boolean ok() {
				return (install[0] = shadowOf(nav).getNextStartedActivity()) != null;
			}
		});
		assertFalse(nav.pd.isShowing());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		// The downloaded file's bytes must be exactly the server's body for the APK.
		assertEquals("stand-in Instructions_for_android.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void agreementPageLoadsTheTermsFromTheServer() {
		// The regist type shows the agreement page, with the title button hidden and the URL taken
		// from ConsRemove.get("viewt").
		Intent intent = new Intent().putExtra("type", "regist");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("用户协议", text(web, R.id.page_title_text));
		assertEquals(View.GONE, web.findViewById(R.id.page_title_button).getVisibility());
		WebView view = (WebView) web.findViewById(R.id.webListView);
		assertEquals(ConsRemove.get("viewt"), shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void accidentPageShowsItsTitleAndUrl() {
		Intent intent = new Intent().putExtra("type", "accident").putExtra("url", "accident.html").putExtra("title", "事故处理");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		assertEquals("事故处理", text(web, R.id.page_title_text));
		WebView view = (WebView) web.findViewById(R.id.webListView);
		// A relative url extra is resolved under the server's /carbook/ path.
		assertEquals(SERVER.url() + "/carbook/accident.html", shadowOf(view).getLastLoadedUrl());
		// Calling the client's callbacks directly shows the progress dialog when a load starts and
		// hides it when the load finishes.
		shadowOf(view).getWebViewClient().onPageStarted(view, SERVER.url() + "/carbook/accident.html", null);
		assertTrue(web.pd.isShowing());
		shadowOf(view).getWebViewClient().onPageFinished(view, SERVER.url() + "/carbook/accident.html");
		assertFalse(web.pd.isShowing());

		// The same intent is reused with an absolute URL, which the page loads unchanged.
		intent.putExtra("url", "http://www.example.com/a.html");
		view = (WebView) Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.webListView);
		assertEquals("http://www.example.com/a.html", shadowOf(view).getLastLoadedUrl());
	}
}
