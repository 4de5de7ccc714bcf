/*
 * Adapter that shows a list of NotifyMessage banners in the gallery, loading each banner image
 * from getTitleBanner through ImageLoader. With more than one message it reports Integer.MAX_VALUE
 * items and maps each position back with a modulo, so the gallery scrolls without end; with
 * exactly one message it reports one item. Each getView also tells the owning SwithcerView which
 * dot to highlight.
 */
package com.iflytek.component.swithcer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.NotifyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片切换器的adapter
 * 
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private SwithcerView swithcerView;
	private List<NotifyMessage> notifyMessages = new ArrayList<NotifyMessage>();
	ImageView imageView;
	Intent intent;
	Uri uri;
	private ImageLoader loader = new ImageLoader();
	private boolean mBusy = false;

	public ImageAdapter(Context context, SwithcerView swithcerView,
			List<NotifyMessage> notifyMessagesList) {
		super();
		this.context = context;
		this.swithcerView = swithcerView;
		// A null list is ignored and the empty list is kept, so the size checks below never meet
		// null.
		if (notifyMessagesList != null)
			this.notifyMessages = notifyMessagesList;
	}

	public int getItemLen() {
		return notifyMessages.size();
	}

	/**
	 * 重写此处，实现可以滑动至无穷大
	 */
	@Override
	public int getCount() {
		// Example: 1 message gives a count of 1, so the gallery cannot scroll; 0 or 3 messages
		// give Integer.MAX_VALUE.
		return notifyMessages.size() == 1 ? notifyMessages.size()
				: Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return notifyMessages.get(position % notifyMessages.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With no messages, every position gets a freshly inflated empty layout, which keeps the
		// modulo by zero below from running.
		if (notifyMessages.size() == 0) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater
					.inflate(R.layout.slide_image_layout, null);
		} else {
			final NotifyMessage notifyMessage = notifyMessages.get(position
					% notifyMessages.size());
			// 动画广告
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				convertView = inflater
						.inflate(R.layout.slide_image_layout, null);
				convertView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				convertView.setTag(notifyMessage.getNotifyId());
			}
			imageView = (ImageView) convertView.findViewById(R.id.slide_imaage);
			this.loader.loadImage(notifyMessage.getTitleBanner(), this, imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Example: with 3 messages, position 5 highlights dot 2.
			swithcerView.changePointView(position % notifyMessages.size());
		}
		return convertView;
	}
}
