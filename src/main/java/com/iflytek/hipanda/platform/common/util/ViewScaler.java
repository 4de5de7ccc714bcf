/*
 * Multiplies a view's fixed size, margins, paddings and text size by a factor, then does the same
 * for each child, so the whole tree shrinks together.
 */
package com.iflytek.hipanda.platform.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shrinks a view tree for small screens: fixed sizes, margins, paddings and
 * text sizes are multiplied by the scale.
 */
public class ViewScaler {

	public static void scaleView(View view, float scale) {
		if (view == null) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			// Only positive sizes are scaled. MATCH_PARENT and WRAP_CONTENT are negative constants
			// and stay as they are. The int cast truncates, so 101 at 0.5 becomes 50.
			if (lp.width > 0) {
				lp.width = (int) (lp.width * scale);
			}
			if (lp.height > 0) {
				lp.height = (int) (lp.height * scale);
			}
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.setMargins((int) (mlp.leftMargin * scale), (int) (mlp.topMargin * scale),
						(int) (mlp.rightMargin * scale), (int) (mlp.bottomMargin * scale));
			}
			view.setLayoutParams(lp);
		}
		view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
				(int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// getTextSize returns pixels, so the new size is set in pixels too, which avoids
			// applying the density twice.
			text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Recurses depth-first into every child.
				scaleView(group.getChildAt(i), scale);
			}
		}
	}
}
