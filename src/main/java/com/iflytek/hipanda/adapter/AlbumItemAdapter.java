/*
 * Builds the rows of an album list, filling each freshly inflated row from one BestAlbumItemDTO:
 * title, duration and name line, cover, play overlay, selection colour, action panel and download
 * indicator. Each row's collect, save, share, expand and trial controls get their own listener
 * objects holding this adapter and the album. They either report to the listener inherited from
 * the base adapter, or toggle the albums' open flags and call notifyDataSetChanged. The trial
 * flags and the albums' flags are read only inside getView, so changes show on the next redraw.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.FavoriteDownloadLableUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

public class AlbumItemAdapter extends BaseListAdapter {

	private final LayoutInflater inflater;
	final List<BestAlbumItemDTO> albums;
	final Context context;
	private ListView listView;
	/**
	 * Static, so a single loader serves every instance of this adapter.
	 */
	private final static ImageLoader imageLoader = new ImageLoader();
	private boolean trialEnabled;
	private boolean purchased;
	/**
	 * Overwritten on every getView call, so these point at the indicator views of the row built
	 * most recently; IndicatorUpdateRunnable paints whatever they hold.
	 */
	ImageView indicatorIcon;
	TextView indicatorText;
	Runnable indicatorUpdater = new IndicatorUpdateRunnable(this);
	/**
	 * Bound to the Looper of the thread that builds the adapter, so runnables posted from
	 * DownloadStartThread run on that thread.
	 */
	Handler handler = new Handler();

	public AlbumItemAdapter(Context context, List<BestAlbumItemDTO> albums,
			ListView listView) {
		inflater = LayoutInflater.from(context);
		this.albums = albums;
		this.context = context;
		this.listView = listView;
	}

	/**
	 * Both flags are only read in getView, so call this before the list draws, or redraw
	 * afterwards for the rows to change.
	 */
	public void setTrialFlags(boolean trialEnabled, boolean purchased) {
		this.trialEnabled = trialEnabled;
		this.purchased = purchased;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call without using convertView, so every visibility and
		// listener below starts from the layout's defaults.
		View view = inflater.inflate(R.layout.item_albumitem, null);

		// item_albumitem group父容器
		TextView pName = (TextView) view.findViewById(R.id.pName);
		TextView resTimelength = (TextView) view.findViewById(R.id.timelength);
		ImageView pic = (ImageView) view.findViewById(R.id.pic);
		ImageView selectImage = (ImageView) view.findViewById(R.id.select);
		LinearLayout actionLayout = (LinearLayout) view
				.findViewById(R.id.actions);
		actionLayout.setVisibility(View.GONE);
		indicatorIcon = (ImageView) view.findViewById(R.id.label_icon);
		indicatorText = (TextView) view.findViewById(R.id.label);
		// item_albumitem group父容器的更多按钮
		LinearLayout expandButton = (LinearLayout) view
				.findViewById(R.id.action_layout);
		final BestAlbumItemDTO album = albums.get(position);
		View playIcon = view.findViewById(R.id.pic_foreground);
		if ("video".equals(album.getFileType())){
			playIcon.setVisibility(View.VISIBLE);
		}else{
			playIcon.setVisibility(View.GONE);
		}
		// Trial mode applies only while trial is enabled and not purchased. The expand button
		// turns invisible but keeps its space, the action icon is removed, and the trial button is
		// shown instead.
		if (trialEnabled && !purchased) {
			View trialExpand = view.findViewById(R.id.trialAction);

			expandButton.setVisibility(View.INVISIBLE);
			view.findViewById(R.id.action).setVisibility(View.GONE);
			trialExpand.setVisibility(View.VISIBLE);

			trialExpand.setOnClickListener(new PlayButtonClickListener(this,
					position, album));

			TextView tv = (TextView) trialExpand.findViewById(R.id.foot);
			// Positions 0 and 1 get the first label and background, and position 2 onward gets the
			// second. PlayButtonClickListener splits on the same index, giving codes 6 and 7.
			if (position < 2) {
				tv.setText("试听");
				tv.setBackgroundResource(R.drawable.shiting_icon1);
			} else {
				tv.setText("兑换");
				tv.setBackgroundResource(R.drawable.shiting_icon2);
			}
		}
		LinearLayout rlCollectLayout = (LinearLayout) view
				.findViewById(R.id.collect_layout);
		LinearLayout rlDownloadLayout = (LinearLayout) view
				.findViewById(R.id.save_layout);
		LinearLayout rlShareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
		// Action codes sent to the listener: collect area 2, save area 4, share area 5.
		rlCollectLayout.setOnClickListener(new AlbumActionClickListener(this, album));
		rlDownloadLayout.setOnClickListener(new AlbumDownloadClickListener(this, album));
		rlShareLayout.setOnClickListener(new AlbumShareClickListener(this, album));
		pName.setText(album.getName());
		resTimelength.setText(album.getResTimelength() + " |《" + album.getPName()
				+ "》");
		
		String url = album.getPicImgUrl() ;
		imageLoader.loadImage(url, this, pic);
		
		// The selected album shows its marker and orange text; other albums hide the marker but
		// keep its space.
		if (album.getIsselect()) {
			selectImage.setVisibility(View.VISIBLE);
			pName.setTextColor(context.getResources().getColor(
					R.color.textOrange));
			resTimelength.setTextColor(context.getResources().getColor(
					R.color.textOrange));
		} else {
			selectImage.setVisibility(View.INVISIBLE);
			pName.setTextColor(context.getResources().getColor(
					R.color.listen_item_textcolor));
			resTimelength.setTextColor(context.getResources().getColor(
					R.color.listen_item_textcolor));
		}
		expandButton.setOnClickListener(new AlbumExpandClickListener(this, album));
		if (album.getIsOpenAction()) {
			actionLayout.setVisibility(View.VISIBLE);
		} else {
			actionLayout.setVisibility(View.GONE);
		}
		// 设置“收藏”状态
		if (album.getIsCollect()) {
			((ImageView) view.findViewById(R.id.action_collect))
					.setImageResource(R.drawable.actions_collect);
			((TextView) view.findViewById(R.id.action_collect_foot))
					.setTextColor(context.getResources().getColor(
							R.color.textGrey));
		}
		// A video counts as downloaded only if the MP4 file for its guid exists. Any other item
		// counts if its MP3 exists or its download flag is set. The share area is hidden for
		// videos.
		boolean isDownloaded = false;
		if (album.isVideo()){
			rlShareLayout.setVisibility(View.GONE);
			isDownloaded = FileHelper.isMP4FileExit(album.getGuid());
		}else{
			rlShareLayout.setVisibility(View.VISIBLE);
			isDownloaded = FileHelper.isMP3FileExit(album.getGuid()) || album.getIsIsdownLoad();
		}
		// Only the downloaded case is painted here; otherwise the row keeps the layout's default
		// indicator.
		if (isDownloaded) {
			indicatorIcon.setImageResource(R.drawable.actions_file);
			indicatorText.setTextColor(context.getResources().getColor(R.color.textGreen));
		}
		// 设置收藏、下载标签
		FavoriteDownloadLableUtil.giveFavDownloadLable(context, pName, album.getName(), album.getIsCollect(), isDownloaded);
		return view;
	}

	

}
