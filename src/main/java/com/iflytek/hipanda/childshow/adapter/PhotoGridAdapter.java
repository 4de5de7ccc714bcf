/*
 * Lays out photo thumbnails in a three-column grid whose square cells are sized from the screen
 * width. Each cell shows the loaded photo, or a placeholder when the entry has no photo id. A
 * badge's image reflects the upload state, and its visibility depends on showBadge and on a local
 * file path. Thumbnails go through one AsyncImageLoader, built at the cell size.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.image.AsyncImageLoader;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.util.DisplayUtil;

import java.util.List;

/**
 * 照片墙GridView适配器
 * 
 * @类名 PhotoGridAdapter
 */
public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<PhotoEntity> photos;
	private AsyncImageLoader photoLoader;
	private int itemSize;
	private boolean showBadge;
	private static final ImageLoader imageLoader = new ImageLoader();

	public PhotoGridAdapter(Context context, List<PhotoEntity> photos) {
		this.context = context;
		this.photos = photos;
		int itemSpan = (int) context.getResources().getDimension(R.dimen.photo_grid_item_padding);
		// 每行三个单元格，屏宽减去四个间距后均分
		this.itemSize = (DisplayUtil.screenWidth - itemSpan * 4) / 3;
		// The cast requires the context to be an Activity; the loader gets the cell size as its
		// target width and height.
		this.photoLoader = new AsyncImageLoader((Activity) context, this.itemSize, this.itemSize, 0);
	}

	/**
	 * Only the reference is swapped; the grid shows the new list after the caller notifies the
	 * adapter.
	 */
	public void setPhotos(List<PhotoEntity> photos) {
		this.photos = photos;
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.photo_grid_item, null);
		}

		if (photos != null) {
			PhotoEntity photo = photos.get(position);
			if (photo != null) {
				// 设置图片单元格尺寸
				convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

				ImageView imageView = (ImageView) convertView.findViewById(R.id.photo_grid_item_image);
				ImageView placeholderView = (ImageView) convertView.findViewById(R.id.photo_grid_item_placeholder);
				ImageView badgeView = (ImageView) convertView.findViewById(R.id.photo_grid_item_badge);
				// A non-empty photo id means a real photo: the default icon is shown until the
				// loader replaces it, and the placeholder hides.
				if (!TextUtils.isEmpty(photo.getPhotoId())) {
					imageView.setImageResource(R.drawable.default_icon);
					imageView.setVisibility(View.VISIBLE);
					placeholderView.setVisibility(View.GONE);
					photoLoader.displayImage(photo.getPhotoUrl(), imageView);
					// The badge shows only when badges are enabled and the photo has a local path.
					if (showBadge && !TextUtils.isEmpty(photo.getLocalPath())) {
						badgeView.setVisibility(View.VISIBLE);
					} else {
						badgeView.setVisibility(View.GONE);
					}
				} else {
					imageView.setVisibility(View.GONE);
					placeholderView.setVisibility(View.VISIBLE);
				}

				// 同步照片状态
				if (photo.isUploaded()) {
					// The badge image is set for every photo, whether or not the badge is visible.
					badgeView.setImageResource(R.drawable.photo_upload_done);
				} else {
					badgeView.setImageResource(R.drawable.photo_upload_fail);
				}
			}
		}

		return convertView;
	}
}
