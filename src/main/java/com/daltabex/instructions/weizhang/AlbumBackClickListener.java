/*
 * Closes the album screen when the back view is tapped, by finishing AlbumActivity.
 */
package com.daltabex.instructions.weizhang;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumBackClickListener(final AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
