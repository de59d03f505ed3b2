/*
 * Turns a leftward horizontal fling on a list row into a red delete button laid over the row's
 * right end, and calls delete with the row's data index when it is tapped. The owning list feeds
 * every touch to onTouch; onFling picks the row, and at most one popup is kept.
 */
package com.daltabex.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 左滑一行显示删除按钮, 点击按钮回调 delete(数据下标)
 */
abstract class SlideDeleteHelper extends GestureDetector.SimpleOnGestureListener {
	private final ListView list;
	private final GestureDetector detector;
	private PopupWindow popup;
	boolean enabled;

	SlideDeleteHelper(ListView list) {
		this.list = list;
		detector = new GestureDetector(list.getContext(), this);
	}

	abstract void delete(int position);

	/** 返回true: 这次抬起是横向滑动, 不应再当作点击 */
	boolean onTouch(MotionEvent ev) {
		// True only for an up event the detector handled, which with this listener comes from
		// onFling returning true.
		return enabled && detector.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		hide();
		int row = list.pointToPosition((int) e1.getX(), (int) e1.getY());
		int position = row - list.getHeaderViewsCount();
		int count = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		// row is -1 when no row is under the down point, and header or footer rows fall outside 0
		// to count-1. A rightward fling only closes the button, yet still returns true.
		if (velocityX < 0 && row >= 0 && position >= 0 && position < count) {
			show(list.getChildAt(row - list.getFirstVisiblePosition()), position);
		}
		return true;
	}

	private void show(View row, final int position) {
		Button button = new Button(list.getContext());
		button.setText("删除");
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.RED);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				delete(position);
			}
		});
		int width = (int) (80 * list.getResources().getDisplayMetrics().density);
		popup = new PopupWindow(button, width, row.getHeight());
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		// The -height offset moves the dropdown up over its row, right-aligned: a 1080 px row at
		// density 3 gets a 240 px button at x 840.
		popup.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
	}

	void hide() {
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
}
