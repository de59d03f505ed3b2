/*
 * Back handler for the commit screen. It hides the keyboard, then either asks the user to confirm
 * leaving or, when nothing was entered, resets the shared draft state and closes the screen.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.photo.util.SelectedPhotos;

class CommitBackListener implements View.OnClickListener{
	final CommitActivity activity;

	CommitBackListener(CommitActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				activity.commitEdit.getWindowToken(),
				0);
		// The exit dialog appears when there is text or at least one selected photo. Only empty
		// text together with no photos skips it and clears the draft at once.
		if (!(StringUtils.isEmpty(activity.commitEdit.getText()
				.toString()) && SelectedPhotos.selectedItems
				.size() == 0)) {
			activity.showExitDialog();
		} else {
			CommitActivity.editing = false;
			activity.clearFile();
			OverAllVariable.Commit_message = null;
			SelectedPhotos.selectedItems.clear();
			activity.finish();
			
		}
	}
}
