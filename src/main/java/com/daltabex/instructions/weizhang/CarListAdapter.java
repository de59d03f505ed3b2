/*
 * List adapter that shows SeeUserCarActivity.carTypes as rows of ins_item_weizhang, one per car
 * type. getItem and getItemId return placeholders, so callers must index carTypes by position
 * themselves. getView inflates or reuses a row and keeps its views in a CarViewHolder tag. It then
 * fills in the brand icon, series name and type name.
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
import com.daltabex.instructions.model.CarType;

/**
 * 车辆列表
 */
class CarListAdapter extends BaseAdapter {
    final SeeUserCarActivity activity;

    CarListAdapter(SeeUserCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null carTypes counts as an empty list instead of causing an error.
        return activity.carTypes != null ? activity.carTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarViewHolder holder = null;
        // Only a fresh row is inflated and has its views looked up. A recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new CarViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.ins_item_weizhang, null);
            convertView.setTag(holder);
            holder.carImage = (ImageView) convertView
                    .findViewById(R.id.weizhang_car_img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.weizhang_car_name);
            holder.plateText = (TextView) convertView
                    .findViewById(R.id.weizhang_car_pai);
            holder.seriesText = (TextView) convertView
                    .findViewById(R.id.weizhang_car_ser);
            holder.arrowImage = (ImageView) convertView
                    .findViewById(R.id.head_arrow);
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }
        CarType carType = activity.carTypes.get(position);
        // The icon URL is brandUrlPrefix plus the series brand icon. The size is 45dp in pixels,
        // for example 90 px at density 2.0, and ins_ico_carhead is passed as the drawable
        // argument.
        DisplayUtils.showImage(holder.carImage, SeeUserCarActivity.brandUrlPrefix
                + carType.getSeries().getBrandIcon(),
                (int) (45 * activity.getResources().getDisplayMetrics().density),
                R.drawable.ins_ico_carhead);
        // A name that StringUtils treats as empty is replaced by a fixed placeholder text, and the
        // same holds for the type name below.
        holder.nameText.setText(StringUtils.isEmpty(carType.getSeries()
                .getName()) ? "暂无信息" : carType.getSeries().getName());
        // In this list the plate field is always hidden and the arrow always shown. Setting both
        // on every bind overrides any state left on a recycled row.
        holder.plateText.setVisibility(View.GONE);
        holder.arrowImage.setVisibility(View.VISIBLE);
        holder.seriesText.setText(StringUtils.isEmpty(carType.getName()) ? "暂无信息"
                : carType.getName());
        return convertView;
    }
}
