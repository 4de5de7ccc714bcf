/*
 * Builds the rows of a music list, inflating a fresh row per getView call. Each row gets its name,
 * duration and category line, cover, play overlay, not-downloaded tag, selection colour, favourite
 * state and action panel. The collect and play areas report codes 2 and 1 to the inherited
 * listener through their own listener objects. The more button toggles open flags across musicList
 * through MusicExpandClickListener, which then redraws.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.FavoriteDownloadLableUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.pojo.Music;

import java.util.List;

public class MusicListAdapter2 extends BaseListAdapter {

	private final LayoutInflater inflater;
	List<Music> musicList;
	private final Context context;
	private int currentIndex;
	/**
	 * One loader per instance, unlike the static loader in AlbumItemAdapter.
	 */
	private ImageLoader imageLoader  = new  ImageLoader() ;
	private boolean flag = false ;

	public MusicListAdapter2(Context context ,List<Music> musicList,int currentIndex) {
		this.inflater = LayoutInflater.from(context);
		this.musicList = musicList;
		this.context = context;
		this.currentIndex = currentIndex;
	}


	@Override
	public int getCount() {
		// A null list reads as zero rows.
		return (musicList==null)?0:musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Music music =  musicList.get(position);
		View view = inflater.inflate(R.layout.item_musiclistitem2, null);
		
		//item_musiclistitem2 group父容器
		TextView tvTimeLength = (TextView)view.findViewById(R.id.tvTimeLength);
		TextView name = (TextView) view.findViewById(R.id.pName);
		ImageView pic = (ImageView) view.findViewById(R.id.pic);
		ImageView selectImage = (ImageView) view.findViewById(R.id.select);
		ImageView moreImage = (ImageView) view.findViewById(R.id.action);
		LinearLayout actionLayout = (LinearLayout) view.findViewById(R.id.actions);
		LinearLayout collectLayout = (LinearLayout) view.findViewById(R.id.collect_layout);
		
		LinearLayout lfPlayLayout = (LinearLayout) view.findViewById(R.id.playLayout);
		
		// Items for which getIsDaydayFuel is true lose the duration line entirely.
		if(music.getIsDaydayFuel()){			
			tvTimeLength.setVisibility(View.GONE);
		}else{
			tvTimeLength.setVisibility(View.VISIBLE);
		}
		
		name.setText(music.getName());
		tvTimeLength.setText(music.getResTimelength()+" |《" + music.getCategoryName()+"》");
		// 初始化操作菜单的可见性
		actionLayout.setVisibility(View.GONE);
		selectImage.setVisibility(View.INVISIBLE);
		View playIcon = view.findViewById(R.id.pic_foreground);
		// Resource type 1 gets the play overlay on the cover; any other value hides it.
		if (music.getResType()==1){
			playIcon.setVisibility(View.VISIBLE);
		}else{
			playIcon.setVisibility(View.GONE);
		}
		View tagIcon = view.findViewById(R.id.tag_notdownloaded);
		// The not-downloaded tag shows whenever FileHelper finds no file for this music.
		if (FileHelper.isExist(music)){
			tagIcon.setVisibility(View.GONE);
		}else{
			tagIcon.setVisibility(View.VISIBLE);
		}
		collectLayout.setOnClickListener(new MusicActionClickListener(this, music));
		lfPlayLayout.setOnClickListener(new MusicPlayClickListener2(this, music));
		
		String url = music.getCoverImage();
		imageLoader.loadImage(url, this, pic);
		
		// 设置正在播放
		if (music.getIsSelect()) {
			// The selected item gets the marker and orange text; the others get the marker hidden
			// and the list text colour.
			selectImage.setVisibility(View.VISIBLE);
			name.setTextColor(context.getResources().getColor(R.color.textOrange));
			tvTimeLength.setTextColor(context.getResources().getColor(R.color.textOrange));
		}else{
			selectImage.setVisibility(View.INVISIBLE);
			name.setTextColor(context.getResources().getColor(R.color.listen_item_textcolor));
			tvTimeLength.setTextColor(context.getResources().getColor(R.color.listen_item_textcolor));
		}
		// 点击更多按钮事件
		moreImage.setOnClickListener(new MusicExpandClickListener(this, music));

		// The open flag set by MusicExpandClickListener decides whether the action panel shows.
		if (music.getIsOpenAction()) {
			actionLayout.setVisibility(View.VISIBLE);
		} else {
			actionLayout.setVisibility(View.GONE);
		}
		// 设置“收藏”状态
		if (music.getIsFavourite()) {
			// Only favourites change the collect icon and text colour; other rows keep the layout
			// default.
			ImageView collectImage = (ImageView) view.findViewById(R.id.action_collect);
			TextView collectTx = (TextView) view.findViewById(R.id.action_collect_foot);
			collectImage.setImageResource(R.drawable.actions_collect);
			collectTx.setTextColor(context.getResources().getColor(R.color.textGrey));
		}
		// 设置收藏、下载标签
		FavoriteDownloadLableUtil.giveFavDownloadLable(context, name, music.getName(), music.getIsFavourite(), true);
		return view;
	}

}
