/*
 * Send button handler for the commit screen: it hides the keyboard, then on each click calls the
 * activity's getPhoto before its mysendMessage.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommitSendListener implements View.OnClickListener{
	final CommitActivity activity;

	CommitSendListener(CommitActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				activity.commitEdit.getWindowToken(),
				0);
		activity.getPhoto();
		activity.mysendMessage();
	}
}
