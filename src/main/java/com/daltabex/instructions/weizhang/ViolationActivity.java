/*
 * Lists the user's cars for violation lookup in a slide-to-delete list that ends with an add
 * footer. When logged out, the cars come from local storage through DataUtils and are also
 * published to OverAllVariable.wzclist. When logged in, the stored list is emptied and the list is
 * requested from the server, with CarListHandler receiving the reply. Setting the static
 * needRefresh makes the next onResume reload once.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.UserCar;
import com.daltabex.widget.SlidecustomView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViolationActivity extends BaseActivity {

	/**
	 * Checked and reset in onResume, so setting it triggers exactly one reload.
	 */
	public static boolean needRefresh = false;
	static String iconUrlPrefix = null;

	private SlidecustomView carList;
	ViolationAdapter carAdapter;
	List<UserCar> cars;

	@Override
	@SuppressLint({ "InflateParams", "UseSparseArrays" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_list_violation);
		OverAllVariable.allactivity.add(this);

		cars = new ArrayList<UserCar>();

		carList = (SlidecustomView) findViewById(R.id.weizhang_list);

		// Inflated without a parent; as a footer it appears after every car row, and its click is
		// given AddCarClickListener.
		View addView = LayoutInflater.from(this).inflate(R.layout.ins_item_weizhang_two, null);

		carList.addFooterView(addView);
		carList.setOpenSlideDeleteView();
		carAdapter = new ViolationAdapter(this);
		carList.setAdapter(carAdapter);
		TextView titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_car_wz_tv);

		carList.setOnClickSlideButton(new ViolationCarDeleteListener(this));
		carList.setOnItemClickListener(new ViolationCarItemClickListener(this));

		loadCars();

		addView.setOnClickListener(new AddCarClickListener(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// The flag is cleared right after loadCars starts; when logged in, the reload itself
		// finishes later in CarListHandler.
		if (needRefresh) {
			loadCars();
			needRefresh = false;
		}
		super.onResume();
	}

	/**
	 * Returns with the list untouched when offline. Logged out, it clears cars, replaces it with
	 * the stored list when one exists and redraws the list. Logged in, it overwrites the stored
	 * list with an empty one before requesting the server's list.
	 */
	private void loadCars() {
		if (!HttpUtils.isConnectInternet(ViolationActivity.this)) {
			return;
		}
		List<UserCar> emptyCars = new ArrayList<UserCar>();
		Map<String, String> params = new HashMap<String, String>();
		if (DataUtils.getUser() == null) {
			cars.clear();
			if (DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME) != null) {
				cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);
				OverAllVariable.wzclist = cars;
			}
			carAdapter.notifyDataSetChanged();
		} else {
			DataUtils.putArray(DataUtils.WZCARLIST_KEY, emptyCars, DataUtils.WZCARLIST_SIZE_NAME);
			params.put("u", "" + DataUtils.getUser().getPk());
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("wzcar"), HttpUtils.generate(params), new CarListHandler(this));
		}
	}

	/**
	 * pos is a row index into cars, and nothing is removed when offline. Logged out, the same
	 * index is removed from both the stored and the in-memory list, which assumes both are in the
	 * same order. Logged in, the car's pk is read before the row is removed locally, and the
	 * delete is then posted with WzcListSaveHandler handling the reply.
	 */
	protected void delectCar(final int pos) {
		if (!HttpUtils.isConnectInternet(ViolationActivity.this)) {
			return;
		}
		boolean ifLogin = false;
		if (DataUtils.getUser() != null) {
			ifLogin = true;
		}
		List<UserCar> storedCars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);

		if (!ifLogin) {
			storedCars.remove(pos);
			DataUtils.putArray(DataUtils.WZCARLIST_KEY, storedCars, DataUtils.WZCARLIST_SIZE_NAME);
			cars.remove(pos);
			carAdapter.notifyDataSetChanged();
			OverAllVariable.wzclist = cars;
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("c", "" + cars.get(pos).getPk());
			cars.remove(pos);
			carAdapter.notifyDataSetChanged();
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("wzcardel"), HttpUtils.generate(params), new WzcListSaveHandler(this));
		}
	}
}
