/*
 * Forwards the slide-to-delete button's id from SlidecustomView to ViolationActivity.delectCar,
 * which carries out the deletion.
 */
package com.daltabex.instructions.weizhang;

import com.daltabex.widget.SlidecustomView;

class ViolationCarDeleteListener implements SlidecustomView.OnClickSlideButton {
	final ViolationActivity activity;

	ViolationCarDeleteListener(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteButton(final int id) {
		activity.delectCar(id);
	}
}
