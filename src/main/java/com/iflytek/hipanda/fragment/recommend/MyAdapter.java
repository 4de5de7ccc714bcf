/*
 * Adapter for the latest-update list. It holds one mixed list of String tags and BestAlbumDTO
 * albums, rendering a tag row for each string and an album row for each album.
 * LatestUpdateFragment fills it through clearData and appendData, then calls notifyDataSetChanged.
 * Tapping an album row opens MusicBarWindow on the album detail page with the album passed as
 * serializable data.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.view.MusicBarWindow;

import java.util.List;

class MyAdapter extends BaseAdapter {

    private final ImageLoader imageLoader = new ImageLoader();
    /**
     * Null until the first appendData, which adopts the passed list itself instead of copying it;
     * getCount and getItem treat null as empty.
     */
    private List<Object> datas;
    final LatestUpdateFragment fragment;

    public MyAdapter(LatestUpdateFragment fragment, List datas) {
        this.fragment = fragment;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties the backing list in place; with no list yet it does nothing.
     */
    public void clearData() {
        if (datas != null) {
            datas.clear();
        }
    }

    public void appendData(List<Object> data) {
        if (datas == null) {
            // The caller's list becomes the backing list, so it must be mutable for later
            // clearData and addAll calls; processDatas passes a new ArrayList.
            datas = data;
        }
        else {
            datas.addAll(data);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView;
        // Row type follows the element's runtime type: strings are update-time tags from grouping,
        // and anything else is cast to BestAlbumDTO.
        final Object data = datas.get(position);
        if (data instanceof String) {
            contentView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_update_tag, null);
            TextView tagValueView = (TextView) contentView.findViewById(R.id.tagValue);
            tagValueView.setText(String.valueOf(data));
        }
        else { // BestAlbumDTO
            final BestAlbumDTO album = (BestAlbumDTO) data;

            contentView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_update_list, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.img);
            TextView nameView = (TextView) contentView.findViewById(R.id.txtMainTitle);
            TextView infoView = (TextView) contentView.findViewById(R.id.txtSubTitle);

            imageLoader.loadImage(album.getPic(), MyAdapter.this, imageView);
            nameView.setText(album.getName());
            View newIconView = contentView.findViewById(R.id.icon_new);
            if (album.getIsNew()) {
                newIconView.setVisibility(View.VISIBLE);
            }
            else {
                newIconView.setVisibility(View.GONE);
            }
            // The subtitle shows the item count and appends the author only when it is non-empty,
            // e.g. 12 items with an author gives 共12个 | 作者: followed by the name.
            String info = "共" + album.getItemCount() + "个";
            if (!TextUtils.isEmpty(album.getAuthor())) {
                info += " | 作者: " + album.getAuthor();
            }

            // 设置监听器
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragment.getActivity(), MusicBarWindow.class);
                    intent.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
                    intent.putExtra("CHILD_WINDOW_FROM", "BestAlbumFragment");
                    intent.putExtra("CHILD_WINDOW_TITLE", album.getName());

                    Bundle bundle = new Bundle();
                    // The album object is handed to the detail page through the Bundle, which
                    // requires BestAlbumDTO to be Serializable.
                    bundle.putSerializable("CHILD_WINDOW_DATA", album);
                    intent.putExtras(bundle);

                    fragment.getActivity().startActivity(intent);
                }
            });

            infoView.setText(info);
        }
        return contentView;
    }
}
