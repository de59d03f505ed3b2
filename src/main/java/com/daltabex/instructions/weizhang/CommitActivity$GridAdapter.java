package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.photo.util.SelectedPhotos;

@SuppressLint("HandlerLeak")
public class CommitActivity$GridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int selectedPosition = -1;
	final CommitActivity activity;

	public CommitActivity$GridAdapter(CommitActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return SelectedPhotos.selectedItems.size() != 9 ? SelectedPhotos.selectedItems
				.size() + 1 : 9;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new PhotoViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		holder.image.setImageResource(R.drawable.ins_ico_add);

		if (position == SelectedPhotos.selectedItems.size()) {
			holder.image.setImageResource(R.drawable.ins_ico_add);
			if (position == 9) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			if (SelectedPhotos.selectedItems.get(position).getPath() == null) {
				Bitmap bitmap = SelectedPhotos.selectedItems.get(position).getBitmap();
				holder.image.setImageBitmap(bitmap);
			} else {
				DisplayUtils.showImage(holder.image,
						"file://" + SelectedPhotos.selectedItems.get(position).getPath());
			}
		}
		return convertView;
	}

}
