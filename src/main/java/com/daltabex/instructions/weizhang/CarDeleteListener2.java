package com.daltabex.instructions.weizhang;

import com.daltabex.widget.SlidecustomView;

class CarDeleteListener2 implements SlidecustomView.OnClickSlideButton {
	final ViolationActivity activity;

	CarDeleteListener2(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteButton(final int id) {
		activity.delectCar(id);
	}
}
