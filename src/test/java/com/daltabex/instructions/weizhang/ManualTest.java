package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ManualTest extends AppTestCase {

	/**
	 * Builds a screen as next() does, holding the server meanwhile: its replies come in only once the main
	 * thread waits for them (android-async-http keeps its handlers weakly, a GC during setup would drop a reply).
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		synchronized (SERVER) {
			return Robolectric.buildActivity(type, intent).setup().get();
		}
	}

	static <T extends Activity> T open(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	static String read(File f) {
		try {
			return new Scanner(f, "UTF-8").useDelimiter("\\A").next();
		} catch (java.io.FileNotFoundException e) {
			return "";
		}
	}

	/** Home grid -> a category's types. */
	static InsTypeActivity openCategory(String name) {
		final InsCateCommonActivity home = open(InsCateCommonActivity.class, null);
		final GridView grid = (GridView) home.findViewById(R.id.cate_grid_view);
		waitFor(new Check() {
			public boolean ok() {
				return grid.getAdapter().getCount() > 0;
			}
		});
		int i = 0;
		while (!home.cates.get(i).getName().equals(name))
			i++;
		grid.performItemClick(null, i, i);
		waitFor(new Check() {
			public boolean ok() {
				return !home.pd.isShowing();
			}
		});
		InsTypeActivity types = open(InsTypeActivity.class);
		ShadowLooper.idleMainLooper();
		return types;
	}

	@Test
	public void browseCategoryToAManualPage() {
		InsTypeActivity types = openCategory("驾驶操作");
		assertEquals("驾驶操作", ((TextView) types.findViewById(R.id.page_title_text)).getText().toString());
		AbsListView pages = (AbsListView) ((android.view.ViewGroup) types.fragments[0].getView()).getChildAt(0);
		assertTrue(pages instanceof ListView);
		assertEquals("起动发动机", ((TextView) pages.getAdapter().getView(0, null, pages)).getText().toString());
		pages.performItemClick(null, 0, 0);
		final InsDescActivity page = open(InsDescActivity.class);
		final File js = new File(page.getFilesDir(), "hd.js");
		waitFor(new Check() {
			public boolean ok() {
				return js.exists();
			}
		});
		assertEquals("起动发动机", page.titleView.getText().toString());
		assertTrue(read(js).contains("踩下制动踏板"));
		assertEquals("file://" + page.getFilesDir() + "/detail.html", shadowOf(page.webView).getLastLoadedUrl());
	}
}
