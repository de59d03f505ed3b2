/*
 * Consumes every long press on the web page by returning true, so no default long-press action
 * runs.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class WebPageLongClickListener implements View.OnLongClickListener {
	final WebActivity activity;

	WebPageLongClickListener(final WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(final View v) {
		return true;
	}
}
