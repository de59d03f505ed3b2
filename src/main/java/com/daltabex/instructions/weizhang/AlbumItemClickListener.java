/*
 * Handles taps on album grid cells and keeps the shared selection at no more than 9 photos. At the
 * limit, the tapped cell is unchecked and its marker hidden, and a toast about the allowed number
 * appears when removeIfSelected returns false. Below the limit, checking a cell adds the photo to
 * both pickedPhotos and selectedItems, unchecking removes it from selectedItems only, and the
 * finish button shows the new count before isShowOkBt runs.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.adapter.AlbumGridViewAdapter;
import com.daltabex.photo.util.ActivityInitializer;
import com.daltabex.photo.util.SelectedPhotos;

class AlbumItemClickListener implements AlbumGridViewAdapter.OnItemClickListener {
	final AlbumActivity activity;

	AlbumItemClickListener(final AlbumActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onItemClick(final ToggleButton toggleButton, final int position, final boolean isChecked, final Button chooseBt) {
		if (SelectedPhotos.selectedItems.size() >= 9) {
			toggleButton.setChecked(false);
			chooseBt.setVisibility(View.GONE);
			if (!activity.removeIfSelected(activity.photoList.get(position))) {
				Toast.makeText(activity, ActivityInitializer.getString("only_choose_num"), 200).show();
			}
		} else {
			if (isChecked) {
				chooseBt.setVisibility(View.VISIBLE);
				OverAllVariable.pickedPhotos.add(activity.photoList.get(position));
				SelectedPhotos.selectedItems.add(activity.photoList.get(position));
				// Example: with 3 photos selected, checking a fourth shows the finish text
				// followed by (4/9).
				activity.okButton.setText(ActivityInitializer.getString("finish") + "(" + SelectedPhotos.selectedItems.size() + "/" + 9 + ")");
			} else {
				SelectedPhotos.selectedItems.remove(activity.photoList.get(position));
				chooseBt.setVisibility(View.GONE);
				activity.okButton.setText(ActivityInitializer.getString("finish") + "(" + SelectedPhotos.selectedItems.size() + "/" + 9 + ")");
			}
			activity.isShowOkBt();
		}
	}
}
