/*
 * Backs the player's play list. Each row shows a 1-based number and the title. The row at the play
 * list's current index is selected and shows the playing mark. The row whose download name matches
 * the player's current download, while the percent is below 100, shows progress and an animated
 * button without a click handler. Every other row gets a handler that sends its item, as a
 * one-element list, to the player's download listener. updateItems only forwards to setItems.
 */
package com.iflytek.hipanda.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;

import java.util.ArrayList;

/**
 * Rows of the play list: number and title, the playing mark on the current
 * item, a download button and the progress of the running download.
 */
class PlayListAdapter extends BaseAdapter {
	final NormalPlayerView playerView;
	private ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	PlayListAdapter(NormalPlayerView playerView) {
		this.playerView = playerView;
	}

	final void setItems(ArrayList<MediaItem> items) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.items = items != null ? items : new ArrayList<MediaItem>();
		notifyDataSetChanged();
	}

	/** Shows the list again after it, the current item or a download changed. */
	final void updateItems(ArrayList<MediaItem> items) {
		setItems(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(playerView.getContext()).inflate(
					R.layout.playlist_item, parent, false);
		}
		final MediaItem item = items.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.playlist_item_title);
		// For example, position 0 with title "Song" shows "1. Song".
		title.setText((position + 1) + ". " + item.getTitle());

		boolean current = position == playerView.playList.getCurrentIndex();
		convertView.setSelected(current);
		View playingMark = convertView.findViewById(R.id.playlist_item_playing);
		// INVISIBLE rather than GONE keeps the mark's space, so titles of playing and other rows
		// line up.
		playingMark.setVisibility(current ? View.VISIBLE : View.INVISIBLE);

		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.playlist_item_progress);
		View downloadButton = convertView.findViewById(R.id.playlist_item_download);
		// A focusable child in a list row would keep the row from getting item clicks and long
		// presses, so the button is made non-focusable.
		downloadButton.setFocusable(false);
		// The null check avoids an exception for items with no download name. Reaching 100 ends
		// the progress state; for example, at 42 the bar shows 42 and the button animates, and at
		// 100 the row falls back to the normal button.
		if (item.getDownloadName() != null && item.getDownloadName().equals(playerView.currentDownloadName)
				&& playerView.downloadPercent < 100) {
			progress.setVisibility(View.VISIBLE);
			progress.setProgress(playerView.downloadPercent);
			// Recycled rows may carry a handler from an earlier item, so it is cleared while the
			// download runs.
			downloadButton.setOnClickListener(null);
			playerView.startViewAnimation(downloadButton);
		} else {
			progress.setVisibility(View.GONE);
			// Recycled rows may still run the animation of an earlier downloading row.
			downloadButton.clearAnimation();
			downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The handler uses the final item captured for this row, not the position, so
					// it stays bound to the item the row was filled with.
					ArrayList<MediaItem> selected = new ArrayList<MediaItem>(1);
					selected.add(item);
					playerView.downloadListener.onSourceSelect(selected, false);
				}
			});
		}
		return convertView;
	}
}
