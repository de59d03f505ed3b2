package com.daltabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新列表的基类
 */
public abstract class AbsListView extends ListView {

	public AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
