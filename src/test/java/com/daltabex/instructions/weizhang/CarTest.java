/*
 * Exercises the car list, the add-car form and the saved car models, both for a user logged in on
 * the StubServer and for a logged-out phone whose data lives in DataUtils. Screens are opened with
 * open or openForResult so server replies wait until they are built, and back returns a finished
 * screen's result to its caller. Rows are found by their text through find and tapRow, deletes go
 * through swipeDelete's synthetic fling, and server state is checked with post.
 */
package com.daltabex.instructions.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataCarUtils;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.User;
import com.daltabex.instructions.model.UserCar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class CarTest extends AppTestCase {

	/** The screen the activity started for a result, opened as the system would. */
	static <T extends Activity> T openForResult(Activity from, Class<T> type) {
		// Takes the latest startActivityForResult request of from, checks its target class and
		// builds that screen with the intent.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** Hands the result of a finished screen back to the one that started it. */
	static void back(Activity to, Activity from) {
		assertTrue(from.isFinishing());
		// Delivers from's result code and data as the answer to its own intent; from must already
		// be finishing.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The view showing this text: the given one or one inside it. */
	static View find(View view, String text) {
		// Depth-first, parent before children; text is trimmed before an exact match, the first
		// match wins, and null means none.
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	static boolean shows(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text) != null;
	}

	/** Taps the row of the list that shows this text. */
	static void tapRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			// Builds a fresh row from the adapter, so rows off screen can match too; with headers
			// the adapter and count include them, so i is the list position performItemClick
			// expects.
			View row = list.getAdapter().getView(i, null, list);
			if (find(row, text) != null) {
				list.performItemClick(row, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		fail("no row " + text);
	}

	static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails if the latest popup is already dismissed.
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Swipes a row of the list to the left and taps the delete button that shows. */
	static void swipeDelete(ListView list, int row) {
		// row is a child index of the laid-out list, not an adapter position.
		View view = list.getChildAt(row);
		// Presses at 80 percent of the row's width, level with its middle.
		float x = view.getWidth() * 0.8f, y = view.getTop() + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 100, y, 0));
		// The finger moves 300 px left in 40 ms with no vertical motion, so the gesture detector
		// sees a fast leftward horizontal fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 300, y, 0));
		// The popup's content is the delete button; clicking it runs the delete.
		popup().getContentView().performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Chooses the query cities of the car in its city screen. */
	static void chooseCities(AddweizhangActivity add, String... names) {
		tap(add, R.id.addwz_city_row);
		final CityforWeizhang city = openForResult(add, CityforWeizhang.class);
		waitFor(new Check() {
			public boolean ok() {
				// Waits until the screen has set listView.
				return city.listView != null;
			}
		});
		for (String name : names)
			tapRow(city.listView, name);
		// The title button must finish the city screen, as back asserts.
		tap(city, R.id.page_title_button);
		back(add, city);
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.weizhang_list);
	}

	/** The "add" row at the end of the list. */
	static View footer(Activity activity) {
		ListView list = list(activity);
		// The last adapter position is the add row; getView builds a fresh copy of it.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	static String plate(ListView list, int row) {
		// row is a child index, as in swipeDelete.
		return ((TextView) list.getChildAt(row).findViewById(R.id.weizhang_car_pai)).getText().toString();
	}

	@Test
	public void myCarsComeFromTheServerAndSwipeDeletesThere() {
		final User user = signIn("13500000001", "secret1");
		// Two cars stored for this user directly through the API.
		post("wzcaradd", "u", "" + user.getPk(), "prefix", "京", "licence", "A12345", "city", "北京", "engine", "123456");
		post("wzcaradd", "u", "" + user.getPk(), "prefix", "粤", "licence", "B88888", "city", "深圳", "engine", "E88888");
		final ListView list = list(open(ViolationActivity.class, null));
		waitFor(new Check() {
			public boolean ok() {
				// Two car rows plus the add row.
				return list.getChildCount() == 3;
			}
		});
		assertEquals("京A12345", plate(list, 0));
		swipeDelete(list, 0);
		waitFor(new Check() {
			public boolean ok() {
				// Each poll asks the server again until the deleted plate is gone.
				return !post("wzcar", "u", "" + user.getPk()).contains("A12345");
			}
		});
		// The second car has moved up to row 0.
		assertEquals("粤B88888", plate(list, 0));
	}

	@Test
	public void loggedOutMyCarsAreKeptOnThePhone() {
		List<UserCar> cars = new ArrayList<UserCar>();
		// Gson's lenient parsing accepts these unquoted names and single quotes.
		for (String json : new String[] { "{prefix:'京',licence:'A12345',city:'北京'}", "{prefix:'沪',licence:'C55555',city:'上海'}" })
			cars.add(new Gson().fromJson(json, UserCar.class));
		// No user is signed in, so the list comes from this stored array.
		DataUtils.putArray(DataUtils.WZCARLIST_KEY, cars, DataUtils.WZCARLIST_SIZE_NAME);
		ListView list = list(open(ViolationActivity.class, null));
		assertEquals("沪C55555", plate(list, 1));
		swipeDelete(list, 0);
		// Logged out, the delete is done locally at once, so no wait is needed.
		assertEquals("沪C55555", plate(list, 0));
		cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);
		assertEquals(1, cars.size());
		assertEquals("C55555", cars.get(0).getLicence());
	}

	@Test
	public void addACarThroughItsScreensSavesItOnTheServer() {
		final User user = signIn("13500000002", "secret2");
		// Cleared so that the wait below holds only after this screen has loaded the user's cars.
		OverAllVariable.wzclist = null;
		ViolationActivity cars = open(ViolationActivity.class, null);
		waitFor(new Check() {
			public boolean ok() {
				return OverAllVariable.wzclist != null;
			}
		});
		footer(cars).performClick();
		final AddweizhangActivity add = open(AddweizhangActivity.class, shadowOf(cars).getNextStartedActivity());
		tap(add, R.id.addwz_prefix);
		tapRow((AdapterView<?>) popup().getContentView().findViewById(R.id.addwz_province_grid), "京");
		// The dash is dropped, letters are upper-cased and the rest is cut to six: a1-23456
		// becomes A123456, then A12345.
		type(add, R.id.addwz_plate, "a1-23456");
		assertEquals("A12345", ((TextView) add.findViewById(R.id.addwz_plate)).getText().toString());
		((EditText) add.findViewById(R.id.addwz_plate)).getText().insert(0, "B"); // a seventh character is refused
		assertEquals("A12345", ((TextView) add.findViewById(R.id.addwz_plate)).getText().toString());
		chooseCities(add, "北京");
		// Choosing this city sets the engine field's hint to ask for the last six characters of
		// the engine number.
		assertEquals("请输入发动机号后6位", ((TextView) add.findViewById(R.id.addwz_engine)).getHint().toString());
		// Stored upper-cased and in full: the saved record holds CFB123456.
		type(add, R.id.addwz_engine, "cfb123456");
		waitFor(new Check() {
			public boolean ok() {
				// Waits for carSizes before opening the size popup.
				return add.carSizes != null;
			}
		});
		tap(add, R.id.addwz_size_row);
		tapRow((AdapterView<?>) popup().getContentView().findViewById(R.id.addwz_size_list), "小型汽车");
		tap(add, R.id.addwz_car_row);
		final CarChoiseActivity model = openForResult(add, CarChoiseActivity.class);
		waitFor(new Check() {
			public boolean ok() {
				return model.carTypes != null;
			}
		});
		tapRow((AdapterView<?>) model.findViewById(R.id.spell_tree_list), "2014款 1.6L 手动舒适型");
		back(add, model);
		tap(add, R.id.page_title_button);
		waitFor(new Check() {
			public boolean ok() {
				return add.isFinishing();
			}
		});
		String saved = post("wzcar", "u", "" + user.getPk());
		// Checked as substrings of the server's JSON reply; picking that size row saves type 02,
		// and that model saves carPk 4004.
		for (String field : new String[] { "\"prefix\":\"京\"", "\"licence\":\"A12345\"", "\"city\":\"北京\"",
				"\"engine\":\"CFB123456\"", "\"type\":\"02\"", "\"carName\":\"2014款 1.6L 手动舒适型\"", "\"carPk\":4004" })
			assertTrue(saved, saved.contains(field));
	}

	@Test
	public void addACarChecksItsFieldsAndIsSavedOnThePhoneWhenLoggedOut() {
		List<UserCar> cars = new ArrayList<UserCar>();
		cars.add(new Gson().fromJson("{prefix:'京',licence:'A12345',city:'北京'}", UserCar.class));
		DataUtils.putArray(DataUtils.WZCARLIST_KEY, cars, DataUtils.WZCARLIST_SIZE_NAME);
		// Kept as a controller so the list can be paused and resumed after the add.
		ActivityController<ViolationActivity> list = Robolectric.buildActivity(ViolationActivity.class).setup();
		// Null intent: the form opens on its own, not from the list's add row.
		AddweizhangActivity add = open(AddweizhangActivity.class, null);
		tap(add, R.id.addwz_help);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.addwz_help_close).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap(add, R.id.page_title_button);
		assertEquals("请选择省份并输入6位车牌号", toast());
		tap(add, R.id.addwz_prefix);
		tapRow((AdapterView<?>) popup().getContentView().findViewById(R.id.addwz_province_grid), "京");
		type(add, R.id.addwz_plate, "A12345");
		// The duplicate is reported as soon as the plate is typed, before any save.
		assertEquals("该车牌已添加过", toast());
		tap(add, R.id.page_title_button); // refused: no tip about the missing city
		assertEquals("该车牌已添加过", toast());
		type(add, R.id.addwz_plate, "");
		type(add, R.id.addwz_plate, "B12345");
		tap(add, R.id.page_title_button);
		assertEquals("请选择城市", toast());
		chooseCities(add, "天津");
		// A five-character frame number is refused; six is accepted.
		type(add, R.id.addwz_frame, "12345");
		tap(add, R.id.page_title_button);
		assertEquals("请按要求填写车架号和发动机号", toast());
		type(add, R.id.addwz_frame, "123456");
		tap(add, R.id.page_title_button);
		// Logged out, saving finishes the screen at once, with no wait for a reply.
		assertTrue(add.isFinishing());
		cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);
		// The new car is appended after the stored one.
		assertEquals("B12345", cars.get(1).getLicence());
		assertEquals("天津", cars.get(1).getCity());
		// Pausing and resuming makes the list screen show the stored array again.
		list.pause().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("京B12345", plate(list(list.get()), 1));
	}

	@Test
	public void myCarModelsAreAddedThroughTheModelListAndSelected() {
		SeeUserCarActivity models = open(SeeUserCarActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SeeUserCarActivity.class).putExtra("item", "0"));
		for (String name : new String[] { "2014款 1.4TSI 手动豪华型", "2014款 1.6L 自动舒适型" }) {
			// The add row at the end opens the model chooser for a result.
			footer(models).performClick();
			final CarChoiseActivity choise = openForResult(models, CarChoiseActivity.class);
			waitFor(new Check() {
				public boolean ok() {
					return choise.carTypes != null;
				}
			});
			tapRow((AdapterView<?>) choise.findViewById(R.id.spell_tree_list), name);
			back(models, choise);
			// Lets the screen apply the returned model before the next round.
			ShadowLooper.idleMainLooper();
		}
		assertTrue(shows(models, "2014款 1.6L 自动舒适型"));
		tapRow(list(models), "2014款 1.6L 自动舒适型");
		assertTrue(models.isFinishing());
		// Tapping the second model finishes the screen with pos and types both 1.
		assertEquals(1, shadowOf(models).getResultIntent().getIntExtra("pos", -1));
		assertEquals(1, shadowOf(models).getResultIntent().getIntExtra("types", -1));
	}

	@Test
	public void atMostTenCarModelsAndSwipeDeletesOne() {
		for (int i = 0; i < 10; i++)
			DataUtils.setCarType(new Gson().fromJson("{pk:" + (4001 + i % 5) + ",name:'型" + i + "',series:{name:'速腾'}}", CarType.class));
		SeeUserCarActivity models = open(SeeUserCarActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SeeUserCarActivity.class).putExtra("item", "3"));
		// With ten models the add row is hidden.
		assertEquals(View.GONE, footer(models).getVisibility());
		swipeDelete(list(models), 0);
		assertEquals(9, DataCarUtils.getCarType().size());
		// Row 0 was 型0, so the remaining list starts at 型1.
		assertEquals("型1", DataCarUtils.getCarType().get(0).getName());
		assertEquals(View.VISIBLE, footer(models).getVisibility());
		tap(models, R.id.page_title_back);
		// Leaving through the back button still sets a result, here with pos 2.
		assertEquals(2, shadowOf(models).getResultIntent().getIntExtra("pos", -1));
	}
}
