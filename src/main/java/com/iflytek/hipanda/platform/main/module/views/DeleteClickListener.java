/*
 * Handles a row's delete icon. It clears the item's selected flag, removes the item by id from the
 * setting view's selected map and list, and hands a PlayItem for it to the setting view's
 * playItem. A Music item is wrapped in a new PlayItem that carries its path as content and its id
 * as guid.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.view.View;

import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.pojo.Music;

class DeleteClickListener implements View.OnClickListener{

    final ParentSettingListAdapter adapter;
    DeleteClickListener(ParentSettingListAdapter adapter){
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        long clickTime = System.currentTimeMillis();
        // Taps less than 1000 ms after the last accepted one are ignored, and since lastClickTime
        // lives on the setting view the limit spans all rows.
        if(clickTime - adapter.settingView.lastClickTime >= 1000){
            adapter.settingView.lastClickTime = clickTime;
            // get holder
            ListItemHolder holder = (ListItemHolder)view.getTag();
            if(holder != null){
                String id = null;
                PlayItem playItem = null;
                Music music = null;
                if(holder.item instanceof PlayItem){
                    playItem = (PlayItem)holder.item; 
                    playItem.selected = false;
                    id = playItem.guid;
                }else if(holder.item instanceof Music){
                    music = (Music)holder.item;
                    music.selected = false;
                    id = music.getId();
                    playItem = new PlayItem(music);
                    playItem.setContent(music.getPath());
                    playItem.guid = id;
                }
                
                // remove from list
                Object itemData = adapter.settingView.selectedMap.remove(id);
                adapter.settingView.selectedList.remove(itemData);
                // play
                adapter.settingView.playItem(playItem);
            }
        }
    }
    
}
