/*
 * Maps each code in AgeAdapter.ageCodes to the same label ageLabels holds at that index.
 */
package com.iflytek.hipanda.adapter;

import android.util.SparseArray;

class AgeLabelMap extends SparseArray<String> {
	AgeLabelMap() {
		super();
		put(-1, "全部");
		put(8, "0-1岁");
		put(10, "1-2岁");
		put(12, "2-3岁");
		put(14, "3-4岁");
		put(16, "4-5岁");
		put(18, "5-6岁");
		put(20, "6-7岁");
	}
}
