/*
 * Reacts when a photo tile in the folder grid is toggled. It keeps the shared selection at nine
 * photos or fewer and refreshes the count on the OK button. The photo is taken from folderPhotos
 * by grid position and is added to or removed from the static selectedItems; a check also adds it
 * to pickedPhotos.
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

class PhotoSelectListener implements AlbumGridViewAdapter.OnItemClickListener
{
	final ShowAllPhotoActivity activity;
	
	PhotoSelectListener(ShowAllPhotoActivity a)
	{
		this.activity = a;
	}

	@SuppressLint("ShowToast") 
	@Override
	public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked,
			Button button)
	{
		// A check made when nine photos are already selected is undone: the tile's mark hides, the
		// toggle unchecks and a toast shows. Unchecking is always allowed.
		if (SelectedPhotos.selectedItems.size() >= 9 && isChecked)
        {
            button.setVisibility(View.GONE);
            toggleButton.setChecked(false);
            Toast.makeText(activity, ActivityInitializer.getString("only_choose_num"), 200).show();
        }
        else
        {
            if (isChecked)
            {
                OverAllVariable.pickedPhotos.add(ShowAllPhotoActivity.folderPhotos.get(position));
                button.setVisibility(View.VISIBLE);
                SelectedPhotos.selectedItems.add(ShowAllPhotoActivity.folderPhotos.get(position));
                // The label is the finish text plus the count over nine, for example "(3/9)" after
                // a third pick.
                activity.okButton.setText(ActivityInitializer.getString("finish") + "(" + SelectedPhotos.selectedItems.size() + "/" + 9 + ")");
            }
            else
            {
                button.setVisibility(View.GONE);
                SelectedPhotos.selectedItems.remove(ShowAllPhotoActivity.folderPhotos.get(position));
                activity.okButton.setText(ActivityInitializer.getString("finish") + "(" + SelectedPhotos.selectedItems.size() + "/" + 9 + ")");
            }
            // Runs after either change, so the activity can react to the new count.
            activity.isShowOkBt();
        }
	}	
}
