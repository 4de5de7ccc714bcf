/*
 * Forwards a click on a BestAlbumListAdapter row's third action view to the adapter's listener as
 * code 3 with that row's album.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class BestAlbumListThirdActionListener
  implements View.OnClickListener
{
  BestAlbumListThirdActionListener(BestAlbumListAdapter bestAlbumListAdapter, BestAlbumItemDTO downloadTask)
  {
    adapter = bestAlbumListAdapter;
    album = downloadTask;
  }

  public void onClick(View view)
  {
    // The click is dropped while no listener is set. The fields used here are declared at the end
    // of the class.
    if(adapter.listViewClickListener!=null)
    {
      adapter.listViewClickListener.ListViewtClick(3, album);
    }
  }

  final BestAlbumListAdapter adapter;
  private final BestAlbumItemDTO album;
}
