/*
 * Removes the photo shown in the gallery from the shared selection. With more than one photo, it
 * drops that photo from the selection, the pager list and, during album picking, the picked list,
 * then redraws. Deleting the last photo clears all selection state and leaves the gallery the way
 * the back button does.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityInitializer;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.SelectedPhotos;

class GalleryDeleteListener implements View.OnClickListener {
	final GalleryActivity activity; 
	GalleryDeleteListener(GalleryActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.photoList.size() == 1) {
			OverAllVariable.pickedPhotos.clear();
			SelectedPhotos.selectedItems.clear();// 清空已选照片
			SelectedPhotos.selectedCount = 0;// 已选数量清零
			// After clearing, the label shows a count of 0 against the limit of 9.
			activity.okButton.setText(ActivityInitializer.getString("finish")
					+ "(" + SelectedPhotos.selectedItems.size() + "/"
					+ 9 + ")");
			if (AlbumActivity.isSelecting) {
				AlbumActivity.isSelecting = false;
			} else if (ShowAllPhotoActivity.isSelecting) {
				ShowAllPhotoActivity.isSelecting = false;
			} else {

				if (ActivityStack.activities != null)
					for (int i = 0; i < ActivityStack.activities.size(); i++) {
						ActivityStack.activities.get(i).finish();
					}
				activity.startActivity(new Intent(activity,
						CommitActivity.class));
			}
			activity.finish();
		} else {
			if (AlbumActivity.isSelecting || ShowAllPhotoActivity.isSelecting) {
				// 修改Album的选中状态
				// 如果取消选中的在已选当中
				if (OverAllVariable.pickedPhotos
						.contains(SelectedPhotos.selectedItems.get(activity.position))) {
					OverAllVariable.pickedPhotos.remove(SelectedPhotos.selectedItems
							.get(activity.position));
				}
			}
			// The selection and photoList are indexed by the same position, so they stay aligned:
			// deleting at 1 from 3 photos leaves 2 in each.
			SelectedPhotos.selectedItems.remove(activity.position);
			SelectedPhotos.selectedCount--;
			// Pager views are cleared so they are rebuilt from the shorter list.
			activity.container.removeAllViews();
			activity.photoList.remove(activity.position);
			activity.pagerAdapter.setPhotos(activity.photoList);

			activity.okButton.setText(ActivityInitializer.getString("finish")
					+ "(" + SelectedPhotos.selectedItems.size() + "/"
					+ 9 + ")");
			activity.pagerAdapter.notifyDataSetChanged();

		}
	}
}
