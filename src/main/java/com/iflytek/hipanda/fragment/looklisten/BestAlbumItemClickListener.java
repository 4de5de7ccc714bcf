/*
 * Opens the detail window for a tapped album. It looks up the BestAlbumDTO at the clicked position
 * in the fragment's shared list and starts MusicBarWindow with extras naming the BestAlbumDetail
 * child window, the source fragment, the album name as the title, and the DTO itself.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.view.MusicBarWindow;

class BestAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final BestAlbumFragment fragment;

	BestAlbumItemClickListener(BestAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes bestAlbumDTOList directly, because the adapter was given that same
		// page object.
		BestAlbumDTO bestAlbumDTO = fragment.bestAlbumDTOList.getList().get(position);
		
		Intent intent = new Intent(fragment.getActivity(), MusicBarWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
		intent.putExtra("CHILD_WINDOW_FROM", "BestAlbumFragment");
		intent.putExtra("CHILD_WINDOW_TITLE", bestAlbumDTO.getName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("CHILD_WINDOW_DATA", bestAlbumDTO);
		intent.putExtras(bundle);
		fragment.getActivity().startActivity(intent);
	}
}
