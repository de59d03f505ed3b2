/*
 * Handles the reply for one image upload in CommitActivity's sequence. A returned id is stored in
 * imageIds under uploadIndex. Then either the next image is sent or, once the last one is done,
 * keepUpload continues the commit.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 监听图片上传请求事件。保存返回的图片id，继续上传下一张图片或提交内容。
 */
class UploadResponseHandler extends AsyncHttpResponseHandler {
	final CommitActivity activity;

	UploadResponseHandler(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.closeProgressDialog();
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		// Slashes are swapped for a marker before parsing and swapped back afterwards, so ids that
		// contain "/" come through unchanged.
		content = content.replaceAll("/", "@I@");
		String id=JsonUtils.getResultObject(activity, content, String.class);
		if (id != null) {
			activity.firstUpload = true;
			id=id.replaceAll("@I@", "/");
			activity.imageIds.put(CommitActivity.uploadIndex, id);
			// At most ten images are sent: with 12 files, index 9 is the last one, since 9 + 1 <
			// 10 fails.
			if (CommitActivity.uploadIndex + 1 < activity.photoFiles.size()
					&& CommitActivity.uploadIndex + 1 < 10) {
				CommitActivity.imagesUploaded = false;
				activity.uploadNextImage();
			} else {
				CommitActivity.imagesUploaded = true;
				activity.keepUpload();
			}
		} else {
			activity.firstUpload = false;
			activity.closeProgressDialog();
			activity.showTips(R.string.ins_tips_send_err);
		}
	}
}
