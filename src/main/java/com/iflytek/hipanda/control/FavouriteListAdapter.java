/*
 * Adapter for the favourite tab rows: each row shows a check box that mirrors FavouriteView's
 * selection, the track title, and a download button hidden once the track is among the downloads.
 * Selection and download state are read from FavouriteView on every getView, so the adapter must
 * be refreshed after either changes. Download clicks go to the view's listener.
 */
package com.iflytek.hipanda.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;

import java.util.ArrayList;

/** Rows of the favourite tab: check box, title and a download button. */
class FavouriteListAdapter extends BaseAdapter {
	final FavouriteView favouriteView;
	private ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	FavouriteListAdapter(FavouriteView favouriteView) {
		this.favouriteView = favouriteView;
	}

	final void setItems(ArrayList<MediaItem> items) {
		// A null list is replaced by an empty one, so getCount never sees null.
		this.items = items != null ? items : new ArrayList<MediaItem>();
		notifyDataSetChanged();
	}

	/** Shows the list again after it or the selection changed. */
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
			convertView = LayoutInflater.from(favouriteView.getContext()).inflate(
					R.layout.favourite_list_item, parent, false);
		}
		final MediaItem track = items.get(position);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.id_checkBox_favourite);
		// The check box takes neither focus nor clicks, so the row itself receives the tap.
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		checkBox.setChecked(favouriteView.isSelected(track.getId()));
		((TextView) convertView.findViewById(R.id.id_text_favourite_title)).setText(track.getTitle());
		// The progress bar is hidden for every row in this tab.
		convertView.findViewById(R.id.id_progress_favourite_download).setVisibility(View.GONE);

		View downloadButton = convertView.findViewById(R.id.id_btn_favourite_download);
		downloadButton.setFocusable(false);
		// INVISIBLE keeps the button's space in the row layout; its listener is cleared because a
		// recycled row may still hold one for another track.
		if (favouriteView.containsDownload(favouriteView.getDownloadCount(), track)) {
			downloadButton.setVisibility(View.INVISIBLE);
			downloadButton.setOnClickListener(null);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
			// A new listener on each bind captures this row's track, so a recycled view never
			// downloads the wrong item.
			downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					favouriteView.listener.onDownload(track);
				}
			});
		}
		return convertView;
	}
}
