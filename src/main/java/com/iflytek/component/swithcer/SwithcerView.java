/*
 * Auto-advancing banner strip: a GuideGallery of banner images with a row of dots underneath
 * marking the current one. BindImageData fetches the banner list over the network, and
 * NotifyListCallback passes the result to setDetailInfo, which builds the adapter and the dots. A
 * Timer runs AutoGalleryTask every GALLERY_SWITCHER_TIME ms to step the gallery, while
 * AutoSwitchThread re-enables that task after a scroll or fling has paused it. Attaching to a
 * window restarts both once a detach has stopped them.
 */
package com.iflytek.component.swithcer;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.pojo.NotifyMessage;

import java.util.List;
import java.util.Timer;

/**
 * 动画广告条
 * 
 */
public class SwithcerView extends LinearLayout {

	public GuideGallery images_ga;

	public List<String> urls;// 跳转url
	/**
	 * Cleared by the reset task 3 seconds after a fling; AutoSwitchThread then sees false, resumes
	 * timeTaks and sets the flag back to true.
	 */
	public boolean timeFlag = true;

	Intent intent;
	Uri uri;
	ImageAdapter imageAdapter;
	List<NotifyMessage> notifyMessages;

	final Handler autoGalleryHandler = new AutoGalleryHandler(this);

	int gallerypisition = 0;
	/**
	 * Shared with GuideGallery, which sets enabled to false on scroll, and with AutoSwitchThread,
	 * which sets it to true; it is also the monitor both of them wait and notify on.
	 */
	public AutoGalleryTask timeTaks = null;

	// 自动切换的时间间隔
	static final int GALLERY_SWITCHER_TIME = 5000;
	/**
	 * Null only after a detach; onAttachedToWindow uses this to know it must restart the timer and
	 * the thread.
	 */
	Timer autoGallery;

	// 前一个图片的索引，主要是给切换底部的点图片索引用
	private int positon = 0;

	// 用于自动切换图片的线程
	private Thread timeThread = null;

	// 是否退出此activity
	boolean isExit = false;

	// imageView set data listener
	DataListener mDataListener;

	// 是否显示点点
	private boolean isShowPointIfJustOne = false;

	Context theContext;

	public SwithcerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		theContext = context;
		init(context, attrs);
	}

	public SwithcerView(Context context) {
		super(context);
		theContext = context;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Switcher);
		// Attribute 0 of the Switcher styleable defaults to 1, and only the value 1 inflates the
		// bundled layout holding the gallery and dots.
		int theme_resid = typedArray.getInteger(0, 1);

		theContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (theme_resid == 1) {
			inflater.inflate(R.layout.swithcer_layout, this);
		}

		// 启动线程用于底部图片的自动切换
		timeTaks = new AutoGalleryTask(this);
		autoGallery = new Timer();
		autoGallery.scheduleAtFixedRate(timeTaks, GALLERY_SWITCHER_TIME,
				GALLERY_SWITCHER_TIME);
		timeThread = new AutoSwitchThread(this);
		timeThread.start();

		images_ga = (GuideGallery) findViewById(R.id.images_gallery);
		images_ga.setImageActivity(this);
		// 下载图片加点击事件
		images_ga.setOnItemClickListener(new ItemClickListener(this));
	}

	// 用户打开消息后的统计
	final void UploadOpenMsgEvent(final NotifyMessage notifyMessage,
			int eventType) {
		StatisticsHelper.UploadStaticsParam param = new StatisticsHelper.UploadStaticsParam(SwithcerView.this
				.getContext(), eventType, notifyMessage.getNotifyId());
		new StatisticsHelper().uploadStatistics(param);
	}
	/**
	 * Set by BindImageData; "RecommendListViewAdapter" marks the recommendation banner, which
	 * changes event types, click reports and caching.
	 */
	String cacheTag;
	/**
	 * 异步方式提交并设置
	 */
	public void BindImageData(String tag,String url) {
		this.cacheTag = tag;
		// 发送请求
		StringRequest nr = new StringRequest(url, new NotifyListCallback(this,cacheTag));
		nr.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(theContext).add(nr);
	}

	public void BindImageData(String tag,String url,DataListener l) {
		mDataListener = l;
		BindImageData(tag,url);
	}

	final void setDetailInfo(List<NotifyMessage> notifyMessages2) {
		// 如果只有一张图片，则自动轮播timer可以终止
		if (notifyMessages2.size() == 1) {
			timeTaks.cancel();
			if (!isShowPointIfJustOne) {
				LinearLayout point_Layout = (LinearLayout) this
						.findViewById(R.id.points_Layout);
				if (point_Layout != null) {
					point_Layout.setVisibility(View.INVISIBLE);
				}
			}
		}
		imageAdapter = new ImageAdapter(theContext, this, notifyMessages2);
		images_ga.setAdapter(imageAdapter);
		// 底部的点
		LinearLayout point_Layout = (LinearLayout) this
				.findViewById(R.id.points_Layout);
		// Adds one dot per message, with the first marked current; example: 3 messages add 3 dots,
		// each with 7 px side margins.
		images_ga.setItemLen(imageAdapter.getItemLen());
		for (int i = 0; i < imageAdapter.getItemLen(); i++) {
			ImageView point = new ImageView(theContext);
			if (i == 0) {
				// 初始化第一个点为选中状态
				point.setBackgroundResource(R.drawable.front);
			} else {
				point.setBackgroundResource(R.drawable.back);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(7, 0, 7, 0);
			point.setLayoutParams(layoutParams);
			point_Layout.addView(point);

		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoGallery == null) {
			isExit = false;
			autoGallery = new Timer();
			// A fresh task is scheduled unless the bound data has exactly one banner; before any
			// data arrives (adapter null), it is scheduled as well.
			if (imageAdapter == null || imageAdapter.getItemLen() != 1) {
				timeTaks = new AutoGalleryTask(this);
				autoGallery.scheduleAtFixedRate(timeTaks, GALLERY_SWITCHER_TIME,
						GALLERY_SWITCHER_TIME);
			}
			if (timeThread == null || !timeThread.isAlive()) {
				timeThread = new AutoSwitchThread(this);
				timeThread.start();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// isExit ends AutoSwitchThread's loop, and interrupt cuts its 1.5-second sleep short;
		// cancelling the timer also drops the current AutoGalleryTask.
		isExit = true;
		if (autoGallery != null) {
			autoGallery.cancel();
			autoGallery = null;
		}
		if (timeThread != null) {
			timeThread.interrupt();
		}
		super.onDetachedFromWindow();
	}

	public void enableShowPointIfJustOne(boolean enable) {
		isShowPointIfJustOne = enable;
	}

	/**
	 * 切换gallery中图片时，同时自动切换底部的点图
	 */
	public void changePointView(int n) {
		LinearLayout point_Layout = (LinearLayout) this
				.findViewById(R.id.points_Layout);
		// 如果前一个张图片还存在（确保图片数量不会改变导致崩溃）
		if (point_Layout.getChildAt(positon) != null
				&& point_Layout.getChildAt(n) != null) {
			ImageView imageViewOld = (ImageView) point_Layout.getChildAt(positon);
			ImageView imageViewNew = (ImageView) point_Layout.getChildAt(n);
			// 切换新旧点的图像
			imageViewOld.setBackgroundResource(R.drawable.back);
			imageViewNew.setBackgroundResource(R.drawable.front);
			positon = n;
		}
	}

	/**
	 * 数据加载结果监听
	 */
	public interface DataListener {
		/**
		 * Called with true when the parsed list has at least one message, and false when it is
		 * empty or null.
		 */
		void onData(boolean hasData);
	}
}
