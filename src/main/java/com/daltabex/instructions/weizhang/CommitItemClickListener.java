/*
 * Handles taps on the commit screen's photo grid. The cell after the last selected photo opens the
 * picker popup with a slide-in animation, and any other cell opens that photo in the gallery.
 */
package com.daltabex.instructions.weizhang;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.photo.util.SelectedPhotos;

class CommitItemClickListener implements AdapterView.OnItemClickListener{
	final CommitActivity activity;
	

	CommitItemClickListener(CommitActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				activity.commitEdit.getWindowToken(),
				0);
		// With 3 selected photos, positions 0 to 2 are photos and position 3 is the add cell.
		if(position==SelectedPhotos.selectedItems.size()){
			activity.popupContent.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
			activity.imagePopup.showAtLocation(activity.contentView, Gravity.BOTTOM, 0, 0);
		}else{
			
			if (!StringUtils.isEmpty(activity.commitEdit.getText().toString())) {
				// Non-empty text is kept in the shared field while the gallery is open; empty text
				// leaves the earlier value as it was.
				OverAllVariable.Commit_message = activity.commitEdit.getText().toString();
			}
			// Both flags are cleared so that the gallery's back and delete handlers take their
			// branch that returns to the commit screen.
			ShowAllPhotoActivity.isSelecting = false;
			AlbumActivity.isSelecting = false;
			Intent intent = new Intent(activity,GalleryActivity.class);
			intent.putExtra("position", "1");
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
	
}
