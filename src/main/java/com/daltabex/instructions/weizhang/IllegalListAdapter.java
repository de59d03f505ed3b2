/*
 * Backs the record list of SeeWeizhangActivity. Position 0 is a header that shows the user's car
 * and summary counters, and later positions show Illegal records from the activity's illegals
 * list. The adapter keeps no data of its own: it reads illegals, userCar and colors from the
 * activity. When it inflates the header, it stores the header's views in activity fields and calls
 * bindClicks. Record rows cache their views in IllegalViewHolder tags, so recycled rows skip the
 * view lookups.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.model.Illegal;

@SuppressLint("InflateParams")
class IllegalListAdapter extends BaseAdapter
{
	final SeeWeizhangActivity activity;
	
	IllegalListAdapter(SeeWeizhangActivity a)
	{
		this.activity = a;
	}
	
	@Override
	public int getCount()
	{
		// With no records the count is 1, so the header still shows. Otherwise the count equals
		// the list size, and row i reads illegals at index i.
		if (activity.illegals != null && !activity.illegals.isEmpty())
		{
            return activity.illegals.size();
        }
        
        return 1;
	}
	
	@Override
	public Object getItem(int position)
	{
		// Reads the list directly, so callers may only ask for positions that exist in illegals.
		return activity.illegals.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// There are two layouts, header and record, so the list view recycles each row only into a
		// row of the same kind.
		return 2;
	}
	
	/**
	 * 第一项为页头，其余为违章记录
	 */
	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (this.getItemViewType(position) == 0)
		{
			// The header's views are found, filled and stored only when the header is first
			// inflated. A recycled header view is returned as it is and keeps its earlier content.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.ins_page_weizhang, null);

				// The header's summary views are stored in activity fields before bindClicks runs.
				activity.headerLayout = (RelativeLayout) convertView
						.findViewById(R.id.top);
				activity.countText = (TextView) convertView
						.findViewById(R.id.num);
				activity.pointsText = (TextView) convertView
						.findViewById(R.id.koufen);
				activity.fineText = (TextView) convertView
						.findViewById(R.id.fakuan);
				activity.summaryLayout = (RelativeLayout) convertView
						.findViewById(R.id.error_re);
				activity.summaryText = (TextView) convertView
						.findViewById(R.id.error_mes);

				// Each counter's current text is recolored red over the range from index 2 to the
				// text's length. For example, a 6-character text gets the range 2 to 6.
				activity.countText.setText(ViewUtils.setColor(
						Color.parseColor("#f11010"), activity.countText.getText().toString(), 2,
						activity.countText.getText().length()));
				activity.pointsText.setText(ViewUtils.setColor(
						Color.parseColor("#f11010"), activity.pointsText.getText().toString(), 2,
						activity.pointsText.getText().length()));
				activity.fineText.setText(ViewUtils.setColor(
						Color.parseColor("#f11010"), activity.fineText.getText().toString(), 2,
						activity.fineText.getText().length()));

				activity.bindClicks();

				ImageView carImage = (ImageView) convertView
						.findViewById(R.id.weizhang_car_img);

				// The icon size is 45 dp in pixels, for example 90 at density 2.0. The URL is the
				// brand prefix joined with the car's icon name.
				DisplayUtils.showImage(
						carImage,
						SeeWeizhangActivity.brandUrlPrefix
								+ this.activity.userCar.getIcon(),
						(int) (45 * this.activity.getResources()
								.getDisplayMetrics().density),
						R.drawable.ins_ico_carhead);

				TextView carName = (TextView) convertView
						.findViewById(R.id.weizhang_car_name);

				TextView carSer = (TextView) convertView
						.findViewById(R.id.weizhang_car_ser);

				TextView licSer = (TextView) convertView
						.findViewById(R.id.weizhang_car_pai);

				// The plate text joins the car's prefix and licence with no separator.
				String lic = this.activity.userCar.getPrefix()
						+ this.activity.userCar.getLicence();

				// If a remark is set, it is the title and the model name is the subtitle. Without
				// a remark the car name is the title. With no name either, the title shows the
				// not-chosen text and the subtitle is blank.
				if (!StringUtils.isEmpty(this.activity.userCar.getRemark()))
				{
					carName.setText(this.activity.userCar.getRemark());
					carSer.setText(StringUtils.isEmpty(this.activity.userCar
							.getCarName()) ? "未选择车型"
							: this.activity.userCar.getCarName());
				}
				else
				{
					if (StringUtils.isEmpty(this.activity.userCar.getName()))
					{
						carName.setText("未选择车型");
						carSer.setText("");
					}
					else
					{
						carName.setText(this.activity.userCar.getName());
						carSer.setText(StringUtils.isEmpty(this.activity.userCar
								.getCarName()) ? "未选择车型"
								: this.activity.userCar.getCarName());
					}
				}

				licSer.setText(lic);
			}
		}
		else
		{
			IllegalViewHolder holder = null;
			// A record row is inflated once, and its views are cached in a holder set as the row's
			// tag. Recycled rows fetch the holder back from that tag.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.ins_item_seeweizhang, null);

				holder = new IllegalViewHolder(this);

				holder.dateText = (TextView) convertView.findViewById(R.id.rq);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.time);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.loction);
				holder.actionText = (TextView) convertView
						.findViewById(R.id.xingwei);
				holder.scoreText = (TextView) convertView
						.findViewById(R.id.koufen_num);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.kouqian_num);

				holder.addressLabel = (TextView) convertView
						.findViewById(R.id.locationtv);
				holder.actionLabel = (TextView) convertView
						.findViewById(R.id.xingweitv);
				holder.handledImage = (ImageView) convertView
						.findViewById(R.id.climg);

				convertView.setTag(holder);
			}
			else
			{
				holder = (IllegalViewHolder) convertView.getTag();
			}

			// Only positions inside illegals are bound. Any other row keeps what it showed before.
			if (this.getItemViewType(position) != 0
					&& activity.illegals.size() > position)
			{
				Illegal item = activity.illegals.get(position);

				String time = item.getTime();

				String[] date = StringUtils.isEmpty(time) ? null : time
						.split(" ");
				// Both fields are cleared first, so a recycled row never shows an earlier record's
				// time when this record's time is missing or malformed.
				holder.dateText.setText("");
				holder.timeText.setText("");
				// The time needs a date part and a clock part separated by a space, and the clock
				// must split into three colon parts. For example, "14:05:33" shows "14:05", while
				// "14:05" leaves the time blank.
				if (date != null && date.length > 1)
				{
					holder.dateText.setText(date[0]);

					String[] t = date[1].split(":");
					if (t.length > 2)
					{
						holder.timeText.setText(t[0] + ":" + t[1]);
					}
				}

				holder.addressText.setText(item.getAddress());
				holder.actionText.setText(item.getAction());
				// The suffixes 分 and 元 are appended to the score and the price.
				holder.scoreText.setText(item.getScore() + "分");
				holder.priceText.setText(item.getPrice() + "元");

				// Status 1 sets every text and label to handledTextColor and shows the handled
				// mark. Any other status restores the default colors and hides the mark. A
				// recycled row needs both branches to reset it.
				if (item.getStatus() == 1)
				{
					holder.addressText.setTextColor(Color
							.parseColor(activity.handledTextColor));
					holder.actionText.setTextColor(Color
							.parseColor(activity.handledTextColor));
					holder.scoreText.setTextColor(Color
							.parseColor(activity.handledTextColor));
					holder.priceText.setTextColor(Color
							.parseColor(activity.handledTextColor));
					holder.timeText.setTextColor(Color
							.parseColor(activity.handledTextColor));
					holder.dateText.setTextColor(Color
							.parseColor(activity.handledTextColor));

					holder.addressLabel.setTextColor(Color
							.parseColor(activity.handledTextColor));
					holder.actionLabel.setTextColor(Color
							.parseColor(activity.handledTextColor));

					holder.handledImage.setVisibility(View.VISIBLE);
				}
				else
				{

					holder.addressText.setTextColor(Color
							.parseColor("#454545"));
					holder.actionText.setTextColor(Color.parseColor("#888888"));
					holder.scoreText.setTextColor(Color.parseColor("#0099cc"));
					holder.priceText.setTextColor(Color.parseColor("#0099cc"));
					holder.timeText.setTextColor(Color.parseColor("#888888"));
					holder.dateText.setTextColor(Color.parseColor("#888888"));

					holder.addressLabel.setTextColor(Color
							.parseColor("#888888"));
					holder.actionLabel.setTextColor(Color.parseColor("#888888"));

					holder.handledImage.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}
}
