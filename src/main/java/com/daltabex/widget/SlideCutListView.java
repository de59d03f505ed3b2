/*
 * Refresh list that adds swipe-to-delete through a SlideDeleteHelper, which stays off until
 * setOpenSlideDeleteView. Every touch passes through the helper before the list sees it.
 */
package com.daltabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新列表, 可左滑删除
 */
public class SlideCutListView extends RefreshListView {

	public interface OnClickSlideButton {
		void onDeleteButton(int position);
	}

	private OnClickSlideButton listener;
	private final SlideDeleteHelper slide = new SlideDeleteHelper(this) {
		@Override
		void delete(int position) {
			listener.onDeleteButton(position);
		}
	};

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOpenSlideDeleteView() {
		slide.enabled = true;
	}

	public void setOnClickSlideButton(OnClickSlideButton listener) {
		this.listener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dismisses any open delete button before the view leaves its window.
		slide.hide();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slide.onTouch(ev)) {
			// Turning the up into a cancel stops the list from treating the swipe as a tap on the
			// row.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
