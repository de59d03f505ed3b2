/*
 * Runs the registration screen, where the user enters a mobile number, verification code and
 * password. On creation it starts a location request, and requestCity sends the coordinates to the
 * "city" endpoint; requestVcode asks the "vcode" endpoint for a code. Submitting goes through
 * sendphone, which first posts device details to "activate" when no PHOTO_ID value is stored, and
 * otherwise calls register directly. register validates the fields and posts them to "reg". The
 * progressDialog that sendphone opens is shared with register, which closes it whenever validation
 * fails.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.daltabex.instructions.s83.application.InstructionsApplication;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends BaseActivity {
	private InstructionsApplication app;
	/**
	 * Set by register when it has to defer because regionLookupDone is still false; this class
	 * does not read the flag itself.
	 */
	boolean pendingRegister;
	boolean regionLookupDone;
	CheckBox agreementBox;
	private EditText mobileEdit;
	private EditText vcodeEdit;
	private EditText passwordEdit;
	private Button submitButton;
	TextView gcodeText;
	private RelativeLayout agreementLayout;
	/**
	 * Static, so one value is shared by every instance of this activity rather than reset per
	 * screen.
	 */
	static int countdown = 60;
	Handler handler;
	private TextView titleText;
	ProgressDialog progressDialog;
	boolean canSendVcode = true;
	/**
	 * Stays 0 unless set elsewhere; register treats 0 as "no city known" and leaves out the "l"
	 * parameter.
	 */
	int cityPk;
	int cityCodes[];
	String cityNames[];

	/**
	 * Callers must pass longitude first: the arguments are swapped relative to the order in which
	 * they are put into the map.
	 */
	final void requestCity(String longitude, String latitude) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", latitude);
		params.put("lon", longitude);
		new AsyncHttpClient().post(ConsRemove.get("city"),
				HttpUtils.generate(params), new RegionLookupHandler(this));
	}

	/**
	 * With no connection this returns silently, without a tip or a progress dialog; the "type"
	 * value "2" is sent with every code request.
	 */
	final void requestVcode() {
		String mobile = mobileEdit.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
		} else if (!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
		} else if (HttpUtils.isConnectInternet(this)) {
			progressDialog = showProgressDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile);
			params.put("type", "2");
			new AsyncHttpClient().post(ConsRemove.get("vcode"),
					HttpUtils.generate(params), new RegistVcodeHandler(this));
		}
	}

	final void startCountdown() {
		// Each call starts its own thread running RegistCountdownTask on this activity.
		new Thread(new RegistCountdownTask(this)).start();
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_regist);
		cityCodes = getResources().getIntArray(R.array.city_pk);
		cityNames = getResources().getStringArray(R.array.city_name);

		// app must be assigned before sendLocation, which writes app.locationListener and would
		// otherwise dereference null.
		app = (InstructionsApplication) this.getApplication();

		sendLocation();

		OverAllVariable.allactivity.add(RegistActivity.this);
		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_title_regist);
		mobileEdit = (EditText) findViewById(R.id.edit_mobile);
		vcodeEdit = (EditText) findViewById(R.id.edit_vcode);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		submitButton = (Button) findViewById(R.id.edit_button);
		gcodeText = (TextView) findViewById(R.id.edit_gcode);
		agreementBox = (CheckBox) findViewById(R.id.cb);
		agreementLayout = (RelativeLayout) findViewById(R.id.xieyi_);
		agreementLayout.setOnClickListener(new RegistAgreementClickListener(
				this));
		// The agreement box starts checked, so the user does not have to tick it before
		// submitting.
		agreementBox.setChecked(true);
		agreementBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		submitButton.setOnClickListener(new SendPhoneClickListener(this));
		gcodeText.setOnClickListener(new RegistVcodeClickListener(this));
		handler = new RegistCountdownHandler(this);
	}

	public void sendLocation() {
		app.locationListener = new LocationReceiver(this);
		app.startLocation();
	}

	/**
	 * Opens the progress dialog before branching, which is what lets register dismiss it on its
	 * validation failures.
	 */
	protected void sendphone() {
		if (HttpUtils.isConnectInternet(this)) {
			progressDialog = showProgressDialog();
			if (StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
				Map<String, String> params = new HashMap<String, String>();
				// Each device field is sent only when it is non-empty, so the request carries just
				// the values that are known, plus a fixed "type" of "android".
				if (!StringUtils.isEmpty(Constants.IMEI)) {
					params.put("imei", Constants.IMEI);
				}
				if (!StringUtils.isEmpty(Constants.DEVICE)) {
					params.put("device", Constants.DEVICE);
				}
				params.put("type", "android");

				if (!StringUtils.isEmpty(Constants.VERSION)) {
					params.put("version", Constants.VERSION);
				}
				if (!StringUtils.isEmpty(Constants.CHANNEL)) {
					params.put("channel", Constants.CHANNEL);
				}
				if (!StringUtils.isEmpty(Constants.OS)) {
					params.put("os", Constants.OS);
				}
				if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
					params.put("k",
							DataUtils.getDiver(DataUtils.PHOTO_ID));
				}
				if (!StringUtils.isEmpty(Constants.TOKEN)) {
					params.put("token", Constants.TOKEN);
				}
				new AsyncHttpClient().post(ConsRemove.get("activate"),
						HttpUtils.generate(params),
						new RegistDeviceInfoHandler(this));
			} else {
				register();
			}
		}
	}

	/**
	 * Precondition: progressDialog must already be open (sendphone opens it), because each failed
	 * check dismisses it. Checks run in order, so the first failing field decides the tip; a
	 * password of 5 characters fails with ins_tips_password_err.
	 */
	final void register() {
		String mobile = mobileEdit.getText().toString();
		String vcode = vcodeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
			progressDialog.dismiss();
		} else if (!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
			progressDialog.dismiss();
		} else if (StringUtils.isEmpty(vcode)) {
			showTips(R.string.ins_tips_vcode_empty);
			progressDialog.dismiss();
		} else if (StringUtils.isEmpty(password) || password.length() < 6) {
			showTips(R.string.ins_tips_password_err);
			progressDialog.dismiss();
		} else {
			if (!HttpUtils.isConnectInternet(this)) {
				progressDialog.dismiss();
			} else if (!regionLookupDone) {
				// Leaves the progress dialog open and sends nothing.
				pendingRegister = true;
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", mobile);
				params.put("vcode", vcode);
				// For example, cityPk 110 is sent as "l"="110"; 0 sends no "l" at all.
				if (cityPk != 0)
					params.put("l", "" + cityPk);
				// The password is sent only as its MD5 digest from EncodeToken, never as plain
				// text.
				params.put("password", EncodeToken.getInstance().encodeMD5(password));
				if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
					params.put(
							"device",
							DataUtils
									.getDiver(DataUtils.PHOTO_ID));
				}
				new AsyncHttpClient().post(ConsRemove.get("reg"),
						HttpUtils.generate(params), new RegistFinishHandler(
								this));
			}
		}
	}
}
