/*
 * Two-step password screen. Intent extra "flag" picks the mode: 1 means forgot password; anything
 * else means change password, where the mobile number is filled from the current user and locked.
 * sendVcode validates the mobile and posts it to "vcode"; showNextStep starts CountdownTask on a
 * new thread and reveals the second step; submit validates the code and new password and posts
 * them to "password". The listener, task and handler objects created in onCreate all receive this
 * activity.
 */
package com.daltabex.instructions.weizhang;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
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
 * 找回密码(flag=1) / 修改密码
 */
public class PasswordActivity extends BaseActivity {
	/**
	 * Static, so every instance of the activity shares it and a new instance does not reset it; it
	 * starts at 60.
	 */
	static int countdown = 60;
	boolean canSendVcode = true;
	TextView vcodeButton;
	Handler handler;
	ProgressDialog progressDialog;
	private EditText mobileEdit;
	private EditText vcodeEdit;
	private EditText passwordEdit;
	private View stepTwo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_password);
		OverAllVariable.allactivity.add(this);
		// getIntExtra falls back to 0 when "flag" is absent, which selects change-password mode.
		boolean forgot = getIntent().getIntExtra("flag", 0) == 1;
		((TextView) findViewById(R.id.page_title_text))
				.setText(forgot ? R.string.password_title_forgot : R.string.password_title_change);
		findViewById(R.id.page_title_back).setOnClickListener(new PageFinishListener(this));
		mobileEdit = (EditText) findViewById(R.id.edit_mobile);
		if (!forgot) {
			// 修改密码：使用当前用户的手机号
			mobileEdit.setText(DataUtils.getUser().getMobile());
			mobileEdit.setEnabled(false);
		}
		vcodeButton = (TextView) findViewById(R.id.edit_gcode);
		vcodeEdit = (EditText) findViewById(R.id.edit_vcode);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		stepTwo = findViewById(R.id.password_step_two);
		vcodeButton.setOnClickListener(new VcodeClickListener(this));
		findViewById(R.id.edit_button).setOnClickListener(new PasswordSubmitClickListener(this));
		handler = new CountdownHandler(this);
	}

	/**
	 * Validation order is empty mobile, malformed mobile, then connectivity; a failed check shows
	 * its tip, and no connection shows nothing here.
	 */
	void sendVcode() {
		String mobile = mobileEdit.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			showTips(R.string.ins_tips_mobile_empty);
		} else if (!ValidUtils.testMobile(mobile)) {
			showTips(R.string.ins_tips_mobile_err);
		} else if (HttpUtils.isConnectInternet(this)) {
			progressDialog = showProgressDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile);
			params.put("type", "1");
			new AsyncHttpClient().post(ConsRemove.get("vcode"),
					HttpUtils.generate(params), new PasswordVcodeHandler(this));
		}
	}

	// 验证码已发送：开始倒计时，显示第二步
	void showNextStep() {
		// Touches view visibility, so it must run on the main thread. Each call starts a new
		// CountdownTask thread, and stepTwo stays visible once shown.
		new Thread(new CountdownTask(this)).start();
		stepTwo.setVisibility(View.VISIBLE);
	}

	void submit() {
		String vcode = vcodeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (StringUtils.isEmpty(vcode)) {
			showTips(R.string.ins_tips_vcode_empty);
		} else if (StringUtils.isEmpty(password) || password.length() < 6) {
			showTips(R.string.ins_tips_password_err);
		} else if (HttpUtils.isConnectInternet(this)) {
			progressDialog = showProgressDialog();
			Map<String, String> params = new HashMap<String, String>();
			// The mobile is read again from the field, so in forgot mode a number edited after the
			// code was sent is what gets submitted.
			params.put("mobile", mobileEdit.getText().toString());
			params.put("vcode", vcode);
			// Hashed with MD5 in the same way as the login password.
			params.put("password", EncodeToken.getInstance().encodeMD5(password));
			new AsyncHttpClient().post(ConsRemove.get("password"),
					HttpUtils.generate(params), new PasswordFinishHandler(this));
		}
	}
}
