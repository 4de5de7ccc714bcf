/*
 * Shows a horizontally scrolling row of recommended items and starts playback of the one tapped.
 * setData rebuilds the row, inflating one view per item with its name, remote image and a click
 * listener that remembers the item's index. The click calls play, which reads that index from the
 * items list. Video items open the video player with the whole list converted to music entries.
 * Other items first replace the global play list fields in PandaApplication, then broadcast a play
 * intent carrying the tapped item.
 */
package com.iflytek.component.pushMessageView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐内容横向滑动条：显示推送的歌曲/视频，点击即播放
 */
public class PushMessageSlideView extends HorizontalScrollView {

	/**
	 * The single horizontal row that holds every item view, since HorizontalScrollView accepts
	 * only one direct child.
	 */
	private final LinearLayout container;
	private final ImageLoader imageLoader = new ImageLoader();
	/**
	 * Index source for play; it is replaced together with all item views in setData, so stored
	 * click indices match the list they were built from.
	 */
	private List<BestAlbumItemDTO> items = new ArrayList<BestAlbumItemDTO>();

	public PushMessageSlideView(Context context) {
		this(context, null);
	}

	public PushMessageSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// A WRAP_CONTENT width lets the row grow past the screen so the view can scroll.
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setData(List<BestAlbumItemDTO> data) {
		// Null is treated as an empty list, which just clears the row.
		items = data != null ? data : new ArrayList<BestAlbumItemDTO>();
		container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int space = getResources().getDimensionPixelSize(R.dimen.push_message_grid_space);
		for (int i = 0; i < items.size(); i++) {
			BestAlbumItemDTO item = items.get(i);
			// Passing the container as parent with attachToRoot false gives the inflated view
			// LinearLayout params from its layout, which the cast below depends on.
			View itemView = inflater.inflate(R.layout.pushmessage_item, container, false);
			ImageView image = (ImageView) itemView.findViewById(R.id.pushmessage_item_image);
			TextView name = (TextView) itemView.findViewById(R.id.pushmessage_item_name);
			name.setText(item.getName());
			imageLoader.loadImage(item.getPicImgUrl(), null, image);
			itemView.setOnClickListener(new ItemClickListener(i));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
			lp.rightMargin = space;
			container.addView(itemView, lp);
		}
		// Returns to the start so a new list is not shown at the previous scroll offset.
		scrollTo(0, 0);
	}

	/**
	 * 播放点击的推荐内容
	 */
	private void play(int position) {
		BestAlbumItemDTO item = items.get(position);
		if (item.isVideo()) {
			ActivityUtils.gotoVideoPlayActivity(getContext(), position,
					DTOHelper.bestAlbumToMusicArrayList(items));
			return;
		}
		// The global fields are set before the broadcast is sent, so they are already in place
		// when it goes out.
		PandaApplication.PlayListTitle = "推荐";
		PandaApplication.SystemPlayList = DTOHelper.bestAlbumToMusicList(items);
		PandaApplication.CurrentFrom = "PushMessageSlideView";
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MusicPlayURI");
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.iflytek.MusicPlayURI", item.toMusic());
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

	private class ItemClickListener implements OnClickListener {
		private final int position;

		ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			play(position);
		}
	}
}
