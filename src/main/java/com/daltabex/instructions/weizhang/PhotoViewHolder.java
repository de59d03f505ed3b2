/*
 * Caches the image view of one cell in the commit screen's photo grid.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;

public class PhotoViewHolder {
		public ImageView image;
		final CommitActivity.GridAdapter adapter;
		
		public PhotoViewHolder(CommitActivity.GridAdapter gridAdapter) {
			adapter = gridAdapter;
		}

	}
