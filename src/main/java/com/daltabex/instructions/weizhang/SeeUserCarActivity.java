/*
 * Lists the user's saved cars with slide-to-delete, using DataCarUtils as the store it reloads
 * from after every change. A footer row for adding a car is shown only while fewer than 10 cars
 * are stored. selectedIndex starts from the "item" extra and is shifted as cars are deleted.
 * Pressing back returns that index as "pos" and a deletion flag as "types" with RESULT_OK.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataCarUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.widget.SlidecustomView;

import java.io.File;
import java.util.List;

public class SeeUserCarActivity extends BaseActivity {
	private View footerView;// 添加车辆的布局
	private SlidecustomView carList;// 车辆列表
	List<CarType> carTypes;
	int selectedIndex;
	private CarListAdapter adapter;
	/**
	 * Becomes 1 after any deletion and is returned to the caller as "types" on back.
	 */
	int changed = 0;
	/**
	 * Static, so the brand-icon path prefix built in onCreate is shared by all instances.
	 */
	static String brandUrlPrefix = null;

	/**
	 * Keeps selectedIndex on the same car where possible. With selectedIndex 3, deleting 1 gives
	 * 2, deleting 3 resets it to 0, and deleting 5 leaves it at 3. The list is reloaded from
	 * DataCarUtils after removal.
	 */
	protected void delectCar(int i) {
		changed = 1;
		if (i < selectedIndex) {
			selectedIndex--;
			if (selectedIndex < 0)
				selectedIndex = 0;
		} else if (i == selectedIndex) {
			selectedIndex = 0;
		}
		DataCarUtils.removeCarType(i);
		carTypes = DataCarUtils.getCarType();
		// At 10 or more cars the add-car footer is hidden; the same check is repeated in
		// onActivityResult and onCreate.
		if (carTypes.size() >= 10) {
			footerView.setVisibility(View.GONE);
		} else
			footerView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, including the superclass call.
		if (resultCode == Activity.RESULT_OK) {
			carTypes = DataCarUtils.getCarType();
			if (carTypes.size() >= 10) {
				footerView.setVisibility(View.GONE);
			} else
				footerView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressLint({ "InflateParams", "UseSparseArrays" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_list_violation);

		OverAllVariable.allactivity.add(SeeUserCarActivity.this);
		 carTypes = DataCarUtils.getCarType();
		// Precondition: the "item" extra must be present and numeric, or this line throws.
		selectedIndex = Integer.parseInt(getIntent().getSerializableExtra(
				"item").toString());
		brandUrlPrefix = "file://" + getFilesDir().getAbsolutePath()
				+ File.separator + "brand" + File.separator;
		findViewById(R.id.page_title_back).setOnClickListener(
				new CarSelectOkListener(this));
		carList = (SlidecustomView) findViewById(R.id.weizhang_list);
		carList.setOpenSlideDeleteView();
		adapter = new CarListAdapter(this);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.ins_item_weizhang_two, null);
		if (carTypes.size() >= 10) {
			footerView.setVisibility(View.GONE);
		} else
			footerView.setVisibility(View.VISIBLE);
		carList.addFooterView(footerView);
		carList.setAdapter(adapter);

		((TextView) findViewById(R.id.page_title_text))
				.setText(R.string.ins_title_usercar);
		carList.setOnClickSlideButton(new CarDeleteListener(this));
		carList.setOnItemClickListener(new CarItemClickListener(this));
		footerView.setOnClickListener(new CarChoiceClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is written into the launching intent and returned with RESULT_OK; the
			// superclass still receives the key event after finish.
			this.getIntent().putExtra("pos", selectedIndex);
			this.getIntent().putExtra("types", changed);
			this.setResult(Activity.RESULT_OK, this.getIntent());
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
