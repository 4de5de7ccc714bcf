/*
 * Vertical LinearLayout that stacks a header, the inflated content (an AdapterView or ScrollView)
 * and a footer. Pull-to-refresh works only by changing the header's top margin, which shifts every
 * child. At rest the margin is minus the header height. Pulling down raises it toward 0 to show
 * the header; pulling up lowers it, pushing the content up to show the footer.
 * onInterceptTouchEvent takes a drag only at the content's top or bottom with a matching listener
 * set. onTouchEvent moves the margin and, on release, either starts a refresh or snaps back.
 */
package com.iflytek.hipanda.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.hipanda.R;

/**
 * 包裹一个列表（AdapterView）或ScrollView，支持下拉刷新和上拉加载更多。
 * 在布局中作为父容器，内容视图为其子视图。
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/** 上拉状态 */
	public static final int PULL_UP_STATE = 0;
	/** 下拉状态 */
	public static final int PULL_DOWN_STATE = 1;

	/**
	 * Raw screen Y of the previous event. It is set on DOWN in onInterceptTouchEvent and on each
	 * MOVE in onTouchEvent.
	 */
	private int mLastMotionY;
	private View mHeaderView;
	private View mFooterView;
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	/**
	 * Each state goes PULL_TO_REFRESH to RELEASE_TO_REFRESH while dragging, REFRESHING once
	 * started, and back on completion. While either one is REFRESHING, no new drag is intercepted.
	 */
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	/**
	 * Set only by isRefreshViewScroll, and keeps its last value between gestures.
	 */
	private int mPullState = -1;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private FooterRefreshListener mOnFooterRefreshListener;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Turns the arrow 180 degrees about its centre in 250 ms. fillAfter keeps it turned when
		// the animation ends, and the reverse animation turns it back.
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);
		// Added at construction, before any inflated children, so the header is child 0 above the
		// content.
		addHeaderView();
	}

	private void addHeaderView() {
		mHeaderView = LayoutInflater.from(getContext()).inflate(
				R.layout.include_custom_refreshheader, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.id_refreshimage_customview_iv);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.id_refreshtext_customview_tv);
		mHeaderUpdateTextView = (TextView) mHeaderView
				.findViewById(R.id.id_refreshupdatedtime_customview_tv);
		mHeaderProgressBar = (ProgressBar) mHeaderView
				.findViewById(R.id.id_refreshprogress_customview_pbar);
		// Measured before layout, because its height is needed right away to hide it with an equal
		// negative top margin; e.g. 60 px gives topMargin -60.
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	private void addFooterView() {
		mFooterView = LayoutInflater.from(getContext()).inflate(
				R.layout.include_custom_refreshfooter, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.id_loadimage_customview_iv);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.id_loadtext_customview_tv);
		mFooterProgressBar = (ProgressBar) mFooterView
				.findViewById(R.id.id_loadprogress_customview_pbar);
		measureView(mFooterView);
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		// No negative margin here: the footer sits below the content and comes into view only when
		// the header margin pushes everything up.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局中的内容视图已加入，footer放在最后
		addFooterView();
		initContentAdapterView();
	}

	private void initContentAdapterView() {
		// The last AdapterView and the last ScrollView found are kept, and both may be set.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				mScrollView = (ScrollView) view;
			}
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width comes from getChildMeasureSpec with no space; height is EXACTLY for a fixed
		// positive height and UNSPECIFIED otherwise, so the view reports its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height,
				MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a MOVE can take the gesture. After true is returned, the rest of the gesture
			// goes to onTouchEvent and the child gets a cancel.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The step since the last MOVE, not since DOWN; changingHeaderViewTopMargin scales it
			// down.
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, a pull-down refreshes if the header was fully shown (margin >= 0). A
			// pull-up loads more if the margin reached -(header+footer), e.g. -110 or lower with a
			// 60 px header and a 50 px footer. Otherwise the margin returns to rest.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 是否应该由自己处理拖动（列表已到顶部下拉，或已到底部上拉） */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull while a refresh or load is running.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (mAdapterView != null) {
			if (deltaY > 0) {
				if (mOnHeaderRefreshListener == null)
					return false;
				// An AdapterView with no children counts as being at its top, so pulling down on
				// an empty list always works.
				View child = mAdapterView.getChildAt(0);
				if (child == null) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
				// At the top when position 0 is first and its top is within 8 px of the top
				// padding.
				if (mAdapterView.getFirstVisiblePosition() == 0
						&& Math.abs(child.getTop() - mAdapterView.getPaddingTop()) <= 8) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
			} else if (deltaY < 0) {
				if (mOnFooterRefreshListener == null)
					return false;
				// At the bottom when the last laid-out child ends within this layout's height and
				// it is the last adapter item; an empty AdapterView never allows a pull-up.
				View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				if (lastChild == null)
					return false;
				if (lastChild.getBottom() <= getHeight()
						&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		// Checked even when the AdapterView checks failed. At the bottom means the content height
		// fits in this view's height plus scrollY, e.g. content 1500, height 1000, scrollY 500.
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			if (deltaY > 0 && mScrollView.getScrollY() == 0 && mOnHeaderRefreshListener != null) {
				mPullState = PULL_DOWN_STATE;
				return true;
			} else if (deltaY < 0 && child != null && mOnFooterRefreshListener != null
					&& child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		// Label and arrow change only when the line is crossed: margin >= 0 means release to
		// refresh, and between -height and 0 means pull. The state checks stop the flip restarting
		// on every MOVE.
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pullToRefreshReleaseLabel_custom_str);
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mFlipAnimation);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight
				&& mHeaderState != PULL_TO_REFRESH) {
			mHeaderImageView.clearAnimation();
			mHeaderImageView.startAnimation(mReverseFlipAnimation);
			mHeaderTextView.setText(R.string.pullToRefreshPullLabel_custom_str);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Same as the header, but the line is a margin of -(header+footer).
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pullToRefreshFooterReleaseLabel_custom_str);
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mFlipAnimation);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterImageView.clearAnimation();
			mFooterImageView.startAnimation(mReverseFlipAnimation);
			mFooterTextView.setText(R.string.pullToRefreshFooterPullLabel_custom_str);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// The margin moves 30% of the finger step, so a 50 px drag moves it 15 px; the cast drops
		// the fraction.
		float newTopMargin = params.topMargin + deltaY * 0.3f;
		// 上拉时不能把header拉下来，下拉时不能把header推上去
		if (deltaY > 0 && mPullState == PULL_UP_STATE
				&& Math.abs(params.topMargin) <= mHeaderViewHeight) {
			return params.topMargin;
		}
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE
				&& Math.abs(params.topMargin) >= mHeaderViewHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	/** 显示头部并开始刷新，回调OnHeaderRefreshListener */
	public void headerRefreshing() {
		// Public so callers can refresh without a drag. REFRESHING is set first so that no new
		// pull is taken, and the listener is called last.
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderImageView.clearAnimation();
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pullToRefreshRefreshingLabel_custom_str);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/** 同headerRefreshing()：进入时主动刷新 */
	public void startHeaderRefresh() {
		headerRefreshing();
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Holds the margin where the footer is fully shown.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.clearAnimation();
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pullToRefreshFooterRefreshingLabel_custom_str);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// setLayoutParams is what requests the layout that applies the new margin.
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 下拉刷新完成，收起头部 */
	public void onHeaderRefreshComplete() {
		// Callers must call this, or onRefreshComplete, after a header refresh; until then
		// mHeaderState stays REFRESHING and every pull is refused.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderImageView.setImageResource(R.drawable.ic_custom_pulltorefresharrowdown);
		mHeaderTextView.setText(R.string.pullToRefreshPullLabel_custom_str);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 下拉刷新完成，并显示更新时间 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	public void completeHeaderRefresh(CharSequence lastUpdated) {
		onHeaderRefreshComplete(lastUpdated);
	}

	/** 加载更多完成，收起底部 */
	public void onFooterRefreshComplete() {
		// Returns to the same resting margin as the header, since the footer is shown only through
		// the header margin.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterImageView.setImageResource(R.drawable.ic_custom_pulltorefresharrowup);
		mFooterTextView.setText(R.string.pullToRefreshFooterPullLabel_custom_str);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	public void completeFooterRefresh() {
		onFooterRefreshComplete();
	}

	/** 刷新或加载更多完成，收起正在显示的头部/底部 */
	public void onRefreshComplete() {
		// Resets only the part that is refreshing, so calling it with neither running changes
		// nothing.
		if (mHeaderState == REFRESHING) {
			onHeaderRefreshComplete();
		}
		if (mFooterState == REFRESHING) {
			onFooterRefreshComplete();
		}
	}

	public void completeRefresh() {
		onRefreshComplete();
	}

	/** 设置头部显示的上次更新时间 */
	public void setLastUpdated(CharSequence lastUpdated) {
		// A null value hides the time row.
		if (lastUpdated != null) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			mHeaderUpdateTextView.setText(lastUpdated);
		} else {
			mHeaderUpdateTextView.setVisibility(View.GONE);
		}
	}

	/** 当前拖动方向：PULL_UP_STATE或PULL_DOWN_STATE，未拖动过为-1 */
	public int getPullState() {
		return mPullState;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}
}
