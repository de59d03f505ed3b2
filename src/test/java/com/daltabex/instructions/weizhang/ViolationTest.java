/*
 * Tests the violation query flow: choosing query cities, the grouped city list and its cache, the
 * ten-city limit, and the results screen's totals, error banner and car editing. Helpers from
 * CarTest move between screens, while loaded, query and results wait until the list or the
 * progress dialog shows that loading is done. Cars are added straight to the server with wzcaradd.
 * The results come from the server's wzmes answers, which return state codes 11 to 16 from its
 * city, plate, frame and engine checks.
 */
package com.daltabex.instructions.weizhang;

import static com.daltabex.instructions.weizhang.CarTest.back;
import static com.daltabex.instructions.weizhang.CarTest.find;
import static com.daltabex.instructions.weizhang.CarTest.openForResult;
import static com.daltabex.instructions.weizhang.CarTest.popup;
import static com.daltabex.instructions.weizhang.CarTest.shows;
import static com.daltabex.instructions.weizhang.CarTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.User;
import com.daltabex.instructions.model.UserCar;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ViolationTest extends AppTestCase {

	/** The city screen once its list is in. */
	static CityforWeizhang loaded(final CityforWeizhang city) {
		waitFor(new Check() {
			public boolean ok() {
				// The list view is set once the city data is in, so a null list means the screen
				// is still loading.
				return city.listView != null;
			}
		});
		return city;
	}

	static CityforWeizhang cities(String chosen) {
		// The "citytv" extra holds the cities already chosen, joined by six spaces, or null for
		// none.
		return loaded(open(CityforWeizhang.class, new Intent(RuntimeEnvironment.getApplication(), CityforWeizhang.class)
				.putExtra("citytv", chosen)));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The count, points and fine of the unprocessed violations. */
	static String totals(Activity see) {
		return text(see, R.id.num) + " " + text(see, R.id.koufen) + " " + text(see, R.id.fakuan);
	}

	static ViewGroup chips(CityforWeizhang city) {
		return (ViewGroup) city.findViewById(R.id.top);
	}

	/** The violations of the user's car, opened from the list of my cars. */
	static SeeWeizhangActivity query(String plate) {
		final ViolationActivity cars = open(ViolationActivity.class, null);
		waitFor(new Check() {
			public boolean ok() {
				return cars.cars.size() > 0;
			}
		});
		tapRow(CarTest.list(cars), plate);
		// The results screen is built from the intent the car list started for the tapped row.
		return results(open(SeeWeizhangActivity.class, shadowOf(cars).getNextStartedActivity()));
	}

	static SeeWeizhangActivity results(final SeeWeizhangActivity see) {
		waitFor(new Check() {
			public boolean ok() {
				// The progress dialog stays up while the queries run, so its closing marks the
				// results as loaded.
				return !see.pd.isShowing();
			}
		});
		return see;
	}

	@Test
	public void chosenQueryCitiesComeBackWithPlatePrefixAndNumberLengths() {
		AddweizhangActivity add = open(AddweizhangActivity.class, null);
		tap(add, R.id.addwz_city_row);
		CityforWeizhang city = loaded(openForResult(add, CityforWeizhang.class));
		tapRow(city.listView, "江苏");
		// Tapping a province opens a popup of its cities, and 南京 is not offered there.
		assertNull(find(popup().getContentView(), "南京"));
		find(popup().getContentView(), "苏州").performClick();
		tapRow(city.listView, "上海");
		// Picking 上海 adds it at once as the second chip, without a popup.
		assertEquals(2, chips(city).getChildCount());
		// A volume key is sent to the screen, and the asserts after it show that both choices
		// survive it.
		city.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		tap(city, R.id.page_title_button);
		back(add, city);
		// The chosen cities come back joined by six spaces, and the prefix field then shows 苏.
		assertEquals("苏州      上海", text(add, R.id.addwz_city));
		assertEquals("苏", text(add, R.id.addwz_prefix));
		assertEquals("请输入车架号后4位", ((TextView) add.findViewById(R.id.addwz_frame)).getHint().toString());
		assertEquals("请输入发动机号后6位", ((TextView) add.findViewById(R.id.addwz_engine)).getHint().toString());
	}

	@Test
	public void citiesAreGroupedByPinyinWithASideBar() {
		CityforWeizhang city = cities(null);
		String rows = "";
		for (int i = 0; i < city.listView.getCount(); i++) {
			View row = city.listView.getAdapter().getView(i, null, city.listView);
			rows += ((TextView) (row.findViewById(R.id.item_text) != null ? row.findViewById(R.id.item_text)
					: row.findViewById(R.id.item_spelling))).getText() + " ";
		}
		// The server sorts regions with the higher type first, then by pinyin. The list adds a
		// header row before each group: 直辖市 over the municipalities, then one letter for each
		// initial.
		assertEquals("直辖市 北京 重庆 上海 天津 G 广东 H 河北 湖北 J 江苏 S 山东 四川 Z 浙江 ", rows);
		View bar = city.findViewById(R.id.ins_sidrbar);
		// A touch at 1.5/6 of the bar's height, the middle of its second sixth, is expected to
		// pick G. The list then jumps to G's header row, which is index 5 in the rows above.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 1.5f / 6, 0));
		ShadowLooper.idleMainLooper();
		assertEquals("G", text(city, R.id.spell_dialog));
		assertEquals(5, city.listView.getFirstVisiblePosition());
	}

	@Test
	public void citiesAreCachedForSevenDays() {
		// The cached list holds one municipality, shown as its header plus one row, 2 rows in all.
		DataUtils.setDiver(DataUtils.CITY_ALL, "{state:1,value:[{type:9,rname:'北京',pinyin:'beijing',prefix:'京',frameno:'0',engineno:'6'}]}");
		// 86400000 ms is one day, so the cache here is six days old and is still used.
		DataUtils.setDiver(DataUtils.WZCITY_FIRST_TIME, "" + (System.currentTimeMillis() - 6 * 86400000L));
		assertEquals(2, cities(null).listView.getCount());
		DataUtils.setDiver(DataUtils.WZCITY_FIRST_TIME, "" + (System.currentTimeMillis() - 8 * 86400000L));
		// At eight days old the list is fetched again, giving the full 17 rows listed in the
		// grouping test. The new data also replaces the cache.
		assertEquals(17, cities(null).listView.getCount());
		assertTrue(DataUtils.getDiver(DataUtils.CITY_ALL).contains("浙江"));
		// The cache is made eight days old again, so a refetch is tried against the failing
		// address.
		DataUtils.setDiver(DataUtils.WZCITY_FIRST_TIME, "" + (System.currentTimeMillis() - 8 * 86400000L));
		ConsRemove.SERVER = SERVER.url() + "/files"; // answers with a picture, not JSON: the cached list stays
		try {
			assertEquals(17, cities(null).listView.getCount());
		} finally {
			ConsRemove.SERVER = SERVER.url();
		}
	}

	@Test
	public void atMostTenCitiesAndNoneIsRefused() {
		// Ten cities are already chosen, which is the limit.
		CityforWeizhang city = cities("北京      上海      天津      重庆      浙江      四川      湖北      深圳      苏州      青岛");
		tapRow(city.listView, "河北");
		assertEquals("最多只能选择10个城市", toast());
		assertEquals(10, chips(city).getChildCount());
		// Removing the first chip frees a place, so 河北 is then accepted and added last.
		chips(city).getChildAt(0).findViewById(R.id.one_dl).performClick();
		tapRow(city.listView, "河北");
		tap(city, R.id.page_title_button);
		assertTrue(shadowOf(city).getResultIntent().getStringExtra("city").endsWith("青岛      河北"));
		city = cities(null);
		// Confirming with no city chosen shows a toast and keeps the screen open.
		tap(city, R.id.page_title_button);
		assertEquals("请选择城市", toast());
		assertFalse(city.isFinishing());
	}

	@Test
	public void violationsOfEveryCityAreTotalledAndPullingDownQueriesAgain() {
		User user = signIn("13500000011", "secret11");
		// The car's cities are sent separated by commas, and the server keeps them joined by ",".
		post("wzcaradd", "u", "" + user.getPk(), "prefix", "粤", "licence", "B88888", "city", "深圳,广东", "cframe", "123456", "engine", "E88888");
		final SeeWeizhangActivity see = query("粤B88888");
		assertTrue(shows(see, "深圳市南山区深南大道"));
		assertTrue(shows(see, "广州市天河区天河路"));
		assertEquals("数量    2 扣分    5 罚款    300", totals(see));
		assertEquals(View.GONE, see.findViewById(R.id.noweizhang).getVisibility());
		// After the refresh the list holds three records, while the totals still count two.
		see.listView.pullToRefresh();
		waitFor(new Check() {
			public boolean ok() {
				return see.illegals.size() == 3;
			}
		});
		assertEquals("数量    2 扣分    5 罚款    300", totals(see));
		post("wzcaradd", "u", "" + user.getPk(), "prefix", "粤", "licence", "B00000", "city", "深圳", "engine", "E00000");
		// A car with no records shows the empty view.
		assertEquals(View.VISIBLE, query("粤B00000").findViewById(R.id.noweizhang).getVisibility());
	}

	@Test
	public void aRefusedOrFailedQueryStillEndsInAResult() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeWeizhangActivity.class);
		// Without a prefix, the server's wzmes answers state 0, and the screen still ends with
		// zero totals.
		intent.putExtra("wzc", new Gson().fromJson("{licence:'A12345',city:'北京      上海'}", UserCar.class)); // no prefix: state 0
		assertEquals("数量    0 扣分    0 罚款    0", totals(results(open(SeeWeizhangActivity.class, intent))));
		intent.putExtra("wzc", new Gson().fromJson("{prefix:'京',licence:'A12345',city:'北京      上海'}", UserCar.class));
		ConsRemove.SERVER = SERVER.url() + "/files"; // answers with a picture, not JSON
		try {
			SeeWeizhangActivity see = results(open(SeeWeizhangActivity.class, intent));
			// The failed parse is reported with the connection-failure toast, and the empty view
			// stays hidden.
			assertEquals("服务器连接失败，请稍后再试", toast());
			assertEquals(View.GONE, see.findViewById(R.id.noweizhang).getVisibility());
		} finally {
			ConsRemove.SERVER = SERVER.url();
		}
	}

	@Test
	public void errorsShowInTheBannerAndTheCarIsEditedFromTheHeader() {
		User user = signIn("13500000012", "secret12");
		// The banner must hold one message per city: a frame error for 天津, an engine error for 北京,
		// maintenance for 重庆 and unsupported for 拉萨. These match the server's states 11, 12, 14
		// and 13.
		post("wzcaradd", "u", "" + user.getPk(), "prefix", "京", "licence", "A12345", "city", "天津,北京,重庆,拉萨", "cframe", "999999", "engine", "000000");
		SeeWeizhangActivity see = query("京A12345");
		assertEquals(View.VISIBLE, see.findViewById(R.id.error_re).getVisibility());
		String banner = text(see, R.id.error_mes);
		for (String error : new String[] { "天津车架号有误", "北京发动机号有误", "重庆查询系统维护中", "拉萨城市暂不支持查询" })
			assertTrue(banner, banner.contains(error));
		assertEquals("数量    0 扣分    0 罚款    0", totals(see));
		see.findViewById(R.id.top).performClick();
		// Tapping the header opens the car editor for a result, filled in with the stored car.
		final AddweizhangActivity edit = openForResult(see, AddweizhangActivity.class);
		assertEquals("000000", text(edit, R.id.addwz_engine));
		type(edit, R.id.addwz_engine, "123456");
		tap(edit, R.id.page_title_button);
		waitFor(new Check() {
			public boolean ok() {
				return edit.isFinishing();
			}
		});
		back(see, edit);
		results(see);
		// With the engine corrected, 北京 now answers with one record.
		assertEquals("数量    1 扣分    6 罚款    200", totals(see));
		assertFalse(text(see, R.id.error_mes).contains("北京"));
		String cars = post("wzcar", "u", "" + user.getPk());
		// A single "pk" in the car list shows that the edit replaced the car and did not add a
		// second one, since the server's addCar keeps any pk it is given.
		assertTrue(cars, cars.contains("\"engine\":\"123456\"") && cars.indexOf("\"pk\"") == cars.lastIndexOf("\"pk\""));
		// A five-character licence fails the server's six-character plate pattern, which gives
		// state 15.
		post("wzcaradd", "u", "" + user.getPk(), "prefix", "京", "licence", "A1234", "city", "北京");
		assertTrue(text(query("京A1234"), R.id.error_mes).contains("北京车牌号有误"));
	}
}
