package com.daltabex.instructions.weizhang;

import android.view.View;

class WebLongClickListener2 implements View.OnLongClickListener {
	final WebActivity activity;

	WebLongClickListener2(final WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(final View v) {
		return true;
	}
}
