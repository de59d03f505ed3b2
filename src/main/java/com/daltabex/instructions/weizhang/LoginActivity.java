/*
 * Validates a mobile number and password, then logs in over HTTP. If no device id is stored under
 * DataUtils.PHOTO_ID, login first posts device details to the "activate" endpoint, and
 * onDeviceInfoReported then sends the login request; when an id already exists, it is called
 * directly. progressDialog is kept in a field so the response handlers, which get this activity,
 * can reach it.
 */
package com.daltabex.instructions.weizhang;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.EncodeToken;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ValidUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	ProgressDialog progressDialog;
	private EditText mobileEdit;
	private EditText passwordEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_login);
		OverAllVariable.allactivity.add(this);
		((TextView) findViewById(R.id.page_title_text)).setText(R.string.login_title);
		findViewById(R.id.page_title_back).setOnClickListener(new PageFinishListener(this));
		mobileEdit = (EditText) findViewById(R.id.edit_mobile);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		findViewById(R.id.edit_button).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.login_regist).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.login_forget).setOnClickListener(new ForgotPasswordClickListener(this));
	}

	/**
	 * Checks run in this order: empty mobile, malformed mobile, empty password, connectivity. The
	 * first failing check shows its tip and stops. When isConnectInternet returns false, this
	 * method shows nothing itself.
	 */
	void login() {
		String mobile = mobileEdit.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
		} else if (!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
		} else if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
			showTips(R.string.login_tips_password_empty);
		} else if (HttpUtils.isConnectInternet(this)) {
			progressDialog = showProgressDialog();
			if (StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
				// 先激活设备，回调后再登录
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "android");
				// keys and values are paired by index, so both arrays must keep the same order and
				// length. A constant that is empty is left out of the request rather than sent
				// blank; for example, an empty TOKEN yields "type" plus five fields.
				String[] keys = { "imei", "device", "version", "channel", "os", "token" };
				String[] values = { Constants.IMEI, Constants.DEVICE, Constants.VERSION,
						Constants.CHANNEL, Constants.OS, Constants.TOKEN };
				for (int i = 0; i < keys.length; i++) {
					if (!StringUtils.isEmpty(values[i])) {
						params.put(keys[i], values[i]);
					}
				}
				new AsyncHttpClient().post(ConsRemove.get("activate"),
						HttpUtils.generate(params), new LoginDeviceInfoResponseHandler(this));
			} else {
				onDeviceInfoReported();
			}
		}
	}

	/**
	 * Reads both edit fields again at send time, so text changed while activation was in progress
	 * is what gets sent. The password goes out as the MD5 digest from EncodeToken, not as typed.
	 */
	void onDeviceInfoReported() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobileEdit.getText().toString());
		params.put("password", EncodeToken.getInstance().encodeMD5(passwordEdit.getText().toString()));
		// Sends "device" only if a non-empty id is stored; if activation stored none, login goes
		// ahead without it.
		if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
			params.put("device", DataUtils.getDiver(DataUtils.PHOTO_ID));
		}
		new AsyncHttpClient().post(ConsRemove.get("login"),
				HttpUtils.generate(params), new LoginResponseHandler(this));
	}
}
