/*
 * Opens the detail window for a tapped video album. It starts MusicBarWindow naming the
 * VideoAlbumDetailFragment child window and passes the entry converted to a BestAlbumDTO, together
 * with its id as a string.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.pojo.VideoDTO;
import com.iflytek.hipanda.view.MusicBarWindow;

class CartoonItemClickListener implements AdapterView.OnItemClickListener {
	final CartoonClassificationFragment fragment;

	CartoonItemClickListener(CartoonClassificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores the click when no data has loaded or the position is past the end of the list,
		// for example position 5 with 5 entries.
		if(fragment.page != null && fragment.page.getList() != null && fragment.page.getList().size() > position){
			VideoDTO bestAlbumDTO = fragment.page.getList().get(position);
			Intent intent = new Intent(fragment.getActivity(), MusicBarWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "VideoAlbumDetailFragment");
			intent.putExtra("CHILD_WINDOW_FROM", "CartoonClassificationFragment");
			intent.putExtra("CHILD_WINDOW_TITLE", bestAlbumDTO.getName());
			Bundle bundle = new Bundle();
			bundle.putSerializable("CHILD_WINDOW_DATA", bestAlbumDTO.toBestAlbumDTO());
			// The id is passed separately as a String, made by concatenating it with an empty
			// string.
			bundle.putSerializable("CHILD_WINDOW_DATA_ID", bestAlbumDTO.getId() + "");
			intent.putExtras(bundle);
			fragment.getActivity().startActivity(intent);
		}
	}
}
