/*
 * Builds a row per Music entry with its name, a line joining length and category, and a cover
 * image. The row also shows a playing check mark, a label for resType 1, favourite and downloaded
 * styling, and an action panel shown when the entry's isOpenAction flag is set. The status area
 * and the three panel buttons each get a listener holding the adapter and that entry. Every call
 * inflates a new row, so only the non-default states are styled.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.FavoriteDownloadLableUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.pojo.Music;

import java.util.List;

public class MusicAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	List<Music> musics;
	/**
	 * Reassigned on every getView call, so it points at the status icon of the row built last.
	 */
	private ImageView statusIcon;
	private final Context context;
	private final String source;

	public MusicAdapter(Context context, List<Music> music, String source) {
		inflater = LayoutInflater.from(context);
		this.musics = music;
		this.context = context;
		this.source = source;
	}

	public void setMusics(List<Music> musics) {
		this.musics = musics;
	}

	@Override
	public int getCount() {
		return musics == null ? 0 : musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.listitem_music2, null);

		TextView title = (TextView) view.findViewById(R.id.R_musicListTitle);
		TextView tv_audiotime = (TextView) view.findViewById(R.id.R_musicListCategory);
		ImageView iv_listorammr = (ImageView) view.findViewById(R.id.R_musicListCover);
		ImageView checkIconView = (ImageView) view.findViewById(R.id.checkIcon);

		LinearLayout setting = (LinearLayout) view
				.findViewById(R.id.audio_settings);
		statusIcon = (ImageView) view.findViewById(R.id.R_statusIcon);

		Music item = musics.get(position);
		title.setText(item.getName());

		View labelLayout = view.findViewById(R.id.label_ly);
		if (item.getResType() == 1)
			labelLayout.setVisibility(View.VISIBLE);
		else
			labelLayout.setVisibility(View.GONE);
		
		// Daily fuel entries hide the length and category line.
		if (item.getIsDaydayFuel()) {
			tv_audiotime.setVisibility(View.GONE);
		} else {
			tv_audiotime.setVisibility(View.VISIBLE);
		}

		// Null, empty and the literal "null" all count as missing. With length 03:20 and category
		// Songs the text is "03:20 | 《Songs》"; without a length it is "《Songs》", without a
		// category "03:20", and with neither it is empty.
		String timeLength = "";
		if (!Strings.isNullOrEmpty(item.getResTimelength())
				&& !"null".equals(item.getResTimelength())) {
			timeLength = item.getResTimelength();
		}
		String categoryName = "";
		if (!Strings.isNullOrEmpty(item.getCategoryName())
				&& !"null".equals(item.getCategoryName())) {
			if (Strings.isNullOrEmpty(timeLength)) {
				categoryName = "《" + item.getCategoryName() + "》";
			}
			else {
				categoryName = " | " + "《" + item.getCategoryName() + "》"; 
			}
		}
		tv_audiotime.setText(timeLength + categoryName);//收藏,下载等状态下资源时长和分类位置颠倒

		ImageLoader imageLoader = new ImageLoader();
		imageLoader.loadImage(item.getCoverImage(), this, iv_listorammr);// 设置专辑图片

		setting.setVisibility(View.GONE);

		if (item.getIsSelect()) {
			checkIconView.setVisibility(View.VISIBLE);
			title.setTextColor(context.getResources().getColor(
					R.color.itemtitle_tv));
			tv_audiotime.setTextColor(context.getResources().getColor(
					R.color.itemtitle_tv));
		} else {
			checkIconView.setVisibility(View.INVISIBLE);
			title.setTextColor(context.getResources().getColor(
					R.color.home_title));
			tv_audiotime.setTextColor(context.getResources().getColor(
					R.color.home_title));
		}

		if (item.getIsFavourite()) {
			ImageView menu_favorite_icon = (ImageView) view
					.findViewById(R.id.menu_favorite_icon);
			TextView menu_favorite_text = (TextView) view.findViewById(R.id.R_statusTextView);
			menu_favorite_icon.setImageResource(R.drawable.downhover_w);
			menu_favorite_text.setTextColor(context.getResources().getColor(
					R.color.GreenFavorited));
		}

		// Downloaded entries switch the status icon to the highlight drawable and color the status
		// message text.
		if (isDownloaded(item)) {
			statusIcon.setImageResource(R.drawable.refreshdown_highlight);
			TextView menu_downloaded_text = (TextView) view.findViewById(R.id.R_statusMsgTextView);
			menu_downloaded_text.setTextColor(context.getResources().getColor(
					R.color.BlueDownloaded));
		}

		// The title's label gets both the favourite flag and the download state computed by
		// isDownloaded.
		FavoriteDownloadLableUtil.giveFavDownloadLable(context, title,
				item.getName(), item.getIsFavourite(), isDownloaded(item));

		LinearLayout downLoad = (LinearLayout) view
				.findViewById(R.id.R_statusLayout);
		downLoad.setOnClickListener(new MusicStatusClickListener(this, item));

		// This decides panel visibility; the GONE set earlier only matters when the flag is false.
		if (item.getIsOpenAction()) {
			setting.setVisibility(View.VISIBLE);
		} else {
			setting.setVisibility(View.GONE);
		}

		// Variable names differ from the view ids: menu_play is the menu_detail view,
		// menu_download the menu_play view and menu_detail the menu_set view, and each listener
		// follows the variable.
		LinearLayout menu_play = (LinearLayout) view
				.findViewById(R.id.menu_detail);
		LinearLayout menu_download = (LinearLayout) view
				.findViewById(R.id.menu_play);
		LinearLayout menu_detail = (LinearLayout) view
				.findViewById(R.id.menu_set);

		menu_play.setOnClickListener(new MusicPlayClickListener(this, item));
		menu_download.setOnClickListener(new MusicDownloadClickListener(this,
				item));
		menu_detail.setOnClickListener(new MusicDetailClickListener(this, item));

		return view;
	}

	/**
	 * The starting true is always overwritten: resType 1 entries count as downloaded only when an
	 * MP4 named by the id exists, others when an MP3 exists or the download flag is set.
	 */
	private boolean isDownloaded(Music item) {
		boolean isDownloaded = true;

		if (item.getResType() == 1)
			isDownloaded = FileHelper.isMP4FileExit(item.getId());
		else
			isDownloaded = FileHelper.isMP3FileExit(item.getId())
					|| item.getIsIsdownLoad();

		return isDownloaded;
	}
}
