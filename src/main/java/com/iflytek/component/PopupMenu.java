/*
 * PopupWindow that shows a caller-supplied view as a focusable drop-down below an anchor, with its
 * right edge aligned to the anchor. showPopupMenu toggles the window and closes it when it is
 * already showing.
 */
package com.iflytek.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 标题栏右侧的下拉菜单，菜单内容由调用者的布局提供
 */
public class PopupMenu extends PopupWindow {

	/** 菜单的内容视图，调用者从中查找菜单项并绑定点击事件 */
	public View ConentView;

	public PopupMenu(Context context, View contentView) {
		super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.ConentView = contentView;
		// 点击外部或返回键时关闭菜单
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	/**
	 * 在anchor下方显示菜单，右边与anchor对齐
	 */
	public void showPopupMenu(View anchor) {
		if (isShowing()) {
			dismiss();
			return;
		}
		// The content is measured unconstrained to learn its width before it is shown. Example: a
		// 100 px anchor and a 240 px menu give xoff -140, so the right edges line up.
		ConentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int xoff = anchor.getWidth() - ConentView.getMeasuredWidth();
		showAsDropDown(anchor, xoff, 0);
	}
}
