/*
 * Nickname editing screen, prefilled with the stored user's name. The title-bar button is made
 * visible here and given NickConfirmClickListener. submitNick posts the user's pk and the typed
 * name to the update endpoint, and NicknameSaveHandler handles the reply.
 */
package com.daltabex.instructions.weizhang;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

public class UserNickActivity extends BaseActivity {
	private TextView titleText;
	private TextView saveButton;
	EditText nickEdit;

	User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_user_nick);

		OverAllVariable.allactivity.add(this);

		// The stored user is read without a null check, so this screen needs a logged-in user.
		user = DataUtils.getUser();
		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_label_user_nick);

		saveButton = (TextView) findViewById(R.id.page_title_button);
		saveButton.setVisibility(View.VISIBLE);
		nickEdit = (EditText) findViewById(R.id.user_nick);
		// An empty stored name leaves the field as the layout defines it.
		if (!StringUtils.isEmpty(user.getName())) {
			nickEdit.setText(user.getName());
		}

		saveButton.setOnClickListener(new NickConfirmClickListener(this));
	}

	/**
	 * Returns without feedback when offline. The pk is trimmed, but the name is sent exactly as
	 * typed, so it may be empty or contain spaces.
	 */
	public void submitNick() {
		if (!HttpUtils.isConnectInternet(UserNickActivity.this)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", user.getPk().toString().trim());
		params.put("n", nickEdit.getText().toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("update"), HttpUtils.generate(params), new NicknameSaveHandler(this));
	}
}
