package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

/**
 * Opens the action bar of this item and closes it on all others, or closes it if already open.
 */
class BestAlbumListToggleListener implements View.OnClickListener
{
    final BestAlbumListAdapter adapter;
    private final BestAlbumItemDTO album;

    public BestAlbumListToggleListener(BestAlbumListAdapter listAdapter, BestAlbumItemDTO downloadTask)
    {
    	adapter = listAdapter;
    	album = downloadTask;
    }


    public void onClick(View view)
    {

      if(!album.getIsOpenAction()) {  

        // Clearing every item first keeps at most one action bar open across the list.
        for(int i=0;i<adapter.albums.size();i++)
        {
          (adapter.albums.get(i)).setIsOpenAction(false);
        }

        album.setIsOpenAction(true);
      }else
      {
        album.setIsOpenAction(false);
        
      }
      // Redraws every row, since other items' flags may have changed and getView rebuilds
      // visibility from them.
      adapter.notifyDataSetChanged();
    }
}
