/*
 * Keeps the plate number field to at most six uppercase letters and digits while the user types.
 * Each change strips other characters, rewrites the field and restores the cursor. At six
 * characters it also checks the full plate, prefix plus number, against known cars. The watcher
 * removes itself before setText and re-adds itself afterwards, since setText would otherwise call
 * it again.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ValidUtils;

class PlateTextWatcher implements TextWatcher {
	final AddweizhangActivity activity;

	PlateTextWatcher(final AddweizhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		activity.plateEdit.removeTextChangedListener(this);
		int cutLength = 0;// 截止光标最后的有效字符个数
		final String input = s.toString();
		String newText = "";
		// Example: typing a1-b leaves A1B.
		final char[] newChar = input.toUpperCase().toCharArray();
		for (final char c : newChar) {
			if (ValidUtils.test(String.valueOf(c), "^[A-Z\\d]+$")) {
				newText += c;
			}
		}
		// cutLength is how much the valid text grew since the last change and moves the cursor
		// past inserted characters; when the text shrinks it stays 0.
		if (newText.length() >= activity.lastLength) { // 光标移动
			cutLength = newText.length() - activity.lastLength;
		}
		activity.lastLength = newText.length();// 新text值的长度
		if (!StringUtils.isEmpty(activity.prefixText.getText() + "") && newText.length() == 6) {
			// With no edit position the plate is new and is checked whenever the car list is
			// loaded; when editing, only a changed plate is checked, so the car's own plate is not
			// reported.
			if (activity.editPosition == null&&OverAllVariable.wzclist != null) {// 新增
				final String newPlate = activity.prefixText.getText() + newText.toUpperCase();
				activity.checkSamePaiForEdit(newPlate);
			} else {// 编辑
				if (OverAllVariable.wzclist != null&&activity.editCar!=null) {
					final String oldPlate = activity.editCar.getPrefix() + activity.editCar.getLicence();
					final String newPlate = activity.prefixText.getText() + newText.toUpperCase();
					if (!newPlate.equals(oldPlate)) {
						activity.checkSamePaiForEdit(newPlate);
					}
				}
			}
		}
		if (newText.length() >= 6) {
			activity.plateLocked = !activity.plateLocked;
			if (activity.plateLocked) {
				activity.lockedPlate = newText.substring(0, 6).toUpperCase();
				activity.lockedCursor = Math.min(start + cutLength, 6);// 光标末尾位置
			}
			activity.plateLocked = true;
			activity.plateEdit.setText(activity.lockedPlate);
			// Caps the cursor at 6 so it never passes the end of the text.
			if (start + cutLength > 6) {
				activity.plateEdit.setSelection(6);
			} else {
				activity.plateEdit.setSelection(activity.lockedCursor);
			}
		} else {
			activity.plateLocked = false;
			activity.plateEdit.setText(newText.toUpperCase());
			activity.plateEdit.setSelection(cutLength + start);
		}
		activity.plateEdit.addTextChangedListener(this);
	}
}
