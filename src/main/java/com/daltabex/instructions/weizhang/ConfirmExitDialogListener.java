/*
 * Dialog button handler for leaving CommitActivity.
 */
package com.daltabex.instructions.weizhang;

import android.content.DialogInterface;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.SelectedPhotos;

/**
 * 监听确定/取消按钮<br>
 * 当选择确定时，则删除草稿、清空已选图片并关闭当前Activity
 */
class ConfirmExitDialogListener implements DialogInterface.OnClickListener {
	final CommitActivity activity;

	ConfirmExitDialogListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts: it clears the editing flag, the draft file, the saved
		// message and the picked photos, then finishes; other buttons do nothing here.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			CommitActivity.editing = false;
			activity.clearFile();
			OverAllVariable.Commit_message = null;
			SelectedPhotos.selectedItems.clear();
			activity.finish();
			break;
		}
	}
}
