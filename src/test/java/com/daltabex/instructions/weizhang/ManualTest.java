/*
 * Drives the manual screens through the app's real activities against the test server: browsing a
 * category to a page, reading comments with refresh and load-more, praising pages and comments,
 * favourites with paging and swipe-delete, and full-screen comment photos. Most tests seed the
 * server first with post calls and only then open a screen, so what the list loads depends on that
 * order. Helpers build the shared paths: openCategory goes from the home grid to a category's type
 * list, and page opens one manual page by pk and waits until its header and replies are in. Checks
 * such as pagePraises and favourites read the server's own numbers, so an assertion on the screen
 * is matched by one on stored data. Each test uses its own page pk and its own mobile number,
 * keeping comments, praises and favourites of different tests apart.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ManualTest extends AppTestCase {

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole file as one
	 * string. A missing file gives "", so a later contains check fails as an assertion instead of
	 * throwing.
	 */
	static String read(File f) {
		try {
			return new Scanner(f, "UTF-8").useDelimiter("\\A").next();
		} catch (FileNotFoundException e) {
			return "";
		}
	}

	/** Home grid -> a category's types. */
	static InsTypeActivity openCategory(String name) {
		final InsCateCommonActivity home = open(InsCateCommonActivity.class, null);
		final GridView grid = (GridView) home.findViewById(R.id.cate_grid_view);
		// The grid fills only after the categories arrive, so the position of the named category
		// is looked up after this wait.
		waitFor(new Check() {
			public boolean ok() {
				return grid.getAdapter().getCount() > 0;
			}
		});
		// Finds the position of the category with this name in home.cates. The loop has no bound:
		// a name that is not in the list ends in an IndexOutOfBoundsException from get.
		int i = 0;
		while (!home.cates.get(i).getName().equals(name))
			i++;
		// Position and id are both i, so the adapter's order must match the order of home.cates.
		grid.performItemClick(null, i, i);
		// The click shows a progress dialog while the types load, and the next activity is taken
		// only once that dialog has closed.
		waitFor(new Check() {
			public boolean ok() {
				return !home.pd.isShowing();
			}
		});
		InsTypeActivity types = next(InsTypeActivity.class);
		// Runs the main looper's pending tasks, so work posted by the new activity is done before
		// callers read its fragments.
		ShadowLooper.idleMainLooper();
		return types;
	}

	@Test
	public void browseCategoryToAManualPage() {
		InsTypeActivity types = openCategory("驾驶操作");
		assertEquals("驾驶操作", ((TextView) types.findViewById(R.id.page_title_text)).getText().toString());
		// The first child of the fragment's root view is the list of pages; this category shows
		// them as a ListView, while the tile category in the next test shows a GridView.
		AbsListView pages = (AbsListView) ((ViewGroup) types.fragments[0].getView()).getChildAt(0);
		assertTrue(pages instanceof ListView);
		// getView(0, null, pages) builds row 0 straight from the adapter, so no layout pass is
		// needed to read its text.
		assertEquals("起动发动机", ((TextView) pages.getAdapter().getView(0, null, pages)).getText().toString());
		pages.performItemClick(null, 0, 0);
		final InsDescActivity page = next(InsDescActivity.class);
		// The page writes its content into hd.js in its files directory and loads detail.html from
		// there, so the test waits for that file to appear.
		final File js = new File(page.getFilesDir(), "hd.js");
		waitFor(new Check() {
			public boolean ok() {
				return js.exists();
			}
		});
		assertEquals("起动发动机", page.titleView.getText().toString());
		assertTrue(read(js).contains("踩下制动踏板"));
		assertTrue(read(js).contains("。</p>\\n<p class=\\'tip\\'>将点火钥匙")); // the line break and quotes are escaped inside the script's string
		assertEquals("file://" + page.getFilesDir() + "/detail.html", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void tileCategoryShowsPagesAsTiles() {
		InsTypeActivity types = openCategory("仪表与指示灯");
		AbsListView tiles = (AbsListView) ((ViewGroup) types.fragments[0].getView()).getChildAt(0);
		assertTrue(tiles instanceof GridView);
		// The file is deleted first, so the wait below is met only by the script written for this
		// page, not by one left from an earlier test.
		final File js = new File(types.getFilesDir(), "hd.js");
		js.delete();
		tiles.performItemClick(null, 1, 1);
		next(InsDescActivity.class);
		waitFor(new Check() {
			public boolean ok() {
				return js.exists();
			}
		});
		// The file content is the assertion message, so a failure shows what was written: tile
		// pages carry images at 30% width whose src starts with the server URL.
		assertTrue(read(js), read(js).contains("width=\"30%\""));
		assertTrue(read(js), read(js).contains("src=\"" + SERVER.url() + "/"));
	}

	/** The manual page with the given pk, as the list opens it. */
	static InsDescActivity page(int pk) {
		// Only the pk is set; the page loads everything else from the server.
		InsDesc desc = new InsDesc();
		desc.setPk(pk);
		final InsDescActivity page = open(InsDescActivity.class, new Intent(RuntimeEnvironment.getApplication(), InsDescActivity.class).putExtra("desc", desc));
		waitFor(new Check() {
			public boolean ok() {
				// All three must hold: the comment count view and the page text are bound, and at
				// least one reply has loaded.
				return page.commentText != null && page.insDesMes != null && !page.replies.isEmpty();
			}
		});
		return page;
	}

	/** Scrolls a list to its end (1) or to its top (-1), as a finger does, holding the server as open() does. */
	static void scroll(ListView list, int direction) {
		synchronized (SERVER) {
			// Twenty scrolls of one list height each move the list up to twenty screens in the
			// given direction.
			for (int i = 0; i < 20; i++)
				list.scrollListBy(direction * list.getHeight());
		}
	}

	static void comment(User user, int pk, String text) {
		post("sendmessage", "u", user.getPk().toString(), "c", String.valueOf(pk), "t", "4", "x", text);
	}

	@Test
	public void readCommentsRefreshAndLoadMore() {
		// Twelve comments are posted before the page opens, so its first load already sees all of
		// them.
		User author = signIn("13800000101", "pw0101");
		for (int i = 1; i <= 12; i++)
			comment(author, 111, "评论" + i);
		final InsDescActivity page = page(111);
		assertEquals("评论  12", page.commentText.getText().toString());
		// Eleven entries with the newest comment at index 1 means index 0 holds something other
		// than a comment and the first load brings ten comments.
		assertEquals(11, page.replies.size());
		assertEquals("评论12", ((ForumReplyView) page.replies.get(1)).getText());
		// Reaching the end loads the next batch: the two oldest comments take the size from 11 to
		// 13, and the oldest, number 1, ends at index 12.
		scroll(page.listView, 1);
		waitFor(new Check() {
			public boolean ok() {
				return page.replies.size() == 13;
			}
		});
		assertEquals("评论1", ((ForumReplyView) page.replies.get(12)).getText());
		// The new comment is posted after the page has loaded; only the pull-to-refresh from the
		// top brings it in.
		comment(author, 111, "新评论");
		scroll(page.listView, -1);
		page.listView.pullToRefresh();
		// A refresh replaces the list with the first batch again, so the size drops back to 11
		// with the new comment first and the count showing 13.
		waitFor(new Check() {
			public boolean ok() {
				return page.replies.size() == 11;
			}
		});
		assertEquals("新评论", ((ForumReplyView) page.replies.get(1)).getText());
		assertEquals("评论  13", page.commentText.getText().toString());
	}

	static JsonObject json(String body) {
		return JsonParser.parseString(body).getAsJsonObject();
	}

	/** How many praise the page has on the server. */
	static Check pagePraises(final int pk, final int n) {
		return new Check() {
			public boolean ok() {
				// The attach field of the page response is itself a JSON string, so it is parsed a
				// second time to read praises.
				return json(json(post("idesc", "d", String.valueOf(pk))).get("attach").getAsString()).get("praises").getAsInt() == n;
			}
		};
	}

	@Test
	public void praiseAPageAndTakeItBack() {
		signIn("13800000102", "pw0102");
		InsDescActivity page = page(114);
		// The label changes at once on the click, before the server has answered; the wait that
		// follows checks that the server count caught up, and the second click takes it back to 0.
		page.zanButton.performClick();
		assertEquals("赞  1", page.praiseText.getText().toString());
		waitFor(pagePraises(114, 1));
		page.zanButton.performClick();
		assertEquals("赞  0", page.praiseText.getText().toString());
		waitFor(pagePraises(114, 0));
	}

	@Test
	public void praiseAComment() {
		final User user = signIn("13800000103", "pw0103");
		comment(user, 113, "好评");
		final InsDescActivity page = page(113);
		// The Integer tag 1 picks the first comment's praise button, and the String tag "1t" picks
		// its count label.
		page.listView.findViewWithTag(1).performClick();
		assertEquals("1", ((TextView) page.listView.findViewWithTag("1t")).getText().toString());
		waitFor(new Check() {
			public boolean ok() {
				// Reads the praise count of the first comment on page 113 from the server's own
				// listing.
				return json(post("plazacontent", "t", "4", "c", "113", "p", "1")).getAsJsonObject("value").getAsJsonArray("result")
						.get(0).getAsJsonObject().get("praises").getAsInt() == 1;
			}
		});
	}

	@Test
	public void praiseWhenLoggedOutLogsInFirst() {
		// The account is registered on the server only, without signing in through the app, so the
		// page opens with no user.
		post("vcode", "mobile", "13800000104", "type", "2");
		post("reg", "mobile", "13800000104", "vcode", SERVER.lastSms("13800000104"), "password", md5("pw0104"));
		final InsDescActivity page = page(107);
		page.zanButton.performClick();
		// peek, unlike get, leaves the intent in the queue, and this same intent is later handed
		// back together with the login's result.
		Intent request = shadowOf(page).peekNextStartedActivity();
		final LoginActivity login = next(LoginActivity.class);
		type(login, R.id.edit_mobile, "13800000104");
		type(login, R.id.edit_password, "pw0104");
		tap(login, R.id.edit_button);
		waitFor(new Check() {
			public boolean ok() {
				return login.isFinishing();
			}
		});
		// The login's result is delivered to the page by hand; on receiving it the page completes
		// the praise, and the label shows 1.
		shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		assertEquals("赞  1", page.praiseText.getText().toString());
		waitFor(pagePraises(107, 1));
	}

	static int favourites(User user) {
		return json(post("fav", "u", user.getPk().toString(), "p", "0")).getAsJsonObject("value").get("count").getAsInt();
	}

	static Check toastIs(final String text) {
		return new Check() {
			public boolean ok() {
				return text.equals(toast());
			}
		};
	}

	@Test
	public void favouriteAPageAndTakeItBack() {
		User user = signIn("13800000105", "pw0105");
		InsDescActivity page = page(108);
		page.favButton.performClick();
		waitFor(toastIs("收藏成功"));
		assertEquals(1, favourites(user));
		page.favButton.performClick();
		waitFor(toastIs("已取消收藏"));
		assertEquals(0, favourites(user));
	}

	@Test
	public void listOpenAndSwipeDeleteFavourites() {
		User user = signIn("13800000106", "pw0106");
		// Eleven pages, 101 to 111, are added as favourites before the screen opens.
		for (int pk = 101; pk <= 111; pk++)
			post("collect", "u", user.getPk().toString(), "o", String.valueOf(pk), "t", "4", "f", "1");
		final FavoriteActivity favs = open(FavoriteActivity.class, null);
		waitFor(new Check() {
			public boolean ok() {
				// The first load holds ten items; scrolling to the end loads the eleventh.
				return favs.items.size() == 10;
			}
		});
		scroll(favs.favoriteList, 1);
		waitFor(new Check() {
			public boolean ok() {
				return favs.items.size() == 11;
			}
		});
		scroll(favs.favoriteList, -1);
		// Child 0 is the list's header, so child 1 is the first favourite, and the opened page
		// being 111 shows the newest is listed first.
		View row = favs.favoriteList.getChildAt(1);
		favs.favoriteList.performItemClick(row, 1, 1);
		Intent opened = shadowOf(favs).getNextStartedActivity();
		assertEquals(111, ((InsDesc) opened.getSerializableExtra("desc")).getPk().intValue());
		// The swipe starts in the middle of the row, at 90% of the list's width.
		float y = row.getTop() + row.getHeight() / 2f, x = favs.favoriteList.getWidth() * 0.9f;
		long t = SystemClock.uptimeMillis();
		// Six events with actions 0 (down), 2 (move) and 1 (up), each 40 pixels further left and
		// 10 ms later, carry the finger 200 pixels to the left over 50 ms.
		for (int i = 0; i <= 5; i++)
			favs.favoriteList.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? 0 : i == 5 ? 1 : 2, x - i * 40, y, 0));
		// The swipe shows a popup; clicking its content view deletes the row, leaving 110 first
		// and ten items, then ten on the server too.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
		assertEquals("110", ((ForumCardView) favs.items.get(0)).getPk());
		assertEquals(10, favs.items.size());
		waitFor(toastIs("已取消收藏"));
		assertEquals(10, favourites(user));
	}

	@Test
	public void favouritesLoadPageAfterPageAndAFailedRefreshEnds() {
		User user = signIn("13800000108", "pw0108");
		for (int pk = 201; pk <= 225; pk++)
			post("collect", "u", user.getPk().toString(), "o", String.valueOf(pk), "t", "4", "f", "1");
		final FavoriteActivity favs = open(FavoriteActivity.class, null);
		// Pages arrive ten at a time, so 25 favourites take three loads of 10, 20 and 25; a scroll
		// is needed only before the second and third.
		for (final int n : new int[] { 10, 20, 25 }) {
			if (n > 10)
				scroll(favs.favoriteList, 1);
			waitFor(new Check() {
				public boolean ok() {
					return favs.items.size() == n;
				}
			});
		}
		scroll(favs.favoriteList, -1);
		// The list's first child is its header, whose first child is the refresh indicator.
		final View refreshing = ((ViewGroup) favs.favoriteList.getChildAt(0)).getChildAt(0);
		// Points the app at a path that does not exist so the refresh fails; the finally block
		// restores the server URL even when an assertion fails, so later tests still reach the
		// server.
		ConsRemove.SERVER = SERVER.url() + "/none";
		try {
			favs.favoriteList.pullToRefresh();
			assertEquals(View.VISIBLE, refreshing.getVisibility());
			waitFor(new Check() {
				public boolean ok() {
					return refreshing.getVisibility() == View.GONE;
				}
			});
		} finally {
			ConsRemove.SERVER = SERVER.url();
		}
		// A failed refresh ends with the connection-failure toast, hides the indicator and keeps
		// all 25 items already shown.
		assertEquals("服务器连接失败，请稍后再试", toast());
		assertEquals(25, favs.items.size());
	}

	@Test
	public void commentImagesFullScreen() {
		User user = signIn("13800000107", "pw0107");
		// The one-photo comment is posted first and the three-photo comment second, so the
		// three-photo comment is listed on top.
		post("sendmessage", "u", user.getPk().toString(), "c", "115", "t", "4", "x", "一张", "p", "forum/a.png");
		post("sendmessage", "u", user.getPk().toString(), "c", "115", "t", "4", "x", "三张", "p", "forum/a.png,forum/b.png,forum/c.png");
		InsDescActivity page = page(115);
		// the one-photo comment below comes into view (shown last), then the second photo of the other is tapped
		page.listView.scrollListBy(page.listView.getChildAt(1).getBottom());
		// The tagged view sits somewhere inside a comment row; walking up the parents stops at the
		// row that is a direct child of the ListView.
		View row = page.listView.findViewWithTag(1);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		// img_typetwotwo is the second photo of the three-photo comment, so the pager below starts
		// at index 1 of 3.
		row.findViewById(R.id.img_typetwotwo).performClick();
		ImagePagerActivity images = next(ImagePagerActivity.class);
		final ViewPager pager = (ViewPager) images.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		waitFor(new Check() {
			public boolean ok() {
				// Passes only when each page in the pager has a drawable in its image view and all
				// three pages exist.
				for (int i = 0; i < pager.getChildCount(); i++) {
					if (((ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getDrawable() == null)
						return false;
				}
				return pager.getChildCount() == 3;
			}
		});
	}
}
