/*
 * Lists daily entries by title. Entries whose post date text contains the adapter's date are
 * marked as today's. One selected position is highlighted with a check icon, a title color and a
 * background.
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
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.pojo.GetDailyDTO;

import java.util.Date;
import java.util.List;

public class DailyAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<GetDailyDTO> dailyList;
	private final Context context;
	private String date;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	@Override
	public Object getItem(int position) {
		return getDailyItem(position);
	}

	public DailyAdapter(Context context, List<GetDailyDTO> dailyList, String date) {
		inflater = LayoutInflater.from(context);
		this.dailyList = dailyList;
		this.context = context;
		this.date = date;
	}

	// 设置单项选中
	public void setSelectedPosition(int selectedPosition) {
		// The list does not redraw here; the caller must refresh it before the highlight moves.
		this.selectedPosition = selectedPosition;
	}

	// 判断是否是今天
	public boolean isToday(String postDateText) {
		// A null date is replaced once by today's date as yyyy-MM-dd and kept for later calls, so
		// it is not recomputed for each row.
		if (date == null)
			this.date = CommonUtil.format(new Date(), "yyyy-MM-dd");

		// This is a substring test, so any post date text holding the date anywhere counts as
		// today; a null text throws.
		return postDateText.contains(this.date);
	}

	@Override
	public int getCount() {
		return dailyList == null ? 0 : dailyList.size();
	}

	public GetDailyDTO getDailyItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.activity_dailyfuelitem, null);
		TextView tv_toptitle = (TextView) view
				.findViewById(R.id.tv_toptitle);
		ImageView selectIV = (ImageView) view.findViewById(R.id.checkIcon);		
		ImageView tv_jintian = (ImageView) view.findViewById(R.id.tv_jintian);
		
		GetDailyDTO item = dailyList.get(position);

		// 是否是今天
		if (isToday(item.getPostDateText()))
			tv_jintian.setVisibility(View.VISIBLE);
		else
			tv_jintian.setVisibility(View.GONE);
		
		tv_toptitle.setText(item.getTitle());
		
		// 选中
		if(selectedPosition == position){
			selectIV.setVisibility(View.VISIBLE);
			tv_toptitle.setTextColor(context.getResources().getColor(R.color.itemtitle_tv));
			// Only the selected row sets a background; the others keep the layout default because
			// each row is freshly inflated.
			view.setBackgroundColor(context.getResources().getColor(R.color.audioitemselected_bg));
		}else{
			selectIV.setVisibility(View.INVISIBLE);
			tv_toptitle.setTextColor(context.getResources().getColor(R.color.itemtitle_normal));
		}
		
		return view;
	}

}
