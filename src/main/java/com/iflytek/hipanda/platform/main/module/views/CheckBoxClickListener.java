/*
 * Toggles a row item's selected flag when its checkbox is tapped, then adds the item to or removes
 * it from the setting view's picked list and id map, and syncs the select-all box. Items are
 * PlayItem or Music, keyed by guid or getId.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.view.View;

import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.pojo.Music;

class CheckBoxClickListener implements View.OnClickListener{

    final ParentSettingListAdapter adapter;
    
    CheckBoxClickListener(ParentSettingListAdapter adapter){
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        // The adapter tags each checkbox with its row holder, so the holder leads to the data item
        // bound to that row.
        ListItemHolder holder = (ListItemHolder)view.getTag();
        if(holder != null){
            boolean isChecked = false;
            String id = null;
            if(holder.item instanceof PlayItem){
                PlayItem playItem = (PlayItem)holder.item;
                playItem.selected = !playItem.selected;
                isChecked = playItem.selected;
                id = playItem.guid;
            }else if(holder.item instanceof Music){
                Music music = (Music)holder.item;
                music.selected = !music.selected;
                isChecked = music.selected;
                id = music.getId();
            }
            if(isChecked){// 如果选中则加入已选列表
                // The map check keeps an id from being added to pickedStories twice.
                if(!adapter.settingView.pickedMap.containsKey(id)){
                    adapter.settingView.pickedStories.add(holder.item);
                    adapter.settingView.pickedMap.put(id, holder.item);
                }
            }else{// 取消选择
                // The map returns the exact stored object, which is then removed from the list by
                // that object.
                Object itemData = adapter.settingView.pickedMap.remove(id);
                adapter.settingView.pickedStories.remove(itemData);
            }
            // 更新 全选按钮
            boolean allSelected = adapter.settingView.isAllSelected();
            adapter.settingView.selectAll.setChecked(allSelected);
            view.invalidate();
        }
    }

}
