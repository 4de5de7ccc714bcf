/*
 * Caches the views of one record row so RecordAdapter can rebind a recycled row without repeated
 * findViewById lookups; it is stored as the row's tag.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RecordViewHolder {
	TextView titleView;
	TextView subtitleView;
	TextView nameView;
	TextView timeView;
	TextView praiseView;
	TextView listenView;
	TextView shareView;
	ImageView praiseIcon;
	ImageView listenIcon;
	ImageView shareIcon;
	TextView commentView;
	ImageView commentIcon;
	LinearLayout editLayout;
	LinearLayout statsLayout;
	LinearLayout containerLayout;
}
