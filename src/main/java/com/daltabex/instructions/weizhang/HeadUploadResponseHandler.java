/*
 * Handles the server's reply to a head image upload. It reads the stored path from the JSON
 * result, saves it on the user and shows the image.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HeadUploadResponseHandler extends AsyncHttpResponseHandler
{
	final UserCenterActivity activity;
	
	HeadUploadResponseHandler(UserCenterActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public void onFailure(Throwable e, String content)
	{
		super.onFailure(e, content);
	}

	@Override
	public void onSuccess(String content)
	{
		String tmp = content.replaceAll("/", "@I@");
		System.out.println(tmp);

		String path = JsonUtils.getResultObject(activity, tmp,
				String.class);
		// A null result leaves the user and the shown image as they were.
		if (path != null)
		{
			path = path.replaceAll("@I@", "/");
			this.activity.user.setHead(path);
			DataUtils.setUser(this.activity.user);
			DisplayUtils.showImage(this.activity.headImage, "http://www.app-server.example/carbook/" + path,
					this.activity.imageSize, R.drawable.ins_ico_head);
		}
	}
}
