/*
 * Pull-down refresh and bottom load-more on one ListView. onTouchEvent follows a downward drag
 * from the top of the list, sizes the header by half the finger travel and calls pullToRefresh
 * once past the threshold, and refreshing stays set until setRefreshSuccess. Load-more is armed by
 * startLoadMore and fired once by the constructor's scroll listener when the last row shows; that
 * listener also animates rows entering at either edge and forwards every event to the caller's
 * OnScrollListener.
 */
package com.daltabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 下拉刷新, 到底自动加载更多的列表
 */
public class RefreshListView extends ListView {

	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		/** position 为数据下标(不含刷新头) */
		void onItemClick(RefreshListView parent, View view, int position, long id);
	}

	public interface OnScrollListener {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void onScrollStateChanged(AbsListView view, int scrollState);
	}

	private SimpleHeader header;
	private SimpleFooter footer;
	private OnStartListener refreshListener;
	private OnStartListener loadMoreListener;
	private OnScrollListener scrollListener;
	private int topInAnim;
	private int bottomInAnim;
	private boolean refreshing;
	private boolean loadMoreOn;
	/**
	 * -1 means no pull is being tracked; any value of 0 or more is the Y where the pull began.
	 */
	private float downY = -1;
	private int lastFirst;
	private int lastEnd;
	private final int threshold;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pull distance needed to refresh, 60 dp in pixels: at density 2.0 it is 120 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(RefreshListView.this, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int count, int total) {
				animateNewRows(first, count);
				// 到达最后一行: 加载更多, 直到调用方再次开启
				if (loadMoreOn && count > 0 && first + count >= total) {
					// Cleared before the callback so each page triggers one load; total also
					// counts header and footer rows.
					loadMoreOn = false;
					footer.show("正在加载...");
					loadMoreListener.onStart();
				}
				if (scrollListener != null) {
					scrollListener.onScroll(RefreshListView.this, first, count, total);
				}
			}
		});
	}

	/**
	 * Scrolling up, where first drops below lastFirst, animates the new top child; a window end
	 * past lastEnd animates the new bottom child. lastEnd starts at 0, so the first layout
	 * animates nothing. Example: first 5 and count 4 give lastEnd 9; next, first 6 and count 4 end
	 * at 10, so child 3 animates.
	 */
	private void animateNewRows(int first, int count) {
		if (count > 0 && topInAnim != 0 && first < lastFirst) {
			getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getContext(), topInAnim));
		}
		if (count > 0 && bottomInAnim != 0 && lastEnd > 0 && first + count > lastEnd) {
			getChildAt(count - 1).startAnimation(AnimationUtils.loadAnimation(getContext(), bottomInAnim));
		}
		lastFirst = first;
		lastEnd = first + count;
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
		addHeaderView(header.view, null, false);
	}

	public void setFootable(SimpleFooter footer) {
		if (this.footer == null) {
			this.footer = footer;
			addFooterView(footer.view, null, false);
		}
	}

	public void setItemAnimForTopIn(int animRes) {
		topInAnim = animRes;
	}

	public void setItemAnimForBottomIn(int animRes) {
		bottomInAnim = animRes;
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Overloads rather than overrides the framework setter: the constructor's listener stays
	 * installed and forwards to this one.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Removes header rows from the position: with one header, framework position 3
				// arrives as data index 2.
				listener.onItemClick(RefreshListView.this, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	/** 下拉松开后开始刷新 */
	public void pullToRefresh() {
		refreshing = true;
		header.show("正在刷新...", threshold);
		refreshListener.onStart();
	}

	/** 刷新结束 */
	public void setRefreshSuccess() {
		refreshing = false;
		header.hide();
	}

	/** 还有下一页: 到底时加载更多 */
	public void startLoadMore() {
		loadMoreOn = true;
		footer.show("加载更多");
	}

	/** 没有更多了 */
	public void stopLoadMore() {
		loadMoreOn = false;
		if (footer != null) {
			footer.hide();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header != null && !refreshing) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				// 到顶后继续下拉
				if (downY < 0 && getFirstVisiblePosition() == 0
						&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
					// Tracking starts on the first move made while the list sits at its very top,
					// so the pull is measured from there, not from the down point.
					downY = ev.getY();
				}
				// Half the finger travel: with a 120 px threshold, a 300 px drag gives 150 and
				// shows the release prompt.
				int distance = (int) (ev.getY() - downY) / 2;
				if (downY >= 0 && distance > 0) {
					header.show(distance >= threshold ? "松开刷新" : "下拉刷新", distance);
				} else {
					header.hide();
				}
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				if (downY >= 0 && (ev.getY() - downY) / 2 >= threshold) {
					pullToRefresh();
				} else {
					header.hide();
				}
				downY = -1;
			}
		}
		// The event always reaches ListView, so normal scrolling goes on during a pull.
		return super.onTouchEvent(ev);
	}
}
