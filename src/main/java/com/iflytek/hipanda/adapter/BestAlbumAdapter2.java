/*
 * Turns a list of BestAlbumDTO into album rows showing name, cover, item count with an optional
 * author, score and a new label. Each row's detail, play and share buttons get their own listener
 * holding the adapter and that row's album. Those listeners pass the click on through the
 * adapter's listViewClickListener with codes 2, 4 and 3.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.BestAlbumDTO;

import java.util.List;

public class BestAlbumAdapter2 extends BaseListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BestAlbumDTO> albums;
	private ImageLoader imageLoader = new ImageLoader();
	/**
	 * When true, getView makes the itemIconsContainer invisible; it starts false with the
	 * two-argument constructor.
	 */
	private boolean extraInfoHidden;

	public BestAlbumAdapter2(Context context, List<BestAlbumDTO> albums) {
		inflater = LayoutInflater.from(context);
		this.albums = albums;
		this.context = context;
	}

	public BestAlbumAdapter2(Context context, List<BestAlbumDTO> albums,
			boolean extraInfoHidden) {
		inflater = LayoutInflater.from(context);
		this.albums = albums;
		this.extraInfoHidden = extraInfoHidden;
		this.context = context;
	}

	/**
	 * Only rows built after this call are affected, since it does not ask the list to redraw;
	 * setAlbums likewise leaves refreshing to the caller.
	 */
	public void hideExtraInfo() {
		this.extraInfoHidden = true;
	}

	public void setAlbums(List<BestAlbumDTO> albums) {
		this.albums = albums;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows; getItem indexes the list
		// without that check.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, so the visibility and text set below start from the
		// layout's defaults rather than from a recycled row.
		View view = inflater.inflate(R.layout.listitem_bestalbum, null);
		
		TextView tvTitle = (TextView) view.findViewById(R.id.R_musicListTitle);
		TextView tvScore = (TextView) view.findViewById(R.id.R_bestAlbumListScore);
		TextView tvSize = (TextView) view.findViewById(R.id.R_bestAlbumListSize);
		ImageView ivCover = (ImageView) view.findViewById(R.id.R_musicListCover);
		ImageView checkView = (ImageView) view.findViewById(R.id.checkIcon);
		LinearLayout audioOptLists = (LinearLayout) view
				.findViewById(R.id.setting);
		audioOptLists.setVisibility(View.GONE);
		LinearLayout setting = (LinearLayout) view.findViewById(R.id.audioOptLayout);

		BestAlbumDTO album = albums.get(position);

		// 设置点击事件
		LinearLayout menu_detail = (LinearLayout) view
				.findViewById(R.id.menu_detail);
		LinearLayout menu_play = (LinearLayout) view
				.findViewById(R.id.menu_play);
		LinearLayout menu_share = (LinearLayout) view.
				findViewById(R.id.menu_share);

		menu_detail.setOnClickListener(new BestAlbumClickListener(this, album));
		menu_play.setOnClickListener(new BestAlbumPlayListener(this, album));
		menu_share.setOnClickListener(new BestAlbumShareListener(this, album));

		View labelLayout = view.findViewById(R.id.new_label_ly);
		if (album.getIsNew())
			labelLayout.setVisibility(View.VISIBLE);
		else
			labelLayout.setVisibility(View.GONE);

		tvTitle.setText(album.getName());// 专辑名称
		imageLoader.loadImage(album.getPic(), this, ivCover);// 专辑图片

		// For 12 items and author X the text becomes "共12个 | 作者：X"; a null or empty author leaves
		// just "共12个".
		String str = "共" + album.getItemCount() + "个";

		if (!TextUtils.isEmpty(album.getAuthor())) {
			str = str + " | 作者：" + album.getAuthor();
		}

		tvSize.setText(str);// 共N个 | 作者：...

		tvScore.setText("" + album.getScore());// 评分

		// INVISIBLE rather than GONE keeps the container's space, so rows with hidden icons keep
		// the same layout.
		if (this.extraInfoHidden) {
			view.findViewById(R.id.itemIconsContainer).setVisibility(View.INVISIBLE);
		}

		return view;
	}

}
