/*
 * Binds BestAlbumItemDTO items to rows of the downloaded list layout, in the same way as
 * BestAlbumAdapter but with its own listener classes. Unlike that adapter, it treats a null list
 * as empty and shows a default cover when an item has no image URL. It also shows a corner icon
 * for video items. Open-strip state lives on the DTOs. BestAlbumListToggleListener changes it and
 * calls notifyDataSetChanged, and getView re-applies it. The action views forward codes 2, 3 and 4
 * with the row's album to listViewClickListener.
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
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

public class BestAlbumListAdapter extends BaseListAdapter {

	/**
	 * Shared by reference with the caller and with BestAlbumListToggleListener, which walks it to
	 * close every other row's strip.
	 */
	final List<BestAlbumItemDTO> albums;

	private final Context context;
	private final LayoutInflater inflater;

	/**
	 * Static, so every instance of this adapter shares one loader.
	 */
	private static final ImageLoader imageLoader = new ImageLoader();

	public BestAlbumListAdapter(Context context, List<BestAlbumItemDTO> albs) {

		this.context = context;
		inflater = LayoutInflater.from(context);

		this.albums = albs;
	}

	@Override
	public int getCount() {
		// A null list shows as empty. getItem and getView still dereference the list, but they are
		// only asked for positions below this count.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row on every call. The collect and download branches only act on true flags, so
		// the false case relies on the layout's defaults.
		convertView = inflater.inflate(R.layout.downloaded_list_item, null);

		BestAlbumItemDTO album = albums.get(position);

		TextView lengthText = (TextView) convertView
				.findViewById(R.id.lengthtext);
		TextView titleText = (TextView) convertView.findViewById(R.id.title);
		ImageView coverImage = (ImageView) convertView
				.findViewById(R.id.coverImage);

		titleText.setText(album.getName());

		String lenthString = album.getResTimelength();
		// Example: "12:05" and the parent name Tales give "12:05 | 《Tales》", with spaces on both
		// sides of the bar.
		lengthText.setText(lenthString + " | " + "《" + album.getPName() + "》");

		String imgUrlString = album.getPicImgUrl();
		// A null or empty URL shows default_animation_cover without calling the loader.
		if (Strings.isNullOrEmpty(imgUrlString)) {
			coverImage.setImageResource(R.drawable.default_animation_cover);
		}else {
			imageLoader.loadImage(imgUrlString, this, coverImage);
		}

		View downloadedCornerIcon = convertView
				.findViewById(R.id.downloaded_corner_icon);
		// Calling equals on the literal means a null file type simply hides the icon; only the
		// exact value "video" shows it.
		if ("video".equals(album.getFileType())) {
			downloadedCornerIcon.setVisibility(View.VISIBLE);
		} else {
			downloadedCornerIcon.setVisibility(View.GONE);
		}

		ImageView checkImage = (ImageView) convertView
				.findViewById(R.id.checkimage);
		checkImage.setVisibility(View.INVISIBLE);

		// Selected rows show the check and use standardtextcolor; the others hide the check but
		// keep its space and use textcolor.
		if (album.getIsselect()) {
			checkImage.setVisibility(View.VISIBLE);
			titleText.setTextColor(context.getResources().getColor(
					R.color.standardtextcolor));
			lengthText.setTextColor(context.getResources().getColor(
					R.color.standardtextcolor));
		} else {
			checkImage.setVisibility(View.INVISIBLE);
			titleText.setTextColor(context.getResources().getColor(
					R.color.textcolor));
			lengthText.setTextColor(context.getResources().getColor(
					R.color.textcolor));
		}

		/* handle collect or download stetement */
		if (album.getIsCollect()) {
			ImageView favouriteImage = (ImageView) convertView
					.findViewById(R.id.favouriteImage);
			TextView collectText = (TextView) convertView
					.findViewById(R.id.favourite_text);

			favouriteImage.setImageResource(R.drawable.collect_pressed);
			collectText.setTextColor(context.getResources().getColor(
					R.color.actionbarcolorpressed));
		}

		// （正在下载）或（已经下载） 的下载状态icon都显示为已下载
		boolean isDownloaded = false;
		// The album counts as downloaded when an MP3 for its guid is on disk or the DTO's download
		// flag is set.
		if (FileHelper.isMP3FileExit(album.getGuid()) || album.getIsIsdownLoad()) {

			ImageView downloadImage = (ImageView) convertView
					.findViewById(R.id.download_list_image);
			TextView downloadText = (TextView) convertView
					.findViewById(R.id.album_download_text);

			downloadImage.setImageResource(R.drawable.download_pressed);
			downloadText.setTextColor(context.getResources().getColor(
					2131034212));

			isDownloaded = true;
		}

		// Called after the title's text and colour are set, with the same two flags as the
		// branches above.
		FavoriteDownloadLableUtil.giveFavDownloadLable(context, titleText,
				album.getName(), album.getIsCollect(), isDownloaded);
		/* ending collectOrDownLabLable */

		LinearLayout actionMore = (LinearLayout) convertView
				.findViewById(R.id.action_more);
		// The toggle flips getIsOpenAction and redraws the list, so the visibility chosen just
		// below is computed again for every row.
		actionMore
				.setOnClickListener(new BestAlbumListToggleListener(this, album));
		LinearLayout actionLayout = (LinearLayout) convertView
				.findViewById(R.id.action);
		actionLayout.setVisibility(View.GONE);
		if (album.getIsOpenAction()) {

			actionLayout.setVisibility(View.VISIBLE);
		} else {

			actionLayout.setVisibility(View.GONE);
		}

		LinearLayout deleteLayout = (LinearLayout) convertView
				.findViewById(R.id.action_del);
		LinearLayout actionLayout4 = (LinearLayout) convertView
				.findViewById(R.id.fourth_action_lay);
		LinearLayout actionLayout3 = (LinearLayout) convertView
				.findViewById(R.id.third_action_lay);
		// Listeners bound to this row's album: the delete view sends 2, the fourth view 4 and the
		// third view 3.
		deleteLayout.setOnClickListener(new BestAlbumListSecondActionListener(
				this, album));
		actionLayout4
				.setOnClickListener(new BestAlbumListFourthActionListener(this,
						album));
		actionLayout3.setOnClickListener(new BestAlbumListThirdActionListener(
				this, album));
		/* ending actionLayout */
		return convertView;
	}

}
