/*
 * Opens a detail window for a tapped album by taking the album at the clicked grid position from
 * the fragment's parsed page and starting MusicBarWindow. The album's name is passed as the title
 * and the album object as extra data.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.view.MusicBarWindow;

class RecommendBestAlbumItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendBestAlbumFragment fragment;

    RecommendBestAlbumItemClickListener(RecommendBestAlbumFragment recommendbestalbumfragment) {
	    super();
	    fragment = recommendbestalbumfragment;
	
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // bestAlbumDTOList is not null here because the fragment attaches this listener only after
	    // assigning it.
	    BestAlbumDTO item=  fragment.bestAlbumDTOList.getList().get(position);
	    Intent mIntent = new Intent(fragment.getActivity(), MusicBarWindow.class);
	   mIntent.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
	   mIntent.putExtra("CHILD_WINDOW_FROM", "BestAlbumFragment");
	   mIntent.putExtra("CHILD_WINDOW_TITLE", item.getName());
	   Bundle bundle = new Bundle();
	   // The whole album object is passed as a serializable extra next to the string extras that
	   // name the window and its source.
	   bundle.putSerializable("CHILD_WINDOW_DATA", item);
		mIntent.putExtras(bundle);
		fragment.getActivity().startActivity(mIntent);
    }
}
