/*
 * Lets the user choose several cities, shown as removable chips in a horizontal strip above an
 * alphabetic list. Region data comes from a cached JSON string when that string and its stored
 * time are both present and the data is not too old; otherwise it comes from a POST that carries
 * the stored time. Both paths end in bindRegions, which fills the city names, pinyin and per-name
 * frame-number, engine-number and prefix maps, then builds the grouped list and the side bar. The
 * chips are rebuilt from selectedCities after every change, and each delete icon is tagged with
 * its index so that onClick knows which entry to drop. Pressing Back clears the selection and
 * resets hasSelection and CommitActivity.editing.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.component.CarListWindow;
import com.daltabex.instructions.component.SpellingSideBar;
import com.daltabex.instructions.model.IllRegion;
import com.daltabex.instructions.model.SpellListItem;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class CityforWeizhang extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance. It holds the stored fetch time that requestCities
	 * sends as "tsp", and stays 0 while no time is stored.
	 */
	static long timestamp = 0;

	private TextView titleView;
	private TextView okButton;

	private String[] spellSections = null;

	CityListAdapter cityAdapter = null;

	List<SpellListItem> spellItems;
	ListView listView = null;
	private int[] brandPks;
	private SpellingSideBar sideBar;
	private List<String> pinyins;
	private List<String> cityNames;
	List<IllRegion> regions;
	Map<String, List<IllRegion>> citiesByRegion;
	int selectedPosition = -1;
	Map<String, String> frameNos;
	Map<String, String> engineNos;
	/**
	 * Maps a city name to the tag of its check image in the list, so that onClick can hide the
	 * check when the chip is removed.
	 */
	Map<String, String> viewTags;
	Map<String, String> prefixes;
	List<String> selectedCities;
	CarListWindow carListWindow;
	View pageView;
	HorizontalScrollView headScroll;
	LinearLayout headContainer;
	int screenHeight;
	public static boolean hasSelection = false;

	/**
	 * Adds or removes the name, then rebuilds every chip so that the index tags match list
	 * positions again. remove(Object) drops only the first equal entry, and add does not check for
	 * duplicates.
	 */
	final void updateSelectedHeads(String selectedItem, boolean addBefore) {
		headContainer.removeAllViews();
		if (addBefore) {
			selectedCities.add(selectedItem);
		} else {
			selectedCities.remove(selectedItem);
		}
		for (int i = 0; i < selectedCities.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.ins_item_head_cityweizhang, null);
			((TextView) view.findViewById(R.id.one_city)).setText(selectedCities.get(i));
			ImageView button = (ImageView) view.findViewById(R.id.one_dl);
			button.setTag(i);
			button.setOnClickListener(this);
			headContainer.addView(view);
			int offsetX = getWindowManager().getDefaultDisplay().getWidth();
			// HorizontalScrollView clamps the target to its scroll range, so twice the screen
			// width simply means the right end, where the newest chip is.
			headScroll.scrollTo(2 * offsetX, 0);
		}

	}

	@SuppressLint("DefaultLocale")
	private void buildSpellItems() {
		spellItems = new ArrayList<SpellListItem>();
		String previousSpelling = "";
		StringBuilder spellingBuilder = new StringBuilder();

		// brandPks[i] is read for each city index, so the brand_pk array needs at least as many
		// entries as cityNames.
		for (int i = 0; i < cityNames.size(); i++) {
			SpellListItem spellListItem = new SpellListItem(brandPks[i], "",
					cityNames.get(i), pinyins.get(i));
			// Type-9 regions have pinyin prefixed with "#", so they are grouped under "#".
			String spelling = spellListItem.getSpell().substring(0, 1)
					.toUpperCase();
			if (!previousSpelling.equals(spelling)) {
				spellingBuilder.append("," + spelling);
				// A letter header with flag 1 goes in ahead of the first city with that letter.
				spellItems.add(new SpellListItem(spelling, 1));
			} else {
				spelling = previousSpelling;
			}

			spellItems.add(spellListItem);
			previousSpelling = spelling;
		}
		// The builder starts with a comma, so the array begins with an empty string: ",A,B" gives
		// ["", "A", "B"].
		this.spellSections = spellingBuilder.toString().split(",");
	}

	// 当json数据为空或者超过有效期七天,调接口,否则读缓存
	private void loadCities() {
		String json = DataUtils.getDiver(DataUtils.CITY_ALL);
		String time = DataUtils.getDiver(DataUtils.WZCITY_FIRST_TIME);
		if (!StringUtils.isEmpty(time)) {
			timestamp = Long.parseLong(time);
		}
		if (StringUtils.isEmpty(json) || StringUtils.isEmpty(time)) {
			requestCities();
		} else {
			// The division is on longs, so the +0.5 is added to a whole number and dropped again
			// by the cast. For example, 7.9 days gives 7 + 0.5, which becomes 7, so the data is
			// fetched again only after 8 full days.
			long day = (long) ((System.currentTimeMillis() - Long
					.parseLong(time)) / (86400 * 1000L) + 0.5);
			if (day > 7) {
				requestCities();
			} else {
				regions = (List<IllRegion>) JsonUtils.getResult(
						json, new RegionListTypeToken(this).getType()).getValue();
				bindRegions();
				// This relies on bindRegions having created cityAdapter, which it does only when
				// regions is not null.
				cityAdapter.notifyDataSetChanged();
			}
		}
	}

	private void requestCities() {
		// When offline, no request is made, so the list stays empty and the side bar stays hidden.
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("tsp", String.valueOf(timestamp));

			new AsyncHttpClient().post(ConsRemove.get("cityforwz"),
					HttpUtils.generate(params), new CityListResponseHandler(
							this));

		}
	}

	@SuppressLint("InflateParams")
	public void bindRegions() {
		// Only type 5 and type 9 regions are listed. The sub-cities of a type 5 region that have a
		// non-empty carorg keep their own frame and engine values and go into citiesByRegion; the
		// other sub-cities take their parent's values. Every sub-city gets the parent's prefix.
		if (regions != null) {
			for (int i = 0; i < regions.size(); i++) {
				List<IllRegion> citys = new ArrayList<IllRegion>();
				if (regions.get(i).getType() == 5) {
					cityNames.add(regions.get(i).getRname());
					pinyins.add(regions.get(i).getPinyin());
					frameNos.put(regions.get(i).getRname(), regions.get(i).getFrameno());
					engineNos.put(regions.get(i).getRname(), regions.get(i).getEngineno());
					prefixes.put(regions.get(i).getRname(), regions.get(i).getPrefix());
					if (regions.get(i).getCities() != null) {
						for (int j = 0; j < regions.get(i).getCities().size(); j++) {
							if (!StringUtils.isEmpty(regions.get(i).getCities().get(j).getCarorg())) {
								frameNos.put(regions.get(i).getCities().get(j).getRname(), regions.get(i).getCities().get(j).getFrameno());
								engineNos.put(regions.get(i).getCities().get(j).getRname(), regions.get(i).getCities().get(j).getEngineno());
								citys.add(regions.get(i).getCities().get(j));
							} else {
								frameNos.put(regions.get(i).getCities().get(j).getRname(), regions.get(i).getFrameno());
								engineNos.put(regions.get(i).getCities().get(j).getRname(), regions.get(i).getEngineno());
							}
							prefixes.put(regions.get(i).getCities().get(j).getRname(), regions.get(i).getPrefix());
						}
					}
					// The key is the region name, and the list holds only the sub-cities whose
					// carorg is set, so it may be empty.
					citiesByRegion.put(regions.get(i).getRname(), citys);
				}
				if (regions.get(i).getType() == 9) {
					cityNames.add(regions.get(i).getRname());
					pinyins.add("#" + regions.get(i).getPinyin());
					frameNos.put(regions.get(i).getRname(), regions.get(i).getFrameno());
					engineNos.put(regions.get(i).getRname(), regions.get(i).getEngineno());
					prefixes.put(regions.get(i).getRname(), regions.get(i).getPrefix());
				}
			}
			// The lists and maps are added to, never cleared, so each call builds on whatever
			// earlier calls left.
			buildSpellItems();
			this.findViewById(R.id.page_title_back).setOnClickListener(
					new ClearCitySelectionListener(this));
			this.listView = (ListView) this.findViewById(R.id.spell_tree_list);
			TextView dialog = (TextView) this.findViewById(R.id.spell_dialog);
			this.sideBar.setTextView(dialog);
			this.sideBar.setVisibility(View.VISIBLE);
			this.sideBar.setFirstCases(this.spellSections);
			this.sideBar
					.setOnTouchingLetterChangedListener(new CitySideBarListener(
							this));
			this.listView
					.setOnItemClickListener(new CityItemClickListener(this));
			// A new adapter is created on each call and replaces the previous one on the list.
			cityAdapter = new CityListAdapter(this);
			this.listView.setAdapter(cityAdapter);

		}
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the chip's Integer index. Going through a string parses it back to an int, so
		// remove(int) deletes by position and not by value.
		String cityName = selectedCities
				.get(Integer.parseInt((v.getTag()) + ""));
		selectedCities.remove(Integer.parseInt((v.getTag()) + ""));
		// findViewWithTag searches only the rows currently attached to the list, so a row scrolled
		// off screen returns null and is skipped.
		if (viewTags.get(cityName) != null) {
			ImageView checkView = (ImageView) this.listView.findViewWithTag(viewTags
					.get(cityName));
			if (checkView != null) {
				checkView.setVisibility(View.GONE);
			}
		}

		// This rebuilds the chips as updateSelectedHeads does, so the index tags again match the
		// shortened list.
		headContainer.removeAllViews();
		for (int i = 0; i < selectedCities.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.ins_item_head_cityweizhang, null);
			TextView cityText = (TextView) view.findViewById(R.id.one_city);
			ImageView imageView = (ImageView) view.findViewById(R.id.one_dl);
			imageView.setTag(i);
			imageView.setOnClickListener(this);
			cityText.setText(selectedCities.get(i));
			headContainer.addView(view);
			int offsetX = getWindowManager().getDefaultDisplay().getWidth();
			headScroll.scrollTo(2 * offsetX, 0);
		}

	}
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageView = this.getLayoutInflater().inflate(
				R.layout.ins_page_spell_tree_addtitle, null);
		this.setContentView(pageView);
		OverAllVariable.allactivity.add(this);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		brandPks = getResources().getIntArray(R.array.brand_pk);
		this.sideBar = (SpellingSideBar) this.findViewById(R.id.ins_sidrbar);
		this.sideBar.setVisibility(View.GONE);
		this.titleView = (TextView) this.findViewById(R.id.page_title_text);
		this.titleView.setText(R.string.ins_title_city);
		this.okButton = (TextView) this.findViewById(R.id.page_title_button);
		this.okButton.setText(R.string.ins_button_ok);
		this.okButton.setVisibility(View.VISIBLE);
		headScroll = (HorizontalScrollView) this.findViewById(R.id.topp);
		headContainer = (LinearLayout) this.findViewById(R.id.top);
		selectedCities = new ArrayList<String>();
		selectedCities.clear();
		// The "citytv" extra holds names separated by six spaces. For example, "A      B" becomes
		// two chips, and trim drops the outer spaces.
		if (this.getIntent().getSerializableExtra("citytv") != null) {
			headContainer.removeAllViews();
			String cityname = this.getIntent().getSerializableExtra("citytv")
					.toString().trim();
			String[] names = cityname.split("      ");
			for (int i = 0; i < names.length; i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.ins_item_head_cityweizhang, null);
				TextView cityText = (TextView) view.findViewById(R.id.one_city);

				ImageView imageView = (ImageView) view
						.findViewById(R.id.one_dl);
				imageView.setTag(i);
				imageView.setOnClickListener(this);
				cityText.setText(names[i]);
				headContainer.addView(view);
				selectedCities.add(names[i]);
			}
		}
		// These collections must exist before loadCities, because bindRegions fills them and it
		// may run inside that call.
		pinyins = new ArrayList<String>();
		regions = new ArrayList<IllRegion>();
		cityNames = new ArrayList<String>();
		citiesByRegion = new HashMap<String, List<IllRegion>>();
		viewTags = new HashMap<String, String>();
		frameNos = new HashMap<String, String>();
		engineNos = new HashMap<String, String>();
		prefixes = new HashMap<String, String>();
		loadCities();
		inflater = LayoutInflater.from(this);
		OverAllVariable.allactivity.add(this);
		this.okButton.setOnClickListener(new ConfirmCitySelectionListener(this));
	}

	LayoutInflater inflater;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The selection and the flags are reset before the default handling, which normally closes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.selectedCities.clear();
			CommitActivity.editing = false;
			hasSelection = false;
		}
		return super.onKeyDown(keyCode, event);
	}


}
