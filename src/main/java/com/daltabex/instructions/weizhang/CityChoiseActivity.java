/*
 * Lets the user pick a city from a list grouped under organisations, with a letter side bar for
 * jumping to a section. Parallel resource arrays hold the organisations (pk, name, spelling) and
 * the cities (pk, name, parent pk). buildSpellList turns them into a flat list of header and
 * organisation items, hangs each city under its parent as a pk/name map, and collects the section
 * letters. The pk passed in as "city" is marked as selected, and returnResult hands the chosen
 * code and name back before closing.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.component.CityAdapter;
import com.daltabex.instructions.component.SpellingSideBar;
import com.daltabex.instructions.model.SpellListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChoiseActivity extends BaseActivity {

	private TextView titleView;

	private String[] spellSections = null;

	CityAdapter adapter = null;

	List<SpellListItem> items = new ArrayList<SpellListItem>();

	ListView listView = null;
	private int[] orgPks;
	private int[] cityPks;
	private int[] cityParents;
	private String[] orgNames;
	private String[] cityNames;
	private String[] orgSpellings;

	@SuppressLint("DefaultLocale")
	private void buildSpellList() {
		// orgList is indexed by organisation pk, not by position, so every pk in org_pk and
		// city_parent must be below orgNames.length + 4.
		SpellListItem[] orgList = new SpellListItem[orgNames.length + 4];
		String previousSpelling = "";
		StringBuilder spellingBuilder = new StringBuilder();

		for (int i = 0; i < orgNames.length; i++) {
			// A header is added only when the first letter differs from the previous one, so the
			// sections come out right only if org_spelling is sorted. An empty spelling throws
			// here.
			String spelling = orgSpellings[i].substring(0, 1).toUpperCase();
			if (!previousSpelling.equals(spelling)) {
				spellingBuilder.append("," + spelling);
				// The first header shows the first organisation's name instead of its letter. Flag
				// 0 marks a header row.
				items.add(new SpellListItem(
						(i == 0) ? orgNames[i] : spelling,
						spelling, 0));
			} else {
				spelling = previousSpelling;
			}

			// The first organisation becomes an empty item with flag 2 instead of an item built
			// from its arrays. It is still stored under orgPks[0], so cities whose parent is that
			// pk attach to it.
			SpellListItem org = (i == 0) ? new SpellListItem() : new SpellListItem(orgPks[i], orgNames[i], orgSpellings[i], 1);
			if (i == 0) {
				org.setFlag(2);
			}
			org.setChildren(new ArrayList<Map<String, String>>());
			orgList[orgPks[i]] = org;
			items.add(org);
			previousSpelling = spelling;

		}

		for (int i = 0; i < cityNames.length; i++) {
			Map<String, String> child = new HashMap<String, String>();
			child.put("pk", ""+cityPks[i]);
			child.put("name", cityNames[i]);
			// A city whose parent pk has no organisation in orgList gets null here and throws a
			// NullPointerException.
			orgList[cityParents[i]].getChildren().add(child);
		}
		// substring(1) drops the comma written before the first letter, so ",A,B" gives ["A","B"].
		// With no organisations the builder is empty and substring(1) throws.
		this.spellSections = spellingBuilder.substring(1).split(",");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ins_page_spell_tree);
		OverAllVariable.allactivity.add(this);
		int cityPk = getIntent().getIntExtra("city", 0);
		orgPks = getResources().getIntArray(R.array.org_pk);
		cityPks = getResources().getIntArray(R.array.city_pk);
		cityParents = getResources().getIntArray(R.array.city_parent);
		orgNames = getResources().getStringArray(R.array.org_name);
		cityNames = getResources().getStringArray(R.array.city_name);
		orgSpellings = getResources().getStringArray(R.array.org_spelling);
		buildSpellList();

		this.listView = (ListView) this.findViewById(R.id.spell_tree_list);
		this.titleView = (TextView) this.findViewById(R.id.page_title_text);
		this.titleView.setText(R.string.ins_title_city);

		SpellingSideBar sideBar = (SpellingSideBar) findViewById(R.id.ins_sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.spell_dialog));
		sideBar.setFirstCases(this.spellSections);
		sideBar.setOnTouchingLetterChangedListener(new CityChoiseSideBarListener(this));
		this.listView.setOnItemClickListener(new CityChoiseItemClickListener(this));
		adapter = new CityAdapter(this, items, false, new CityChoiseLeafClickListener(this));
		adapter.setSelectedCity(cityPk);
		this.listView.setAdapter(adapter);
	}

	final void returnResult(Integer citycode, String cityname) {
		// The result extras "k" and "n" are put on the incoming intent, which is then returned
		// with RESULT_OK.
		getIntent().putExtra("k", citycode);
		getIntent().putExtra("n", cityname);
		setResult(RESULT_OK, getIntent());
		finish();
	}

}
