/*
 * Adds a header whose content height follows a downward drag and a footer whose hint follows an
 * upward drag; releasing past the thresholds calls onRefresh or onLoadMore. refreshing and loading
 * block repeat calls until the caller ends them with stopRefresh or stopLoadMore. headerHeight, 60
 * dp, is both the refresh threshold and the height held while refreshing.
 */
package com.ixdator.cbt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdator.cbt.R;

/**
 * 下拉刷新、上拉加载更多的ListView。头部是第0行，数据从第1行开始
 */
public class RefreshListView extends ListView {
	private View headerContent, headerProgress, footerContent, footerProgress;
	private TextView headerHint, headerTime, footerHint;
	private int headerHeight;
	/**
	 * A lastY of -1 marks that no gesture is being tracked; downY is where the gesture began.
	 */
	private float lastY = -1, downY;
	private boolean pullRefreshEnable = true, pullLoadEnable = true;
	private boolean refreshing = false, loading = false, loadReady = false;
	private RefreshListViewListener listener;

	public interface RefreshListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		View header = LayoutInflater.from(context).inflate(R.layout.refresh_listview_header, null);
		headerContent = header.findViewById(R.id.refresh_listview_header_content);
		headerProgress = header.findViewById(R.id.refresh_listview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.refresh_listview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.refresh_listview_header_time);
		// Header and footer are added as rows that cannot be selected.
		addHeaderView(header, null, false);

		View footer = LayoutInflater.from(context).inflate(R.layout.refresh_listview_footer, null);
		footerContent = footer.findViewById(R.id.refresh_listview_footer_content);
		footerProgress = footer.findViewById(R.id.refresh_listview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.refresh_listview_footer_hint_textview);
		footer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setOnRefreshListViewListener(RefreshListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Changing the setting also ends any load in progress and resets the footer hint.
		stopLoadMore();
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.refresh_listview_header_hint_normal);
		setVisibleHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.refresh_listview_footer_hint_normal);
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setVisibility(View.GONE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setVisibleHeight(int height) {
		// Negative heights from dragging up past zero are clamped to 0.
		headerContent.getLayoutParams().height = height < 0 ? 0 : height;
		headerContent.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If a gesture reaches this view without its ACTION_DOWN, the first event seen starts the
		// tracking.
		if (lastY == -1) {
			lastY = downY = ev.getY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			int visible = headerContent.getLayoutParams().height;
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (visible > 0 || dy > 0)) {
				setVisibleHeight(visible + (int) dy);
				// Uses the unclamped sum: at density 1 a 50 px header dragged down 20 px gives 70
				// > 60, so the ready hint shows.
				headerHint.setText(visible + dy > headerHeight ? R.string.refresh_listview_header_hint_ready
						: R.string.refresh_listview_header_hint_normal);
				setSelection(0);
			}
			// 在列表底部向上拖动，松开后加载更多
			loadReady = pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1
					&& downY - lastY > headerHeight / 2;
			// For loadReady above, the last visible index is getCount() - 1 only when the footer
			// is on screen, because getCount counts header and footer; the upward drag must also
			// pass half of headerHeight, 30 dp.
			if (pullLoadEnable && !loading) {
				footerHint.setText(loadReady ? R.string.refresh_listview_footer_hint_ready
						: R.string.refresh_listview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Releasing with the header taller than headerHeight starts a refresh and snaps the
			// header to headerHeight; a shorter release closes it.
			if (pullRefreshEnable && !refreshing && headerContent.getLayoutParams().height > headerHeight) {
				refreshing = true;
				headerHint.setText(R.string.refresh_listview_header_hint_loading);
				headerProgress.setVisibility(View.VISIBLE);
				setVisibleHeight(headerHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setVisibleHeight(0);
			}
			// Loading starts only on a real release, not on ACTION_CANCEL.
			if (loadReady && ev.getAction() == MotionEvent.ACTION_UP) {
				startLoadMore();
			}
			loadReady = false;
			break;
		}
		// Passing every event on keeps normal list scrolling working during a pull.
		return super.onTouchEvent(ev);
	}
}
