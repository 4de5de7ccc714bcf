/*
 * Callback that receives the app-family entry whose button was clicked.
 */
package com.iflytek.hipanda.adapter;

import com.iflytek.hipanda.pojo.AppFamilyDTO;

public interface ItemClickListener {
    public void itemClick(AppFamilyDTO dto);
}
