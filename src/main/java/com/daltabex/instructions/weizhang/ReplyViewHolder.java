/*
 * Holds the views of one reply list row, plus the ForumReplyAdapter that created it. Only the
 * adapter is set at construction; code outside this class assigns and reads every view field, and
 * they stay null until then.
 */
package com.daltabex.instructions.weizhang;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 回复列表项的视图
 */
final class ReplyViewHolder {
	final ForumReplyAdapter adapter;
	TextView username;
	TextView time;
	TextView title;
	TextView praiseCount;
	ImageView avatar;
	ImageView imgTypeOne;
	ImageView imgTypeTwoOne;
	ImageView imgTypeTwoTwo;
	ImageView imgTypeTwoThree;
	ImageView imgTypeThreeOne;
	ImageView imgTypeThreeTwo;
	ImageView imgTypeThreeThree;
	ImageView imgTypeFourOne;
	ImageView imgTypeFourTwo;
	ImageView imgTypeFourThree;
	ImageView praiseIcon;
	ImageView carImage;
	LinearLayout imageLayout;
	LinearLayout imageLayoutUp;
	LinearLayout imageLayoutTwo;
	LinearLayout imageLayoutThree;
	RelativeLayout messageLayout;
	RelativeLayout praiseLayout;

	ReplyViewHolder(ForumReplyAdapter adapter) {
		this.adapter = adapter;
	}
}
