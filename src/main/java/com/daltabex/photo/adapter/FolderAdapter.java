/*
 * Grid of photo folders read from the static AlbumActivity.folders. Each cell shows the folder's
 * first photo as its cover, with the folder name and photo count below. Tapping a cell replaces
 * the contents of the static ShowAllPhotoActivity.folderPhotos with that folder's items and starts
 * ShowAllPhotoActivity with the name in the "folderName" extra.
 */
package com.daltabex.photo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.weizhang.AlbumActivity;
import com.daltabex.instructions.weizhang.ShowAllPhotoActivity;
import com.daltabex.photo.util.PhotoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册文件夹网格, 点击打开该文件夹的照片
 */
public class FolderAdapter extends BaseAdapter {

	private Context context;

	public FolderAdapter(Context context) {
		this.context = context;
	}

	// AlbumActivity.folders: List<ArrayList<PhotoItem>>, 每个元素是同一目录下的照片(非空)
	@Override
	public int getCount() {
		return AlbumActivity.folders.size();
	}

	@Override
	public Object getItem(int position) {
		return AlbumActivity.folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		// Cover height is a third of the screen width; at 1080 px it is 360 px.
		int size = context.getResources().getDisplayMetrics().widthPixels / 3;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(image, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, size));
			cell.addView(new TextView(context));
		}
		final ArrayList<PhotoItem> folder = AlbumActivity.folders.get(position);
		String first = folder.get(0).getPath();
		// The name is the parent directory of the first photo; "/sdcard/DCIM/Camera/a.jpg" in a
		// folder of 12 photos gives the label "Camera(12)".
		final String name = new File(first).getParentFile().getName();
		DisplayUtils.showImage((ImageView) cell.getChildAt(0), "file://" + first, size);
		((TextView) cell.getChildAt(1)).setText(name + "(" + folder.size() + ")");
		// A new listener is set on every bind, replacing the one from the cell's previous
		// position, so a recycled cell opens its current folder.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing first means the list holds only this folder's photos, not photos left
				// from a folder opened earlier.
				ShowAllPhotoActivity.folderPhotos.clear();
				ShowAllPhotoActivity.folderPhotos.addAll(folder);
				Intent intent = new Intent(context, ShowAllPhotoActivity.class);
				intent.putExtra("folderName", name);
				context.startActivity(intent);
			}
		});
		return cell;
	}
}
