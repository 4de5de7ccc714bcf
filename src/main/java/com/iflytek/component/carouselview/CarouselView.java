/*
 * FrameLayout wrapping a ViewPager that pages through a caller-supplied list of ImageViews. init
 * installs a new adapter and shows page 0. Every page shown, by swiping or by the timer, restarts
 * a delayed playTask, which moves one page forward after INTERVAL ms while auto play is on. Auto
 * play ends at stopIndex or at the last page, where doLast is called; doFirst is called whenever
 * page 0 is shown. The adapter reads the imageViewsList field on every call, so the list is meant
 * to be set before init.
 */
package com.iflytek.component.carouselview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播视图：按顺序翻页显示一组图片，可自动播放；
 * 显示到第一页时回调doFirst，自动播放到最后一页结束时回调doLast
 */
public class CarouselView extends FrameLayout {
	/** 自动翻页间隔 */
	private static final long INTERVAL = 3000;

	private final ViewPager viewPager;
	/**
	 * The Handler binds to the constructing thread's looper, so playTask runs on that thread.
	 */
	private final Handler handler = new Handler();
	private List<ImageView> imageViewsList = new ArrayList<ImageView>();
	private FirstLastListener firstLastListener;
	private boolean isAutoPlay;
	/** 自动播放到该页后停止，-1表示不停止 */
	private int stopIndex = -1;

	public interface FirstLastListener {
		void doFirst();

		void doLast();
	}

	private final Runnable playTask = new Runnable() {
		@Override
		public void run() {
			int current = viewPager.getCurrentItem();
			// Example: with stopIndex 2, the tick after page 2 is shown turns auto play off
			// without moving. A value of -1 never stops early.
			if (stopIndex >= 0 && current >= stopIndex) {
				isAutoPlay = false;
				return;
			}
			// On the last page, or with an empty list where size - 1 is -1, auto play ends and
			// doLast fires.
			if (current >= imageViewsList.size() - 1) {
				isAutoPlay = false;
				if (firstLastListener != null) {
					firstLastListener.doLast();
				}
				return;
			}
			// The page change fires onPageSelected, which posts the next tick, so play continues
			// one page per tick.
			viewPager.setCurrentItem(current + 1, true);
		}
	};

	public CarouselView(Context context) {
		this(context, null);
	}

	public CarouselView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CarouselView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				onPageShown(position);
			}
		});
	}

	public void setImageViewsList(List<ImageView> imageViewsList) {
		this.imageViewsList = imageViewsList != null ? imageViewsList
				: new ArrayList<ImageView>();
	}

	public void setFirstLastListener(FirstLastListener listener) {
		this.firstLastListener = listener;
	}

	public void setStopIndex(int stopIndex) {
		this.stopIndex = stopIndex;
	}

	/**
	 * 显示图片并从第一页开始
	 * 
	 * @param isAutoPlay 是否自动翻页
	 */
	public void init(Context context, boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
		// This drops any tick still pending from an earlier init.
		handler.removeCallbacks(playTask);
		viewPager.setAdapter(new CarouselAdapter());
		viewPager.setCurrentItem(0, false);
		// Called directly for page 0, so that doFirst and the first tick happen at init.
		onPageShown(0);
	}

	private void onPageShown(int position) {
		if (position == 0 && firstLastListener != null) {
			firstLastListener.doFirst();
		}
		// Removing the old tick before posting leaves at most one pending tick, so a swipe
		// restarts the interval.
		handler.removeCallbacks(playTask);
		if (isAutoPlay) {
			handler.postDelayed(playTask, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching cancels the pending tick, so playTask does not run for a view that is off
		// screen.
		handler.removeCallbacks(playTask);
		super.onDetachedFromWindow();
	}

	private class CarouselAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its ImageView itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = imageViewsList.get(position);
			// A view can have only one parent, so the ImageView is taken out of any earlier
			// container before it is added.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
