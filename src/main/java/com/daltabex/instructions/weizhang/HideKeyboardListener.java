/*
 * Hides the soft keyboard when clicked, using the window token of CommitActivity's commit text
 * field; flags of 0 ask for no special hide behaviour.
 */
package com.daltabex.instructions.weizhang;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
	final CommitActivity activity;

	HideKeyboardListener(CommitActivity commitActivity) {
		activity = commitActivity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.commitEdit.getWindowToken(), 0);
	}
}
