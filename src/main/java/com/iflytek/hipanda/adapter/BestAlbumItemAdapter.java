/*
 * Builds rows for the items of an album, each with a name, its length joined with the PName, a
 * cover image, a playing check mark, a label for resType 1 or video items, and a downloaded
 * highlight. Each row holds a hidden action panel whose visibility follows the item's isOpenAction
 * flag. BestAlbumItemToggleListener flips that flag across the shared items list and redraws. The
 * play and set buttons report codes 4 and 1 through the adapter's listViewClickListener.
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
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

public class BestAlbumItemAdapter extends BaseListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so BestAlbumItemToggleListener can walk every item when it closes the other
	 * panels.
	 */
	List<BestAlbumItemDTO> items;
	private final ImageLoader imageLoader = new ImageLoader();
	private final int mode;
	private boolean enabled = false;

	public BestAlbumItemAdapter(Context context, List<BestAlbumItemDTO> items,
			int mode) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.mode = mode;
	}

	public void setItems(List<BestAlbumItemDTO> items) {
		this.items = items;
	}

	public List<BestAlbumItemDTO> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only stay stable while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.activity_top100album_audioitem,
				null);
		BestAlbumItemDTO item = items.get(position);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_audiotime = (TextView) view
				.findViewById(R.id.tv_audiotime);
		ImageView iv_listorammr = (ImageView) view
				.findViewById(R.id.iv_listorammr);
		ImageView selectedIV = (ImageView) view.findViewById(R.id.checkIcon);
		ImageView audioOptLists = (ImageView) view
				.findViewById(R.id.audioOptLists);
		LinearLayout setting = (LinearLayout) view.findViewById(R.id.setting);
		LinearLayout menu_play = (LinearLayout) view
				.findViewById(R.id.menu_play);
		LinearLayout menu_set = (LinearLayout) view.findViewById(R.id.menu_set);
		LinearLayout menu_detail = (LinearLayout) view
				.findViewById(R.id.audioOptLayout);

		tv_name.setText(item.getName());// 歌名
		// An item of length 03:20 whose PName is Songs shows "03:20 | 《Songs》".
		tv_audiotime.setText(item.getResTimelength() + " | " + "《"
				+ item.getPName() + "》");// 时间
		setting.setVisibility(View.GONE);
		selectedIV.setVisibility(View.INVISIBLE);

		View lableLayout = view.findViewById(R.id.label_ly);
		// The label shows when resType is 1 or fileType is "video"; calling equals on the literal
		// keeps a null fileType from throwing.
		if (item.getResType() == 1 || "video".equals(item.getFileType()))
			lableLayout.setVisibility(View.VISIBLE);
		else
			lableLayout.setVisibility(View.GONE);

		// 设置点击事件
		menu_play.setOnClickListener(new BestAlbumItemActionListener(this, item));
		menu_set.setOnClickListener(new BestAlbumItemSelectListener(this, item));

		imageLoader.loadImage(item.getPicImgUrl(), this, iv_listorammr);// 设置专辑图片

		// Selected items get the check mark and the itemtitle_tv color on both texts; others get
		// home_title.
		if (item.getIsselect()) { // 设置是否在播放
			selectedIV.setVisibility(View.VISIBLE);
			tv_name.setTextColor(context.getResources().getColor(
					R.color.itemtitle_tv));
			tv_audiotime.setTextColor(context.getResources().getColor(
					R.color.itemtitle_tv));
		} else {
			selectedIV.setVisibility(View.INVISIBLE);
			tv_name.setTextColor(context.getResources().getColor(
					R.color.home_title));
			tv_audiotime.setTextColor(context.getResources().getColor(
					R.color.home_title));
		}

		menu_detail.setOnClickListener(new BestAlbumItemToggleListener(this, item));// 操作事件

		// This overrides the GONE set above, so the flag alone decides whether the panel shows.
		if (item.getIsOpenAction()) {// true：打开操作列表，false：关闭操作列表
			setting.setVisibility(View.VISIBLE);
		} else {
			setting.setVisibility(View.GONE);
		}

		// Only the downloaded case is styled here; the freshly inflated row already holds the
		// not-downloaded look.
		if (isDownloaded(item)) {
			ImageView menu_download_icon = (ImageView) view
					.findViewById(R.id.menu_download_icon);
			TextView menu_download_text = (TextView) view
					.findViewById(R.id.menu_download_text);
			menu_download_icon
					.setImageResource(R.drawable.refreshdown_highlight);
			menu_download_text.setTextColor(context.getResources().getColor(
					R.color.BlueDownloaded));
		}

		FavoriteDownloadLableUtil.giveFavDownloadLable(context, tv_name,
				item.getName(), true, isDownloaded(item));

		return view;
	}

	/**
	 * Video items count as downloaded only when an MP4 named by the guid exists; other items count
	 * when an MP3 exists or the item's own download flag is set.
	 */
	private boolean isDownloaded(BestAlbumItemDTO item) {
		if (item.isVideo())
			return FileHelper.isMP4FileExit(item.getGuid());
		else
			return FileHelper.isMP3FileExit(item.getGuid())
					|| item.getIsIsdownLoad();
	}
}
