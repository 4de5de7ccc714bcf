/*
 * Shows eight age bands as rows, each with an icon, a label and a description, taken from four
 * static arrays at the row's position. The row whose code equals the code given to the constructor
 * gets a visible check mark and a coloured description. Static helpers turn an age in years into a
 * band code (codeOf) and a band code into its label (labelOf, through AgeLabelMap).
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;

public class AgeAdapter extends BaseAdapter {

	private Context context;

	private int selectedCode;

	/**
	 * Band codes, index-aligned with iconIds, ageLabels and ageDescriptions: row i uses entry i of
	 * all four arrays, so they must keep the same length and order.
	 */
	public static int[] ageCodes = { -1, 8, 10, 12, 14, 16, 18, 20 };
	public static int[] iconIds = { R.drawable.ic_select_age_9_all,
			R.drawable.ic_select_age_9_0_1, R.drawable.ic_select_age_9_1_2,
			R.drawable.ic_select_age_9_2_3, R.drawable.ic_select_age_9_3_4,
			R.drawable.ic_select_age_9_4_5, R.drawable.ic_select_age_9_5_6,
			R.drawable.ic_select_age_9_6_7 };

	public static String[] ageLabels = { "全部", "0-1岁", "1-2岁", "2-3岁", "3-4岁",
			"4-5岁", "5-6岁", "6-7岁" };
	public static String[] ageDescriptions = { "", "初生萌宝宝，聆听世界的美好",
			"探索世界、语言启蒙、亲子互动", "生活习惯、安全自护，快乐成长", "秩序感培养，性格养成、开心入园",
			"知识探索、思维训练、开朗乐群", "好好学问、独立思考，轻松入学", "玩中学，真善美、做个快乐的小学生", };

	/**
	 * Looks the code up in a new AgeLabelMap; a code not in ageCodes gives null, as
	 * SparseArray.get does for a missing key, while labelOf(12) gives the 2-3 label.
	 */
	public static String labelOf(int code) {
		return new AgeLabelMap().get(code);
	}

	/**
	 * Age 0 or 1 gives 8, each year from 2 to 6 adds two (4 gives 14), 7 and above give 20, and a
	 * negative age gives -1, the code of the first row.
	 */
	public static int codeOf(int age) {
		int code;
		if (age == 0 || age == 1) {
			code = 8;
		} else if (age == 2) {
			code = 10;
		} else if (age == 3) {
			code = 12;
		} else if (age == 4) {
			code = 14;
		} else if (age == 5) {
			code = 16;
		} else if (age == 6) {
			code = 18;
		} else if (age >= 7) {
			code = 20;
		} else {
			code = -1;
		}

		return code;
	}

	public AgeAdapter(Context context, int selectedCode) {
		super();
		this.context = context;
		this.selectedCode = selectedCode;
	}

	public int getCount() {
		return ageDescriptions.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_age, null);
			// Padding is set only when the row is first inflated; recycled rows keep it.
			convertView.setPadding(1, 1, 1, 1);
		}
		TextView tv = null;
		ImageView iv = null;
		iv = (ImageView) convertView.findViewById(R.id.checked);
		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.historyImg);
		iconView.setImageResource(iconIds[position]);
		tv = (TextView) convertView.findViewById(R.id.historyName);
		tv.setText(ageLabels[position]);
		// tv now holds the description, so the highlight colour below goes to the description, not
		// the label.
		tv = (TextView) convertView.findViewById(R.id.historyContent);
		tv.setText(ageDescriptions[position]);
		// The colour comes from a resource given by its numeric id.
		if (selectedCode == ageCodes[position]) {
			iv.setVisibility(View.VISIBLE);
			tv.setTextColor(context.getResources().getColor(2131034221));
		} else {
			iv.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
