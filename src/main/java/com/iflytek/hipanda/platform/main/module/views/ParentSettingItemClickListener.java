/*
 * Reacts to a tap on a list row. Outside pick mode it finds the tapped item's position in the
 * setting view's selected list, clears every entry's playing flag, marks the tapped item as
 * playing and starts playback. In both modes it refreshes the adapter so rows redraw.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.pojo.Music;

class ParentSettingItemClickListener implements AdapterView.OnItemClickListener{

    final ParentSettingView settingView;
    
    ParentSettingItemClickListener(ParentSettingView ParentSettingView){
        this.settingView = ParentSettingView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        ListItemHolder holder = (ListItemHolder)view.getTag();
        
        if(!settingView.pickMode){
            // 找到点击项的位置, 并清除其他项的播放状态
            for (int i = 0; i < settingView.selectedList.size(); i++) {  
                Object object = settingView.selectedList.get(i);
                if(object instanceof PlayItem){
                    if(holder.item instanceof PlayItem){
                        if(((PlayItem) object).guid.equals(((PlayItem)holder.item).guid)){
                            settingView.playIndex = i;
                        }
                    }
                    ((PlayItem) object).playing = false;
                }else if(object instanceof Music){
                    if(holder.item instanceof Music){
                        if(((Music) object).getId().equals(((Music)holder.item).getId())){
                            settingView.playIndex = i;
                        }
                    }
                    ((Music) object).playing = false;
                }
                
            }
            // Set after the loop, because the loop clears the playing flag of every list entry.
            if(holder.item instanceof PlayItem){
                ((PlayItem) holder.item).playing = true;
            }else if(holder.item instanceof Music){
                ((Music) holder.item).playing = true;
            }
            // 播放
            settingView.playStories(false, true);
        }
        // 刷新
        settingView.adapter.notifyDataSetChanged();
    }

}
