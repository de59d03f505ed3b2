/*
 * List adapter that shows each help phone entry's name and number. It reads the activity's phones
 * list on every call, so replacing that list takes effect on the next redraw. Rows are reused
 * through a PhoneViewHolder kept in the view's tag.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltabex.instructions.model.Phone;

class PhoneAdapter extends BaseAdapter{
	final HelpPhoneActivity activity;
	PhoneAdapter(HelpPhoneActivity activity){
		this.activity=activity;
	}
	@Override
	public int getCount() {
		return activity.phones.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.phones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Phone phone=activity.phones.get(position);
		PhoneViewHolder vh;
		if(convertView==null){
			vh=new PhoneViewHolder(this);
			// Inflating with no parent means layout params from the row's root are not applied.
			convertView=activity.inflater.inflate(R.layout.ins_list_item_arrow, null);
			vh.name=(TextView) convertView.findViewById(R.id.item_text);
			vh.number=(TextView) convertView.findViewById(R.id.item_sub);
			convertView.setTag(vh);
		}else{
			vh=(PhoneViewHolder) convertView.getTag();
		}
		vh.number.setVisibility(View.VISIBLE);
		vh.name.setText(phone.getName());
		vh.number.setText(phone.getNo());
		return convertView;
	}
}
