/*
 * Caches one row's views and its current data item; the adapter tags the row, its checkbox and its
 * delete icon with it.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** List项视图 */
class ListItemHolder{
    final ParentSettingView settingView;
    public Object item;
    TextView nameView;
    CheckBox checkBox;
    ImageView deleteView;
    ListItemHolder(ParentSettingView settingView){
        this.settingView = settingView;
    }
}
