/*
 * Opens the detail screen for a tapped favorite. It passes an InsDesc that carries only the card's
 * key, and expects a result with request code 2.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.widget.RefreshListView;

class FavoriteItemClickListener implements RefreshListView.OnItemClickListener{
	final FavoriteActivity activity;
	FavoriteItemClickListener(FavoriteActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(RefreshListView parent, View view, int position,
			long id) {
		ForumCardView perCard = (ForumCardView) activity.items.get(position);
		InsDesc desc=new InsDesc();
		// The card's pk is a string; parseInt throws if it is not a plain integer.
		desc.setPk(Integer.parseInt(perCard.getPk()));
		Intent intent = new Intent(activity, InsDescActivity.class);
		intent.putExtra("desc",desc);
		intent.putExtra("s", "s");
		activity.startActivityForResult(intent,2);
	}

}
