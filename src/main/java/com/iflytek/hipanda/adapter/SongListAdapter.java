/*
 * Builds the rows of a daily post list, one fresh row per getView call. Each row gets its title,
 * plus an inline icon when the post date matches, a highlight for selectedPosition, an expandable
 * action panel and a local-file indicator. Local state comes from looking up the post ID in
 * MusicDao and from the item's download flag. The collect and save areas report codes 2 and 4
 * through their listener objects, and the expand button toggles open flags across dailyList and
 * redraws.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.FavoriteDownloadLableUtil;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;

import java.util.Date;
import java.util.List;

public class SongListAdapter extends BaseListAdapter {

	private final LayoutInflater inflater;
	final List<GetDailyDTO> dailyList;
	private final Context context;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called; the
	 * change shows on the next redraw.
	 */
	private int selectedPosition = -1;
	private MusicDao musicStore;
	private String postDate;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public SongListAdapter(Context context, List<GetDailyDTO> dList,
			String date) {
		inflater = LayoutInflater.from(context);
		this.dailyList = dList;
		this.context = context;
		this.postDate = date;
		musicStore = new MusicDao(context);
	}
	
	@Override
	public Object getItem(int position) {
		return getDailyItem(position);
	}
	
	/**
	 * On first use with no date given, fills postDate with today's date in yyyy-MM-dd form. It
	 * then checks whether the given date contains that text as a substring, so the date argument
	 * must not be null.
	 */
	public boolean isToday(String date){
		if(postDate == null){
			postDate = CommonUtil.format(new Date(), "yyyy-MM-dd");
		}
		return date.contains(postDate);
	}
	
	@Override
	public int getCount() {
		return (dailyList == null ? 0 : dailyList.size());
	}
	
	public GetDailyDTO getDailyItem(int i){
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(R.layout.item_songlistitem, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		ImageView today = (ImageView) view.findViewById(R.id.today_indicator);
		ImageView selectImage = (ImageView) view.findViewById(R.id.select);
		final GetDailyDTO daily = dailyList.get(position);
		String dateStr = daily.getPostDateText();
		name.setText(daily.getTitle());
		if (isToday(dateStr)) {
			String title = daily.getTitle();
			// Four spaces pad the title so the icon has a character to sit on. For "Abc" the text
			// becomes 7 characters and the span covers index 5 only, the third added space.
			title += "    ";
			SpannableStringBuilder style = new SpannableStringBuilder(title);
			Drawable d = context.getResources().getDrawable(R.drawable.today_new);
			// The icon is drawn at 90% of its intrinsic size, truncated to int; for example, 40 by
			// 20 becomes 36 by 18.
			d.setBounds(0,0,(int) (d.getIntrinsicWidth()*0.9),(int) (d.getIntrinsicHeight() *.9));
			ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
			style.setSpan(span, title.length() -2, title.length() -1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			name.setText(style);
		}
		if (selectedPosition == position) {
			selectImage.setVisibility(View.VISIBLE);
			name.setTextColor(context.getResources().getColor(
					R.color.textOrange));
		} else {
			selectImage.setVisibility(View.INVISIBLE);
			name.setTextColor(context.getResources().getColor(
					R.color.listen_item_textcolor));
		}
		// group父容器的更多按钮
		LinearLayout dailyItem = (LinearLayout) view
				.findViewById(R.id.actions);
		dailyItem.setVisibility(View.GONE);
		View expandLayout = view
				.findViewById(R.id.action);
		expandLayout.setOnClickListener(new DailyExpandClickListener(this, daily));
		if (daily.getIsOpenAction()) {
			dailyItem.setVisibility(View.VISIBLE);
		} else {
			dailyItem.setVisibility(View.GONE);
		}

		// 绑定事件
		LinearLayout rlLayoutLike = (LinearLayout) view
				.findViewById(R.id.collect_layout);
		LinearLayout rlLayoutSave = (LinearLayout) view
				.findViewById(R.id.save_layout);
		rlLayoutLike.setOnClickListener(new DailyActionClickListener(this, daily));
		rlLayoutSave.setOnClickListener(new DailyDownloadClickListener(this, daily));
		ImageView indicatorIcon = (ImageView)view.findViewById(R.id.label_icon);
		TextView indicatorText = (TextView) view.findViewById(R.id.label);
		boolean isLocal = false;
		Music music = null;
		// Any exception from the lookup leaves music null, and the row then relies on the item's
		// download flag alone.
		try{
			music = musicStore.findById(daily.getDailyPostID());
		}catch(Exception e){
			
		}
		// Because && binds tighter than ||, the row counts as local when the stored music exists
		// and is local, or when the item is flagged as downloaded.
		if (music != null && music.getIsLocal() || daily.getIsdownLoad()) {
			indicatorIcon.setImageResource(R.drawable.actions_file);
			indicatorText.setTextColor(context.getResources().getColor(R.color.textGreen));
			isLocal = true;
			// The label helper runs only for local rows, and always with favourite passed as
			// false.
			FavoriteDownloadLableUtil.giveFavDownloadLable(context, name, daily.getTitle(), false, isLocal);
		}
		
		return view;

	}
}
