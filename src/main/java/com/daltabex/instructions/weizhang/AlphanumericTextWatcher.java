/*
 * Filters an EditText so that it keeps only upper-case letters and digits. The length after
 * filtering is stored in the activity: index 0 uses lastFrameLength and any other index uses
 * lastEngineLength, so one class serves two fields.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.daltabex.common.util.ValidUtils;

class AlphanumericTextWatcher implements TextWatcher {
	final AddweizhangActivity activity;
	private final EditText editText;
	private final int index;

	AlphanumericTextWatcher(AddweizhangActivity activity, EditText editText,
			int index) {

		this.activity = activity;
		this.editText = editText;
		this.index = index;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The watcher is detached first because the setText below would otherwise fire it again
		// and recurse.
		editText.removeTextChangedListener(this);

		// Upper-casing happens before the filter, so "ab-1" becomes "AB-1" and the loop then keeps
		// "AB1".
		char[] chars = s.toString().toUpperCase().toCharArray();
		String newText = "";
		for (char cr : chars) {
			if (ValidUtils.test(String.valueOf(cr), "^[A-Z\\d]+$")) {
				newText += cr;
			}
		}

		int length = 0;

		if (index == 0) {

			// length is how many characters the field grew by since the last call; it stays 0 when
			// the text shrank.
			if (newText.length() >= activity.lastFrameLength)
				length = newText.length() - activity.lastFrameLength;
			activity.lastFrameLength = newText.length();

		} else {

			if (newText.length() >= activity.lastEngineLength)
				length = newText.length() - activity.lastEngineLength;
			activity.lastEngineLength = newText.length();

		}

		editText.setText(newText.toUpperCase());
		editText.setSelection(length + start);
		editText.addTextChangedListener(this);

	}
}
