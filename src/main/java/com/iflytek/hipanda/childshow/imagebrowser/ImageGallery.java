/*
 * Gallery that adds zoom and pan to the selected DImageView. A GestureDetector with
 * DoubleTapListener sees each touch event before Gallery's own handling, and ZoomTouchListener is
 * installed as the touch listener. onScroll moves a zoomed image instead of paging, until the
 * image's edge reaches the screen edge.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * 图片浏览画廊：左右滑动切换图片；双击、两指缩放当前图片；放大后拖动查看图片，拖到边缘再切换
 */
public class ImageGallery extends Gallery {

	/** 当前操作的图片 */
	DImageView selectedImage;

	private GestureDetector gestureDetector;

	public ImageGallery(Context context) {
		super(context);
		init(context);
	}

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
		setOnTouchListener(new ZoomTouchListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		View view = getSelectedView();
		if (view instanceof DImageView) {
			selectedImage = (DImageView) view;
			RectF rect = selectedImage.getImageRect();
			// The 1-pixel margin keeps an image that merely fills the screen, after rounding, from
			// counting as zoomed.
			boolean zoomed = rect.width() > ImageBrowserActivity.screenWidth + 1
					|| rect.height() > ImageBrowserActivity.screenHeight + 1;
			// 放大的图片未拖到边缘时先移动图片
			if (zoomed && !(distanceX > 0 && rect.right <= ImageBrowserActivity.screenWidth)
					&& !(distanceX < 0 && rect.left >= 0)) {
				// A positive distanceX is a leftward drag. Once the right edge has reached the
				// screen edge, that direction pages instead of panning, and the left edge works
				// the same way. The distances are negated so the image moves with the finger.
				selectedImage.postTranslate(-distanceX, -distanceY);
				return true;
			}
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
