/*
 * Shows one page of albums as square grid tiles with a cover image, a name and a badge for albums
 * that need score. The page and the grid width can be swapped after construction; count, item and
 * id all treat a null page as empty.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.PageDTO;

public class BestAlbumAdapter4 extends BaseAdapter {

	private PageDTO<BestAlbumDTO> page;
	private final Context context;
	private int width;
	private final static ImageLoader imageLoader = new ImageLoader();

	public BestAlbumAdapter4(Context context, PageDTO<BestAlbumDTO> page, int width) {
		this.context = context;
		this.page = page;
		this.width = width;
	}

	public void setPage(PageDTO<BestAlbumDTO> page) {
		this.page = page;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getCount() {
		return this.page == null ? 0 : page.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return this.page == null ? null : page.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the album's own id, not its position.
		return this.page == null ? 0 : page.getList().get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BestAlbumDTO album = page.getList().get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_resource, null);
			// Side is (width - 16) / 3 in integer division, so a width of 1080 gives 354; it is
			// set only on inflation, so setWidth reaches new tiles only.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams((width - 16) / 3, (width - 16) / 3);
			convertView.setLayoutParams(params);
		}

		ImageView albumIV = (ImageView) convertView.findViewById(R.id.photo);
		
		// Set both ways because a recycled tile may still show another album's badge.
		if(album.getIsNeedScore()){
			convertView.findViewById(R.id.is_fee).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.is_fee).setVisibility(View.GONE);
		}
		
		imageLoader.loadImage(album.getPic(), this, albumIV);
		
		TextView tv = (TextView) convertView.findViewById(R.id.name);
		tv.setText(album.getName());

		return convertView;
	}

}
