/*
 * Shows the car types of one series in a list so the user can pick one. On creation it posts the
 * series number to a remote endpoint when the device is online, and builds a list view with a
 * CarTypeAdapter and an item-click listener. The response goes to CarTypeListHandler, which is
 * handed this activity.
 */
package com.daltabex.instructions.weizhang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarChoiseActivity extends BaseActivity {
	LayoutInflater inflater;

	List<CarType> carTypes;

	CarTypeAdapter adapter = null;

	private ListView listView = null;

	public void loadCarTypes(Integer series) {
		// When offline, no request is made and nothing else is tried, so the list keeps whatever
		// the adapter starts with.
		if (HttpUtils.isConnectInternet(this)) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("series", series.toString());

			new AsyncHttpClient().post(ConsRemove.get("type"), HttpUtils.generate(params),
					new CarTypeListHandler(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflater = LayoutInflater.from(this);
		OverAllVariable.allactivity.add(this);
		// The request starts before the layout and adapter exist. Because the post is
		// asynchronous, the handler is called back later and not inside this call.
		loadCarTypes(Constants.CAR_SERIES);
		setContentView(R.layout.ins_page_spell_tree);
		TextView titleView = (TextView) this.findViewById(R.id.page_title_text);
		titleView.setText(R.string.ins_select_car);


		listView = (ListView) this.findViewById(R.id.spell_tree_list);
		listView.setOnItemClickListener(new CarTypeItemClickListener(this));
		//车型
		adapter = new CarTypeAdapter(this);
		listView.setAdapter(adapter);
	}




}
