/*
 * Keeps a section row's title and grid views in the row's tag, so recycled rows skip repeated
 * lookups.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.widget.GridView;
import android.widget.TextView;

class SectionViewHolder {
	TextView title;
	GridView grid;

}
