/*
 * Backs a ListView of album items, inflating one row per BestAlbumItemDTO. Each row shows the
 * title, time length and parent name, and the cover image. It also reflects the item's video,
 * paid, selected, expanded, collected and downloaded states. Every row gets four click listeners
 * built from this adapter and the row's album; two of them reach callers through the shared
 * itemListener field. The list is replaced through setAlbums or setData, which behave the same,
 * and neither calls notifyDataSetChanged.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.FavoriteDownloadLableUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

import java.util.List;

public class BestAlbumAdapter3 extends BaseAdapter {

    private ImageLoader imageLoader = new ImageLoader();
    private LayoutInflater inflater;

    /**
     * Package-visible so row listeners can reach it. getCount and getAlbum treat null as an empty
     * list.
     */
    List<BestAlbumItemDTO> albums;
    private Context context;
    /**
     * Package-visible so row click listeners can call it. It may be null, and the shown listeners
     * then do nothing.
     */
    ItemClickListener2 itemListener;

    /**
     * When true, getView takes covers only from the loader's cache and shows loading_bg on a miss,
     * instead of starting a load. It starts false.
     */
    private boolean useCache = false;

    private int mode;


    @Override
    public Object getItem(int position) {
        return  getAlbum(position);
    }

    public BestAlbumAdapter3(Context context,int mode){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode = mode;
    }

    public void setAlbums(List<BestAlbumItemDTO> albums){
        this.albums = albums;
    }

    public void setData(List<BestAlbumItemDTO> albums){
        this.albums = albums;
    }

    public void setItemListener(ItemClickListener2 listener){
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        return albums == null?0:albums.size();
    }

    /**
     * Returns null only when no list is set. An out-of-range position still throws from List.get.
     */
    public BestAlbumItemDTO getAlbum(int position){
        return albums == null?null:albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // album is used without a null check. This holds because getCount returns 0 when no list
        // is set, so getView is only reached while a list exists.
        final BestAlbumItemDTO album = getAlbum(position);
        // The passed convertView is replaced by a freshly inflated row on every call, so all views
        // looked up below belong to this call's row alone.
        convertView = inflater.inflate(R.layout.best_album_item_item,null);
        TextView tvTitle = (TextView)convertView.findViewById(R.id.bestAlbumItemName);
        TextView tvPublisher = (TextView)convertView.findViewById(R.id.bestAlbumItemPublisherAndDuration);
        ImageView imImage = (ImageView)convertView.findViewById(R.id.bestAlbumItemImage);
        ImageView isSelected = (ImageView)convertView.findViewById(R.id.bestAlbumItemSelected);
        LinearLayout ll_left = (LinearLayout) convertView.findViewById(R.id.bestAlbumItemLeftLayout);
        LinearLayout ll_middle = (LinearLayout) convertView.findViewById(R.id.bestAlbumItemMiddleLayout);
        LinearLayout ll_right = (LinearLayout)convertView.findViewById(R.id.bestAlbumItemRightLayout);
        LinearLayout bestAlbum_ll = (LinearLayout)convertView.findViewById(R.id.bestAlbumLayout);

        //收藏
        LinearLayout collectLayout = (LinearLayout) convertView.findViewById(R.id.collectLayout);

        if(album.isVideo()){
            convertView.findViewById(R.id.videoIcon).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.videoIcon).setVisibility(View.GONE);
        }

        //非免费
        if (album.getIsNeedScore()) {
            // Paid items hide the collect control and show the buy control; free items show the
            // reverse.
            collectLayout.setVisibility(View.GONE);
            convertView.findViewById(R.id.buyLayout).setVisibility(View.VISIBLE);
        } else {
            collectLayout.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.buyLayout).setVisibility(View.GONE);
        }

        // convertView was just inflated, so this branch runs on every call and the listeners below
        // are attached to each new row.
        if (convertView != null ){
            tvTitle.setText(album.getName());
            // Builds text such as time |《name》 from the item's time length and its parent name.
            tvPublisher.setText(album.getResTimelength() + " |《" + album.getPName() + "》");
            if (useCache == false){
                imageLoader.loadImage(album.getPicImgUrl(),this,imImage);
            }else {
                Bitmap bitmap = imageLoader.getBitmapFromCache(album.getPicImgUrl());
                if (bitmap != null){
                    imImage.setImageBitmap(bitmap);
                }else {
                    imImage.setImageResource(R.drawable.loading_bg);
                }
            }
            // New listeners are created for each bind and capture this row's album and position,
            // so a click acts on the item drawn here.
            collectLayout.setOnClickListener(new ToggleOpenActionListener2(this, album, position));
            ll_middle.setOnClickListener(new AlbumItemClickListener(this, album));
            ll_right.setOnClickListener(new AlbumMoreClickListener(this, album));
            bestAlbum_ll.setOnClickListener(new BestAlbumClickListener3(this, album));
        }

        // A selected row shows its marker and uses hl_color_2 for both texts. Otherwise the marker
        // is INVISIBLE, which keeps its space, and the texts turn black.
        if(album.getIsselect()){
            isSelected.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(context.getResources().getColor(R.color.hl_color_2));
            tvPublisher.setTextColor(context.getResources().getColor(R.color.hl_color_2));
        }else{
            isSelected.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(context.getResources().getColor(R.color.hl_color_black));
            tvPublisher.setTextColor(context.getResources().getColor(R.color.hl_color_black));
        }

        // The left action panel is shown only for an expanded item. GONE removes its space from
        // the row.
        if(album.getIsOpenAction()){
            ll_left.setVisibility(View.VISIBLE);
        }else{
            ll_left.setVisibility(View.GONE);
        }
        // Only the collected case changes the icon and label. A non-collected row keeps the
        // defaults of its freshly inflated layout.
        if (album.getIsCollect()){
            ImageView CollectImage = (ImageView) convertView.findViewById(R.id.CollectImage);
            CollectImage.setImageResource(R.drawable.favorites);
            TextView CollectLabel = (TextView) convertView.findViewById(R.id.collectLabel);
            CollectLabel.setTextColor(context.getResources().getColor(R.color.hl_color_3));
        }
        boolean isDownLoad = false;
        // An item counts as downloaded when a file exists for its guid or its download flag is
        // set. Either one switches the icon and label and sets isDownLoad.
        if(FileHelper.isMP3FileExit(album.getGuid())||album.getIsIsdownLoad()){
            ImageView DownloadImage = (ImageView) convertView.findViewById(R.id.DownloadImage);
            DownloadImage.setImageResource(R.drawable.download_1);
            TextView DownloadLabel = (TextView) convertView.findViewById(R.id.downloadLabel);
            DownloadLabel.setTextColor(context.getResources().getColor(R.color.hl_color_4));

            isDownLoad = true;
        }

        // Both the collected and downloaded flags are passed on, so the title text can be
        // decorated from them together with the item name.
        FavoriteDownloadLableUtil.giveFavDownloadLable(context, tvTitle, album.getName(), album.getIsCollect(),isDownLoad);
        return convertView;
    }


    }
