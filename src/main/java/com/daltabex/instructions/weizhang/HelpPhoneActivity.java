/*
 * Shows a list of help phone numbers fetched from the server and asks the user to confirm before
 * calling one. onCreate builds the list with its adapter and item click listener first, and then
 * calls loadPhones. loadPhones posts an empty parameter map and hands the reply to
 * PhoneListResponseHandler. showCallConfirm builds the confirmation dialog for a chosen number.
 */
package com.daltabex.instructions.weizhang;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.Phone;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpPhoneActivity extends BaseActivity {

	LayoutInflater inflater;
	ListView listView;
	List<Phone> phones = new ArrayList<Phone>();
	private TextView titleText;

	/**
	 * Without a connection this does nothing, so the list stays empty and no message appears. The
	 * post is asynchronous and returns before any reply arrives.
	 */
	private void loadPhones() {
		// 请求网络，获取服务电话集
		if (HttpUtils.isConnectInternet(this)) {
			HashMap<String, String> params = new HashMap<String, String>();
			AsyncHttpClient c = new AsyncHttpClient();
			c.post(ConsRemove.get("phone"), HttpUtils.generate(params),
					new PhoneListResponseHandler(this));
		}
	}

	/**
	 * The number is filled into the ins_label_phoneto format string. The OK listener gets the same
	 * number, while the cancel listener gets only this activity.
	 */
	final void showCallConfirm(String phone) {
		new AlertDialog.Builder(this).setTitle(R.string.ins_label_alert)
				.setMessage(getResources().getString(R.string.ins_label_phoneto, phone))
				.setPositiveButton(R.string.ins_button_ok,
						new CallDialogListener(this, phone))
				.setNegativeButton(R.string.ins_button_cancel, new CallDialogCancelListener(this)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_phones);
		inflater = getLayoutInflater();
		// Registered in the shared OverAllVariable.allactivity list, like the other screens here.
		OverAllVariable.allactivity.add(this);
		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_title_help_phone);
		listView = (ListView) findViewById(R.id.main_list_view);
		PhoneAdapter adapter = new PhoneAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HelpPhoneItemClickListener(this));
		// Loading starts only after the adapter and click listener are attached, so the reply
		// handler finds the list already set up.
		loadPhones();
	}
}
