/*
 * Feeds a GridView of discover items from a PageDTO's list, which appendItems, clearItems and
 * getItems read and change in place. getView sizes each image as a square derived from itemSize,
 * loads the icon with a per-item default resource, and shows the record title with an optional
 * recommend badge and admin description. The ImageLoader is static, so all instances share one
 * loader.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.pojo.PageDTO;

import java.util.List;

/**
 * 发现更多页面GridView适配器
 * 
 * @类名 FoundInfoAdapter
 */
public class FoundInfoAdapter extends BaseAdapter {
	private static final ImageLoader imageLoader = new ImageLoader();
	private final Context context;
	private final PageDTO<FoundInfoEntity> page;
	/**
	 * Width basis for the image cells; setItemSize changes it for cells bound after the call.
	 */
	private int itemSize;

	public FoundInfoAdapter(Context context, PageDTO<FoundInfoEntity> page, int itemSize) {
		this.context = context;
		this.page = page;
		this.itemSize = itemSize;
	}

	/**
	 * A null batch is ignored; if the page has no list yet, the given list itself becomes the
	 * page's list, so later appends add to the caller's list.
	 */
	public void appendItems(List<FoundInfoEntity> items) {
		if (items != null) {
			if (page.getList() == null) {
				page.setList(items);
			} else {
				page.getList().addAll(items);
			}
		}
	}

	public List<FoundInfoEntity> getItems() {
		return page.getList();
	}

	public void clearItems() {
		if (page != null && page.getList() != null) {
			page.getList().clear();
		}
	}

	public void setItemSize(int size) {
		this.itemSize = size;
	}

	@Override
	public int getCount() {
		if (page != null && page.getList() != null) {
			return page.getList().size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the entity; callers that need the data use getItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.found_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.found_item_content_image);
		// The square's side is (itemSize - 16) / 2 with integer division, e.g. itemSize 337 gives
		// 321 / 2 = 160.
		imageView.setLayoutParams(new LinearLayout.LayoutParams((itemSize - 16) / 2,
				(itemSize - 16) / 2));

		if (page != null && page.getList() != null && page.getList().size() > 0) {
			FoundInfoEntity foundInfo = page.getList().get(position);
			if (foundInfo != null) {

				imageLoader.loadImageUseDefault(foundInfo.getIconUrl(), this, imageView,
						foundInfo.getResId(), context);

				TextView textTitle = (TextView) convertView
						.findViewById(R.id.found_item_content_title);
				TextView recommodDesc = (TextView) convertView
						.findViewById(R.id.found_item_content_desc);
				TextView recommodText = (TextView) convertView
						.findViewById(R.id.found_item_content_recomend);
				if (foundInfo.getRecordInfo() != null) {
					textTitle.setText(foundInfo.getRecordInfo().getRecordName());
					// The admin description shows only for recommended records with non-empty
					// text; a non-recommended record hides both the badge and the description.
					if (foundInfo.getRecordInfo().isRecommend()) {
						recommodText.setVisibility(View.VISIBLE);
						Drawable drawable = context.getResources().getDrawable(
								R.drawable.recommend_icon);
						drawable.setBounds(1, 1, 45, 51);
						recommodText.setCompoundDrawables(drawable, null, null, null);
						if (!TextUtils.isEmpty(foundInfo.getDescAdmin())) {
							recommodDesc.setVisibility(View.VISIBLE);
							recommodDesc.setText(foundInfo.getDescAdmin());
							recommodDesc.setTextColor(Color.WHITE); // 设置描述内容的字的颜色
						} else {
							recommodDesc.setVisibility(View.GONE);
						}
					} else {
						recommodText.setVisibility(View.GONE);
						recommodDesc.setVisibility(View.GONE);
					}
				}
			}
		}

		return convertView;
	}

}
