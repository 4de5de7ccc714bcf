/*
 * ListView with a pull-down refresh header and a footer that starts loading more when scrolling
 * stops at the list's end. Touch events drive a state machine (NONE, PULL, RELEASE, REFRESHING) in
 * onTouchEvent and whenMove. refreshHeaderByState redraws the header for each state and hides it
 * with a negative top padding equal to its measured height. The caller ends a refresh with
 * onRefreshComplete and a load with onLoadComplete. setResultSize sets isLoadFull, and together
 * with isLoading that flag decides whether a later idle scroll at the bottom starts another load.
 */
package com.iflytek.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.hipanda.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、滚动到底部自动加载更多的ListView
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	/** 下拉距离与头部移动距离的比例 */
	private static final int RATIO = 2;

	/**
	 * Header states: NONE is hidden, PULL is partly pulled, RELEASE is pulled past the header's
	 * full height, and REFRESHING is shown until onRefreshComplete.
	 */
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private View header;
	private ImageView arrow;
	private ProgressBar refreshing;
	private TextView tip;
	private TextView lastUpdate;
	/**
	 * Measured once in initView. It serves both as the negative padding that hides the header and
	 * as the pull distance needed to reach RELEASE.
	 */
	private int headerHeight;

	private View footer;
	private TextView footerText;
	private ProgressBar footerProgress;

	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	private int state = NONE;
	/**
	 * True once startY holds the finger Y at which a pull began; that Y is recorded only while the
	 * first visible item is position 0.
	 */
	private boolean isRecorded;
	private int startY;
	private int firstVisibleItem;
	private int scrollState;
	private boolean isLoading;
	/**
	 * Set by setResultSize when a page came back short or empty. It blocks automatic loading until
	 * a later full page clears it.
	 */
	private boolean isLoadFull;
	/**
	 * A result with fewer items than this is taken as the last page.
	 */
	private int pageSize = 10;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	public AutoListView(Context context) {
		super(context);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// The arrow turns to -180 degrees when the pull passes the release threshold, and
		// reverseAnimation turns it back. fillAfter keeps the final angle after the 100 ms run.
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setDuration(100);
		reverseAnimation.setFillAfter(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.pull_to_refresh_header, null);
		arrow = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		tip = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		lastUpdate = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
		refreshing = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		footer = inflater.inflate(R.layout.listview_footer, null);
		footerText = (TextView) footer.findViewById(R.id.listview_footer_text);
		footerProgress = (ProgressBar) footer.findViewById(R.id.listview_footer_progress);

		// The header is measured before it is attached, so its height is known and it can start
		// hidden above the list.
		measureView(header);
		headerHeight = header.getMeasuredHeight();
		setHeaderTopPadding(-headerHeight);

		// Passing false makes header and footer rows not selectable.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		refreshHeaderByState();
		showFooter(R.string.xlistview_footer_hint_normal, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** 下拉刷新完成 */
	public void onRefreshComplete() {
		lastUpdate.setText(getContext().getString(R.string.xlistview_header_last_time)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		state = NONE;
		refreshHeaderByState();
	}

	/** 加载更多完成 */
	public void onLoadComplete() {
		isLoading = false;
		if (!isLoadFull) {
			showFooter(R.string.xlistview_footer_hint_normal, false);
		}
	}

	/**
	 * 根据本次加载到的数据条数更新底部：无数据、已全部加载或还可加载更多
	 */
	public void setResultSize(int resultSize) {
		// Example with pageSize 10: 0 results shows the no-data text, 7 shows the load-full text,
		// and 10 shows the normal hint and allows loading again.
		if (resultSize == 0) {
			isLoadFull = true;
			showFooter(R.string.autolistview_no_data, false);
		} else if (resultSize < pageSize) {
			isLoadFull = true;
			showFooter(R.string.autolistview_load_full, false);
		} else {
			isLoadFull = false;
			showFooter(R.string.xlistview_footer_hint_normal, false);
		}
	}

	private void showFooter(int textRes, boolean loading) {
		footerText.setText(textRes);
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// 滚动到底部自动加载
		if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull
				&& onLoadListener != null
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// isLoading is set before onLoad is called, so further idle events at the bottom start
			// no second load until onLoadComplete.
			isLoading = true;
			showFooter(R.string.xlistview_header_hint_loading, true);
			onLoadListener.onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can only begin with the top of the list showing. If the list reaches the top
			// during a move, whenMove records startY then instead.
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			whenMove(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// On lift or cancel, a pull short of the threshold snaps back, and one past it starts
			// the refresh. REFRESHING is left unchanged until onRefreshComplete.
			if (state == PULL) {
				state = NONE;
				refreshHeaderByState();
			} else if (state == RELEASE) {
				state = REFRESHING;
				refreshHeaderByState();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			}
			isRecorded = false;
			break;
		default:
			break;
		}
		// Calling super keeps normal list scrolling working alongside the pull tracking.
		return super.onTouchEvent(ev);
	}

	private void whenMove(MotionEvent ev) {
		if (onRefreshListener == null)
			return;
		int tmpY = (int) ev.getY();
		if (!isRecorded) {
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = tmpY;
			}
			return;
		}
		// Example: the finger is 300 px below startY, so with RATIO 2 space is 150. For a 120 px
		// header, topPadding is 30, so the header is fully shown with 30 px above it. Since 150 >
		// 120, PULL moves to RELEASE while the user is touch-scrolling.
		int space = (tmpY - startY) / RATIO;
		int topPadding = space - headerHeight;
		switch (state) {
		case NONE:
			if (space > 0) {
				state = PULL;
				refreshHeaderByState();
			}
			break;
		case PULL:
			setHeaderTopPadding(topPadding);
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL && space > headerHeight) {
				state = RELEASE;
				refreshHeaderByState();
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderByState();
			}
			break;
		case RELEASE:
			setHeaderTopPadding(topPadding);
			// Moving back under the threshold returns to PULL and turns the arrow back. Moving
			// above the start point hides the header again.
			if (space > 0 && space < headerHeight) {
				state = PULL;
				refreshHeaderByState();
				arrow.clearAnimation();
				arrow.startAnimation(reverseAnimation);
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderByState();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only NONE and REFRESHING set the padding here; during PULL and RELEASE, whenMove sets it
	 * from the finger position.
	 */
	private void refreshHeaderByState() {
		switch (state) {
		case NONE:
			setHeaderTopPadding(-headerHeight);
			tip.setText(R.string.pullToRefreshPullLabel_custom_str);
			refreshing.setVisibility(View.GONE);
			arrow.clearAnimation();
			arrow.setImageResource(R.drawable.pull_to_refresh_arrow);
			arrow.setVisibility(View.VISIBLE);
			break;
		case PULL:
			arrow.setVisibility(View.VISIBLE);
			tip.setText(R.string.pullToRefreshPullLabel_custom_str);
			refreshing.setVisibility(View.GONE);
			break;
		case RELEASE:
			arrow.setVisibility(View.VISIBLE);
			tip.setText(R.string.pullToRefreshReleaseLabel_custom_str);
			refreshing.setVisibility(View.GONE);
			arrow.clearAnimation();
			arrow.startAnimation(animation);
			break;
		case REFRESHING:
			setHeaderTopPadding(0);
			refreshing.setVisibility(View.VISIBLE);
			arrow.clearAnimation();
			arrow.setVisibility(View.GONE);
			tip.setText(R.string.pullToRefreshRefreshingLabel_custom_str);
			break;
		default:
			break;
		}
	}

	private void setHeaderTopPadding(int topPadding) {
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(),
				header.getPaddingBottom());
		header.invalidate();
	}

	/**
	 * The header is inflated without a parent, so default params are supplied. Height is measured
	 * unconstrained unless a positive fixed height is given, so getMeasuredHeight reports the
	 * content's natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height,
				MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}
}
