/*
 * Closes the user screen's progress dialog whether the logout request succeeds or fails. It
 * reaches the activity through the confirm listener and then the click listener.
 */
package com.daltabex.instructions.weizhang;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LogoutResponseHandler extends AsyncHttpResponseHandler
{
	final LogoutConfirmListener owner;

	LogoutResponseHandler(LogoutConfirmListener l)
	{
		this.owner = l;
	}

	@Override
	public void onFailure(Throwable e, String content)
	{
		this.owner.owner.activity.closeProgressDialog();
		super.onFailure(e, content);
	}

	@Override
	public void onSuccess(String content)
	{
		this.owner.owner.activity.closeProgressDialog();
	}
}
