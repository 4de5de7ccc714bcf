/*
 * Binds the setting view's items, which are PlayItem or Music objects, to list rows. Each row is
 * inflated once, scaled when the view's scale is not 1, and reused through a ListItemHolder kept
 * in its tag. Each bind refreshes the holder's item, label, text color, checkbox state and
 * visibility for pick mode, and attaches checkbox and delete listeners that read the holder from
 * the tapped view's tag.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.ViewScaler;
import com.iflytek.hipanda.pojo.Music;

import java.util.List;

class ParentSettingListAdapter extends BaseAdapter{
    
    /**
     * Must be set through setItems before the list asks for a count, because getCount reads its
     * size directly.
     */
    List<Object> items;
    final ParentSettingView settingView;
    
    ParentSettingListAdapter(ParentSettingView settingView){
        this.settingView = settingView;
    }
    
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ListItemHolder holder = null;
        // A null convertView means no row is being recycled, so a new one is inflated and its
        // holder built; otherwise the holder is read back from the tag.
        if(convertView == null){
            convertView = View.inflate(settingView.getContext(), R.layout.parent_setting_list_item, null);
            holder = new ListItemHolder(settingView);
            holder.nameView = (TextView)convertView.findViewById(R.id.parent_setting_list_item_name);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.parent_setting_list_item_selectionbox);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.parent_setting_list_item_delete);
            
            final float scale = settingView.scale;
            if(scale != 1f){
                ViewScaler.scaleView(convertView, scale);
            }

            // The same holder is placed on the row, the delete icon and the checkbox, so every
            // click handler can reach the row's item from the view it receives.
            convertView.setTag(holder);
            holder.deleteView.setTag(holder);
            holder.checkBox.setTag(holder);
        }else{
            holder = (ListItemHolder)convertView.getTag();
        }
        // 拣选模式下, 隐藏删除按钮
        if(settingView.pickMode){
            holder.nameView.setTextColor(Color.parseColor("#F3FBFD"));
            holder.deleteView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.nameView.setTextColor(Color.parseColor("#FCFB36"));
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        
        
        // Updated on every bind, because a recycled row's holder still points at the item it
        // showed last.
        holder.item = this.getItem(position);
        String name = null;
        boolean selected = false;
        boolean playing = false;
        if(holder.item instanceof PlayItem){
            name = ((PlayItem)holder.item).getTitle();
            selected = ((PlayItem)holder.item).selected;
            playing = ((PlayItem)holder.item).playing;
        }else if(holder.item instanceof Music){
            name = ((Music)holder.item).getName();
            selected = ((Music)holder.item).selected;
            playing = ((Music)holder.item).playing;
        }
        holder.nameView.setText(name);
        
        // In normal mode only an item whose playing flag is set gets the playing color, while pick
        // mode uses the plain color for all rows.
        if(settingView.pickMode){
            holder.nameView.setTextColor(Color.parseColor("#F3FBFD"));
        }else{
            if(playing){
                holder.nameView.setTextColor(Color.parseColor("#FCFB36"));
            }else{
                holder.nameView.setTextColor(Color.parseColor("#F3FBFD"));
            }
        }
        holder.checkBox.setChecked(selected);
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));
        holder.deleteView.setOnClickListener(new DeleteClickListener(this));
        return convertView;
    }
}
