package com.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新, 上拉加载更多: 内容视图上下各加一个进度条
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private AbListViewHeader headerView;
	private AbListViewFooter footerView;
	private View contentView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private boolean loadMoreEnable = true;
	private int touchSlop;
	private float downY;
	/** 1 下拉, -1 上拉, 0 无 */
	private int pull;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new AbListViewHeader(context, "正在刷新...");
		footerView = new AbListViewFooter(context, "正在加载...");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = getChildAt(0);
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private boolean isContentTop() {
		if (contentView instanceof AbsListView) {
			AbsListView list = (AbsListView) contentView;
			return list.getFirstVisiblePosition() == 0
					&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return contentView.getScrollY() == 0;
	}

	private boolean isContentBottom() {
		if (contentView instanceof AbsListView) {
			AbsListView list = (AbsListView) contentView;
			int count = list.getChildCount();
			return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		return true;
	}

	private boolean drag(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getRawY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - downY;
			if (pull == 0 && dy > touchSlop && isContentTop()) {
				pull = 1;
			} else if (pull == 0 && -dy > touchSlop && loadMoreEnable && isContentBottom()) {
				pull = -1;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pull == 1) {
				headerRefreshing();
			} else if (pull == -1) {
				footerLoading();
			}
			pull = 0;
			break;
		}
		return pull != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return drag(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		drag(e);
		return true;
	}

	private void headerRefreshing() {
		headerView.setVisibility(View.VISIBLE);
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	private void footerLoading() {
		footerView.setVisibility(View.VISIBLE);
		if (footerListener != null) {
			footerListener.onFooterLoad(this);
		}
	}

	public void onHeaderRefreshFinish() {
		headerView.setVisibility(View.GONE);
	}

	public void onFooterLoadFinish() {
		footerView.setVisibility(View.GONE);
	}

	public void setLoadMoreEnable(boolean enable) {
		this.loadMoreEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		this.footerListener = listener;
	}

	public AbListViewHeader getHeaderView() {
		return headerView;
	}

	public AbListViewFooter getFooterView() {
		return footerView;
	}

	/**
	 * 进度条和提示文字, 平时隐藏
	 */
	public static class AbListViewHeader extends LinearLayout {
		ProgressBar progressBar;

		public AbListViewHeader(Context context, String text) {
			super(context);
			setGravity(Gravity.CENTER);
			setVisibility(View.GONE);
			progressBar = new ProgressBar(context);
			addView(progressBar);
			TextView textView = new TextView(context);
			textView.setText(text);
			addView(textView);
		}

		public void setHeaderProgressBarDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}
	}

	public static class AbListViewFooter extends AbListViewHeader {

		public AbListViewFooter(Context context, String text) {
			super(context, text);
		}

		public void setFooterProgressBarDrawable(Drawable drawable) {
			setHeaderProgressBarDrawable(drawable);
		}
	}
}
