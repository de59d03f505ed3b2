/*
 * Holds the row views that FavoriteAdapter looks up once per inflated row, so recycled rows skip
 * findViewById.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;
import android.widget.TextView;

class FavoriteViewHolder {
		TextView username;
		TextView time;
		TextView title;
		ImageView carImage;
		ImageView userAvatar;
		TextView favoriteTime;
		TextView message;
		final FavoriteAdapter adapter;
		
		FavoriteViewHolder(FavoriteAdapter adapter){
			this.adapter=adapter;
		}
	}
