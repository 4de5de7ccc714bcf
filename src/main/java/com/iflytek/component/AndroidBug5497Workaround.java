/*
 * Keeps the activity's content view sized to the visible window area, so that a shown soft
 * keyboard shrinks the content instead of covering it. assistActivity builds an instance that
 * hooks a global-layout listener onto the first child of the content frame. On each layout pass,
 * possiblyResizeChildOfContent reads the visible display frame and acts only when its height
 * differs from the last one seen: it rewrites the child's layout height and requests a new layout.
 */
package com.iflytek.component;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏模式下adjustResize不生效（Android issue 5497）的解决办法：
 * 根据可见区域的高度调整内容视图的高度
 */
public class AndroidBug5497Workaround {

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private final View mChildOfContent;
	private final FrameLayout.LayoutParams frameLayoutParams;
	private int usableHeightPrevious;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		// This is the object the child itself uses for layout, so height writes in
		// possiblyResizeChildOfContent take effect on the next requestLayout.
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			// The root view height is taken as the height with no keyboard.
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// Only a loss of more than a quarter of the root height counts as the keyboard. For
			// example, with root 1920 and visible 1100, the difference is 820 > 480, so the height
			// becomes 1100. A difference of 60 stays below 480, so the full 1920 is kept.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// 键盘弹出
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// 键盘收起
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			// Remembering the height makes the layout pass that requestLayout triggers a no-op, so
			// the resize does not repeat endlessly.
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top;
	}
}
