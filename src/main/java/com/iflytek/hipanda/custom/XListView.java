/*
 * ListView with a header whose visible height follows a pull-down and a footer whose bottom margin
 * follows a pull-up, each at 1/1.8 of the finger. On release, a header pulled taller than its
 * content starts a refresh, and a footer margin over PULL_LOAD_MORE_DELTA starts loading more;
 * each calls the OnLoadListener with the registered id. One Scroller then animates the height or
 * margin back, applied in computeScroll. Callers end the work with stopRefresh and stopLoadMore.
 */
package com.iflytek.hipanda.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.iflytek.hipanda.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** 上拉超过该距离松开时加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Drag divisor: a 90 px finger move changes the header height or footer margin by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no base position. It is reset after each gesture, and the first event seen
	 * afterwards sets the base even without a DOWN.
	 */
	private float mLastY = -1;
	private final Scroller mScroller;
	/**
	 * One Scroller serves both the header height and the footer margin, so this tells
	 * computeScroll which one to drive. A new startScroll replaces the one in progress.
	 */
	private int mScrollBack;

	private OnLoadListener mListener;
	private int mListenerId;

	// header
	private final View mHeaderContainer;
	private final ImageView mHeaderArrow;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private final Animation mRotateUpAnim;
	private final Animation mRotateDownAnim;

	// footer
	private final View mFooterContent;
	private final ProgressBar mFooterProgress;
	private final TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		LayoutInflater inflater = LayoutInflater.from(context);

		// The header content sits in a LinearLayout wrapper that is added as a list header. Only
		// the inner view's height changes, and it starts at 0, hidden.
		LinearLayout header = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, header, false);
		header.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderContainer
				.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		View headerContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		// Measured unconstrained, so mHeaderViewHeight is the natural height a pull must exceed to
		// refresh.
		headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderViewHeight = headerContent.getMeasuredHeight();
		// Not selectable, but it counts in getCount() as position 0, so getFirstVisiblePosition()
		// == 0 means the header row is on screen.
		addHeaderView(header, null, false);

		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(180);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(180);
		mRotateDownAnim.setFillAfter(true);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer is the last position, so getLastVisiblePosition() == getCount() - 1 means it
		// is visible.
		addFooterView(footer, null, false);
		// A tap loads more as well; startLoadMore ignores it while disabled or already loading.
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullLoadEnable(false);
	}

	/**
	 * 设置刷新/加载监听，id在回调时传回，用于区分多个列表
	 */
	public void setOnLoadListener(OnLoadListener listener, int id) {
		mListener = listener;
		mListenerId = id;
	}

	public void setLoadListener(OnLoadListener listener, int id) {
		setOnLoadListener(listener, id);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE hides the arrow and text while the drag still changes the container height;
		// with the flag off, release never refreshes.
		mHeaderContainer.findViewById(R.id.xlistview_header_content).setVisibility(
				enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
		} else {
			// Enabling clears any loading flag and shows the normal hint.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		}
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		// Acts only while a refresh is running; with the flag cleared first, the header animates
		// down to 0.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 设置头部显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamped at 0, so pushing up past closed leaves the header at zero height.
		if (height < 0)
			height = 0;
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		// Returns early when the state is unchanged, so repeated MOVE events don't restart the
		// arrow animation. READY flips the arrow up. NORMAL flips it back only when leaving READY
		// and otherwise just clears it. LOADING hides it behind the progress bar.
		if (state == mHeaderState)
			return;
		if (state == STATE_LOADING) {
			mHeaderArrow.clearAnimation();
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				mHeaderArrow.clearAnimation();
				mHeaderArrow.startAnimation(mRotateUpAnim);
				mHeaderHint.setText(R.string.xlistview_header_hint_ready);
			} else {
				if (mHeaderState == STATE_READY) {
					mHeaderArrow.startAnimation(mRotateDownAnim);
				} else {
					mHeaderArrow.clearAnimation();
				}
				mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			}
		}
		mHeaderState = state;
	}

	private int getFooterBottomMargin() {
		return ((ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		// Negative values are ignored, so pushing the footer back past 0 leaves its last positive
		// margin for the release animation to take back to 0.
		if (height < 0)
			return;
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = height;
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		// LOADING shows the progress bar and hides the hint without changing its text.
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		if (state == STATE_READY) {
			mFooterHint.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_NORMAL) {
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the step to the current height, with 0 as the floor. While refresh is on and idle,
		// the state is READY once taller than the content, e.g. 61 px for 60 px of content.
		// setSelection(0) keeps the growing header in view.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY
					: STATE_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0)
			return;
		// 正在刷新且头部未完全显示时不收起
		if (mPullRefreshing && height <= mHeaderViewHeight)
			return;
		// Settles to 0, or to mHeaderViewHeight while refreshing so the progress row stays shown;
		// e.g. refreshing at 100 with 60 px of content animates 100 to 60 over 400 ms.
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// READY above 50 px, e.g. a margin of 45 plus a 10 px step gives 55.
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Both a tap and a release come here, so this guard stops a second load while one is
		// running or while loading is off.
		if (!mEnablePullLoad || mPullLoading)
			return;
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore(mListenerId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the move when the list is at its top and the header is open or the
			// finger goes down. Otherwise the footer takes it when it is visible and open or the
			// finger goes up. The footer step is negated so that pulling up grows the margin.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Covers UP, CANCEL and every other action: clears the base, then settles the header
			// and footer.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Starts a refresh at most once: only when refresh is on and idle and the header
				// is pulled past its content height.
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListener != null) {
						mListener.onRefresh(mListenerId);
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// Loads more when released past 50 px; the margin then animates back to 0 whether
				// or not loading started.
				if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list's own scrolling still runs alongside the header and footer changes.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while the animation runs. Each frame applies the current value to the part chosen
		// by mScrollBack and posts another invalidate, which calls this again.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
