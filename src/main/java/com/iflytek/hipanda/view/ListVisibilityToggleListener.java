/*
 * Swaps the music window between showing the cover image and showing the lyrics text. The lyrics
 * view's visibility is the only state checked. The share button's icon changes so that it offers
 * the opposite view.
 */
package com.iflytek.hipanda.view;

import android.view.View;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

class ListVisibilityToggleListener implements View.OnClickListener {

	final PlayMusicControlWindow owner;

	ListVisibilityToggleListener(PlayMusicControlWindow playMusicControlWindow) {
		owner = playMusicControlWindow;
	}

	@Override
	public void onClick(View v) {
		// Only GONE counts as hidden; a lyrics view set to INVISIBLE falls into the else branch
		// and is swapped back to the cover.
		if (owner.lyricsText.getVisibility() == View.GONE) {
			owner.coverImage.setVisibility(View.GONE);
			owner.lyricsText.setVisibility(View.VISIBLE);
			// While lyrics are shown the button carries the cover selector, and while the cover is
			// shown it carries the lyric selector.
			owner.shareButton
					.setImageResource(R.drawable.cmd_cover_button_selector);
			owner.shareButton.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			owner.coverImage.setVisibility(View.VISIBLE);
			owner.lyricsText.setVisibility(View.GONE);
			owner.shareButton
					.setImageResource(R.drawable.cmd_lyric_button_selector);
			owner.shareButton.setScaleType(ImageView.ScaleType.CENTER);
		}
	}
}
