/*
 * Shows music entries with a name, a length and category line, a cover image and selection
 * styling. A selected entry gets a highlighted background, a check icon and the itemtitle_tv text
 * color. Others get a plain background and itemtitle_normal.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.Music;

import java.util.List;

public class MusicListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Music> musics;
	/**
	 * Static, so one ImageLoader is shared by every instance of this adapter.
	 */
	private final static ImageLoader imageLoader = new ImageLoader();
	private final Context context;

	public MusicListAdapter(Context context, List<Music> musics) {
		inflater = LayoutInflater.from(context);
		this.musics = musics;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must not be null here, since its size is read directly.
		return musics.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, so convertView is never reused.
		View view = inflater.inflate(R.layout.listitem_music, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.R_musicListTitle);
		TextView timeTextView = (TextView) view.findViewById(R.id.R_musicListTime);
		TextView categoryNameTextView = (TextView) view.findViewById(R.id.R_musicListCategory);
		ImageView coverImageView = (ImageView) view.findViewById(R.id.R_musicListCover);
		ImageView checkIconView = (ImageView) view.findViewById(R.id.checkIcon);

		Music musicEntity = musics.get(position);

		titleTextView.setText(musicEntity.getName());// 歌名
		// Length 03:20 and category Songs give "03:20 |《Songs》"; if the category is null or empty
		// the whole line is hidden, length included.
		timeTextView.setText(musicEntity.getResTimelength() + " |" + "《" + musicEntity.getCategoryName()	+ "》");// 时间
		if (TextUtils.isEmpty(musicEntity.getCategoryName()))
			timeTextView.setVisibility(View.GONE);

		imageLoader.loadImage(musicEntity.getCoverImage(), this, coverImageView);// 设置专辑图片

		// Both branches set the background, icon and colors; the unselected case uses GONE, so the
		// icon frees its space.
		if (musicEntity.getIsSelect()) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.audioitemselected_bg));
			checkIconView.setVisibility(View.VISIBLE);
			titleTextView.setTextColor(context.getResources().getColor(
					R.color.itemtitle_tv));
			timeTextView.setTextColor(context.getResources().getColor(
					R.color.itemtitle_tv));
		} else {
			checkIconView.setVisibility(View.GONE);
			view.setBackgroundColor(context.getResources().getColor(
					R.color.audioitemtranse));
			titleTextView.setTextColor(context.getResources().getColor(
					R.color.itemtitle_normal));
			timeTextView.setTextColor(context.getResources().getColor(
					R.color.itemtitle_normal));
		}

		return view;
	}

}
