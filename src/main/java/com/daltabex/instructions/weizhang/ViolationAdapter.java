/*
 * Binds each car in ViolationActivity.cars to a list row showing its icon, a title, a series line
 * and its plate. The icon path is built from the app's files directory, and the two text lines
 * depend on which of remark and car name are set.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;

import java.io.File;

class ViolationAdapter extends BaseAdapter {
	final ViolationActivity activity;

	ViolationAdapter(final ViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return activity.cars != null ? activity.cars.size() : 0;
	}

	@Override
	public Object getItem(final int pos) {
		return null;
	}

	@Override
	public long getItemId(final int pos) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViolationViewHolder holder;
		if (convertView == null) {
			holder = new ViolationViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.ins_item_weizhang, null);
			convertView.setTag(holder);
			holder.carImage = (ImageView) convertView.findViewById(R.id.weizhang_car_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.weizhang_car_name);
			holder.plateText = (TextView) convertView.findViewById(R.id.weizhang_car_pai);
			holder.serText = (TextView) convertView.findViewById(R.id.weizhang_car_ser);
		} else {
			holder = (ViolationViewHolder) convertView.getTag();
		}
		// Recomputed on every bind and kept in a static field of ViolationActivity, so code
		// reading it after any row is shown gets the files-directory prefix.
		ViolationActivity.iconUrlPrefix = "file://" + activity.getFilesDir().getAbsolutePath() + File.separator;
		// The icon size is 45 dp converted to pixels, for example 90 on a density-2 screen; the
		// ins_ico_carhead drawable is passed as well.
		DisplayUtils.showImage(holder.carImage, ViolationActivity.iconUrlPrefix + activity.cars.get(position).getIcon(), (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_carhead);
		final String plate = activity.cars.get(position).getPrefix() + activity.cars.get(position).getLicence();
		// With a remark, the remark is the title and the car name, or 未选择车型 when empty, is the
		// second line. Without a remark, an empty car name shows 未选择车型 as the title with a blank
		// second line; otherwise the car's name and car name are shown.
		if (!StringUtils.isEmpty(activity.cars.get(position).getRemark())) {
			holder.nameText.setText(activity.cars.get(position).getRemark());
			holder.serText.setText(StringUtils.isEmpty(activity.cars.get(position).getCarName()) ? "未选择车型" : activity.cars.get(position).getCarName());
		} else {
			if (StringUtils.isEmpty(activity.cars.get(position).getCarName())) {
				holder.nameText.setText("未选择车型");
				holder.serText.setText("");
			} else {
				holder.nameText.setText(activity.cars.get(position).getName());
				holder.serText.setText(StringUtils.isEmpty(activity.cars.get(position).getCarName()) ? "未选择车型" : activity.cars.get(position).getCarName());
			}
		}
		holder.plateText.setText(plate);
		return convertView;
	}
}
