/*
 * Applies a profile change once the server agrees. A result of 1 copies the new city, the new sex
 * or both into the user, updates the matching texts and saves the user.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserUpdateResponseHandler extends AsyncHttpResponseHandler
{
	/**
	 * A null field was not part of this update and is left alone.
	 */
	private final Integer city;
	private final String cityName;
	private final Integer sex;
	final UserCenterActivity activity;
	
	UserUpdateResponseHandler(UserCenterActivity a, Integer c, String cn, Integer s)
	{
		this.activity = a;
		
		this.city = c;
		this.cityName = cn;
		this.sex = s;
	}
	
	@Override
	public void onFailure(Throwable e, String content)
	{
		super.onFailure(e, content);
	}

	@Override
	public void onSuccess(String content)
	{
		Integer flag = JsonUtils.getResultObject(activity, content,
				Integer.class);

		// Any other result, or a null one, changes nothing.
		if (flag != null && flag.intValue() == 1)
		{
			if (this.city != null)
			{
				activity.user.setCity(String.valueOf(this.city));
				activity.positionText.setText(this.cityName);
			}

			if (this.sex != null)
			{
				activity.user.setSex(this.sex);
				// The index wraps by the number of names. For example, sex 2 with two names shows
				// the first name.
				activity.sexText.setText(activity.user.getSex() == null ? ""
						: activity.sexNames[activity.user.getSex()
								% activity.sexNames.length]);
			}

			DataUtils.setUser(activity.user);
		}
	}
}
