/*
 * On logout confirmation, clears the stored user and a saved city setting, closes the activities
 * tracked by OverAllVariable and opens the login screen. It then reports the logout to the server,
 * and LogoutResponseHandler handles the reply.
 */
package com.daltabex.instructions.weizhang;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final LogoutClickListener owner;
	
	LogoutConfirmListener(LogoutClickListener l)
	{
		this.owner = l;
	}
	
	/**
	 * Posts the user's key and the stored device id to the logout endpoint. It needs a user whose
	 * key is not null.
	 */
	private void reportLogout(User user)
	{
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("k", user.getPk().toString());
		paras.put("device", DataUtils.getDiver(DataUtils.PHOTO_ID));

		RequestParams params = HttpUtils.generate(paras);

		AsyncHttpClient client = new AsyncHttpClient();

		client.post(ConsRemove.get("logout"), params,
				new LogoutResponseHandler(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The user is read before clearUser, so reportLogout still has its key after the local
		// data is gone.
		User user = DataUtils.getUser();

		DataUtils.clearUser();
		DataUtils.removeDiver(DataUtils.XIANXING_CITYID);
		// 清除全部的activity
		OverAllVariable.clearActivity();

		this.owner.activity.startActivity(new Intent(this.owner.activity,
				LoginActivity.class));

		// The server call runs last and asynchronously, so the local logout never waits on the
		// network.
		reportLogout(user);
	}
}
