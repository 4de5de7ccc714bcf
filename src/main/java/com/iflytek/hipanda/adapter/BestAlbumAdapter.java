/*
 * Binds each BestAlbumItemDTO in the given list to a freshly inflated row. Each row shows the
 * title, a length-and-parent-name line, the cover, a selection check, favourite and download
 * markers, and a hidden action strip. Selection, open-strip and favourite state live on the DTOs
 * themselves, so getView only reads them back. The more button goes to BestAlbumToggleListener,
 * which changes those flags and redraws the list. The three action views forward code 2, 3 or 4
 * with the row's item to the adapter's listViewClickListener.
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

public class BestAlbumAdapter extends BaseListAdapter {

	private LayoutInflater inflater;
	/**
	 * Package-private so BestAlbumToggleListener can walk it to close other rows' strips. The
	 * adapter holds the caller's list reference itself, so edits to that list show up on the next
	 * redraw.
	 */
	List<BestAlbumItemDTO> albums;
	private Context context;

	private ImageLoader imageLoader = new ImageLoader();

	public BestAlbumAdapter(Context context, List<BestAlbumItemDTO> albums) {
		this.inflater = LayoutInflater.from(context);
		this.albums = albums;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Precondition: albums must be non-null, because the list is dereferenced here without a
		// guard.
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		// A new row is built on every call and convertView is replaced. The favourite and download
		// branches below only change views when a flag is true, so they rely on the fresh layout's
		// defaults for the false case.
		convertView = inflater.inflate(R.layout.downloading_childshow_item,
				null);
		TextView titleText = (TextView) convertView.findViewById(R.id.title);
		TextView lenthText = (TextView) convertView
				.findViewById(2131427842);
		ImageView coverImage = (ImageView) convertView
				.findViewById(R.id.coverImage);
		ImageView checkImage = (ImageView) convertView
				.findViewById(R.id.checkimage);
		LinearLayout actionLayout = (LinearLayout) convertView
				.findViewById(R.id.action);
		// Hidden first; the real visibility is set again further down from getIsOpenAction.
		actionLayout.setVisibility(View.GONE);
		LinearLayout actionMore = (LinearLayout) convertView
				.findViewById(R.id.action_more);
		final BestAlbumItemDTO album = albums.get(postion);
		LinearLayout deleteLayout = (LinearLayout) convertView
				.findViewById(R.id.action_del);
		LinearLayout actionLayout4 = (LinearLayout) convertView
				.findViewById(R.id.fourth_action_lay);
		LinearLayout actionLayout3 = (LinearLayout) convertView
				.findViewById(R.id.third_action_lay);
		// Each listener is bound to this row's album: the delete view sends code 2, the fourth
		// view code 4 and the third view code 3.
		deleteLayout.setOnClickListener(new BestAlbumSecondActionListener(this,
				album));
		actionLayout4
				.setOnClickListener(new BestAlbumFourthActionListener(this,
						album));
		actionLayout3.setOnClickListener(new BestAlbumThirdActionListener(this,
				album));

		titleText.setText(album.getName());
		// Example: a length of "3:20" and a parent name of Tales give "3:20 |《Tales》".
		String lenthString = String.valueOf(album.getResTimelength()) + " |"
				+ "《" + album.getPName() + "》";
		lenthText.setText(lenthString);

		String imgUrlString = album.getPicImgUrl();
		imageLoader.loadImage(imgUrlString, this, coverImage);

		// Selected rows show the check and use standardtextcolor for both texts. Other rows make
		// the check INVISIBLE, so it keeps its space, and use textcolor.
		if (album.getIsselect()) {
			checkImage.setVisibility(View.VISIBLE);
			titleText.setTextColor(context.getResources().getColor(
					R.color.standardtextcolor));
			lenthText.setTextColor(context.getResources().getColor(
					R.color.standardtextcolor));
		} else {
			checkImage.setVisibility(View.INVISIBLE);
			titleText.setTextColor(context.getResources().getColor(
					R.color.textcolor));
			lenthText.setTextColor(context.getResources().getColor(
					R.color.textcolor));
		}

		// The toggle flips getIsOpenAction on this album, clears it on the others and calls
		// notifyDataSetChanged, so the branch below is re-run for every row.
		actionMore.setOnClickListener(new BestAlbumToggleListener(this, album));
		if (album.getIsOpenAction()) {
			actionLayout.setVisibility(View.VISIBLE);
		} else {
			actionLayout.setVisibility(View.GONE);
		}
		
		//初始化收藏和下载状态
		if (album.getIsCollect()) {
			
			// These views are looked up only in this branch; when the album is not collected, the
			// layout's own icon and colour stay.
			ImageView favouriteImage = (ImageView) convertView
					.findViewById(R.id.favouriteImage);
			TextView favourite_text = (TextView) convertView.findViewById(R.id.favourite_text);
			
			favouriteImage.setImageResource(R.drawable.collect_pressed);
			favourite_text.setTextColor(context.getResources().getColor(
					R.color.actionbarcolorpressed));
		}
		
		//（正在下载）或（已经下载）  的下载状态icon都显示为已下载
		boolean isDownloaded = false;
		// The album counts as downloaded if an MP3 for its guid exists on disk or its own download
		// flag is set.
		if(FileHelper.isMP3FileExit(album.getGuid()) || album.getIsIsdownLoad()) {
			
			ImageView downloadImage = (ImageView) convertView
					.findViewById(R.id.download_list_image);
			TextView downloadText = (TextView) convertView.findViewById(R.id.album_download_text);
			
			downloadImage.setImageResource(R.drawable.download_pressed);
			downloadText.setTextColor(context.getResources().getColor(
					2131034212));
			
			isDownloaded = true;
		}

		// Runs after the title's text and colour are set, and gets the same collect and download
		// flags used above.
		FavoriteDownloadLableUtil.giveFavDownloadLable(context, titleText,
				album.getName(), album.getIsCollect(), isDownloaded);

		return convertView;
	}

}
