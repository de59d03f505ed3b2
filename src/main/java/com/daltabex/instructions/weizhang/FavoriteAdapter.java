/*
 * List adapter for the favorites screen, drawing each card from the activity's items list. getView
 * reuses rows through a FavoriteViewHolder kept in the view's tag, and bindData fills the row by
 * card type: type 3, type 5, cards with a car key, and cards without one. The card being drawn is
 * written to the activity's selectedCard field, which bindData then reads, so both steps must
 * handle the same position within one call.
 */
package com.daltabex.instructions.weizhang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.ForumCardView;

class FavoriteAdapter extends BaseAdapter{
	final FavoriteActivity activity;
	FavoriteAdapter(FavoriteActivity activity){
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// The count follows the activity's list, so the adapter must be notified after that list
		// changes.
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This field is shared with the activity; after a pass it holds the last card drawn.
		activity.selectedCard = (ForumCardView) activity.items.get(position);
		FavoriteViewHolder vh;
		// A new row is inflated only when no recycled view is offered; otherwise the holder comes
		// from the tag.
		if (convertView == null) {
			vh = new FavoriteViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.ins_list_item_fav, null);
			initViews(convertView, vh, position);
			convertView.setTag(vh);
		} else {
			vh = (FavoriteViewHolder) convertView.getTag();
		}
		// Data is bound on every call, for new and recycled rows alike, because a recycled row
		// still shows an older card.
		bindData(vh,position);
		return convertView;

	}
	
	//初始化组件
	private void initViews(View convertView,FavoriteViewHolder vh,int position){
		vh.username = (TextView) convertView
				.findViewById(R.id.plaza_item_username);
		vh.time = (TextView) convertView
				.findViewById(R.id.plaza_item_time);
		vh.favoriteTime = (TextView) convertView
				.findViewById(R.id.favorite_item_time);
		vh.title = (TextView) convertView.findViewById(R.id.plaza_item_title);
		vh.carImage = (ImageView) convertView
				.findViewById(R.id.plaza_car_img);
		vh.userAvatar = (ImageView) convertView
				.findViewById(R.id.plaza_ueser_img);
		vh.message = (TextView) convertView
				.findViewById(R.id.mes);
	}
	
	/**
	 * 绑定数据
	 * 
	 * @param vh
	 */
	private void bindData(FavoriteViewHolder vh,int position) {
		// Type 3 shows the avatar from head, the name (falling back to mobile when the name is
		// empty) and the text as a one-line title.
		if (activity.selectedCard.getType() == 3) {
			// A head value starting with "http" is used as it is; otherwise it is appended to the
			// file server base. The size is 45 dp in pixels, for example 90 at a density of 2.0.
			DisplayUtils.showImage(
					vh.userAvatar,
					activity.selectedCard.getHead().startsWith(
							"http") ? activity.selectedCard
							.getHead() : "http://www.app-server.example/files/"
							+ activity.selectedCard.getHead(),
					(int) (45 * activity.getResources().getDisplayMetrics().density),
					R.drawable.ins_ico_head);
			vh.username.setText(StringUtils.isEmpty(activity.selectedCard
					.getName()) ? activity.selectedCard.getMobile()
					: activity.selectedCard.getName());

			vh.title.setText(activity.selectedCard.getText());
			vh.title.setMaxLines(1);
			vh.message.setText("");
		} else if (activity.selectedCard.getType() == 5) {
			// Type 5 shows only the text on the message line. Name and title are blanked because
			// rows are reused.
			DisplayUtils.showImage(
					vh.userAvatar,
					activity.selectedCard.getHead().startsWith(
							"http") ? activity.selectedCard
							.getHead() : "http://www.app-server.example/files/"
							+ activity.selectedCard.getHead(),
					(int) (45 * activity.getResources().getDisplayMetrics().density),
					R.drawable.ins_ico_newname);
			vh.username.setText("");
			vh.title.setText("");
			vh.message.setText(activity.selectedCard.getText());
			vh.message.setMaxLines(1);
		} else {
			// For other types, a non-zero car key shows the car icon and brand with series;
			// without a car key only the text is shown.
			if (!(activity.selectedCard.getCarPk() == 0)) {
				DisplayUtils.showImage(
						vh.userAvatar,
						FavoriteActivity.fileBasePath
								+ activity.selectedCard.getIcon(),
						(int) (45 * activity.getResources().getDisplayMetrics().density),
						R.drawable.ins_ico_newname);
				// The brand is prefixed unless the series already contains it: brand "X" with
				// series "5" gives "X5", while series "X 5" is kept as it is.
				vh.username
						.setText(activity.selectedCard.getSeries()
								.contains(activity.selectedCard.getBrand()) ? activity.selectedCard
								.getSeries() : activity.selectedCard.getBrand()
								+ activity.selectedCard.getSeries());
				vh.title.setText(activity.selectedCard.getText());
				vh.title.setMaxLines(1);
				vh.message.setText("");
			} else {
				DisplayUtils.showImage(
						vh.userAvatar,
						"",
						(int) (45 * activity.getResources().getDisplayMetrics().density),
						R.drawable.ins_ico_newname);
				vh.username.setText("");
				vh.title.setText("");
				vh.message.setText(activity.selectedCard.getText());
				vh.message.setMaxLines(1);
			}
		}

		// 毫秒转为分钟
		vh.time.setVisibility(View.GONE);
		// The division is done on the long value before the int cast, so 120000 becomes 2.
		vh.favoriteTime.setText(DateUtils.toAutoString((int) (activity.selectedCard
				.getCreateTime() / (1000 * 60))));

	}
}
