/*
 * Handles the button click for the app-family entry it was created with, passing that entry to the
 * adapter's ItemClickListener if one is set.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

import com.iflytek.hipanda.pojo.AppFamilyDTO;

class AppFamilyClickListener implements View.OnClickListener {
    final AppFamilyAdapter adapter;
    private final AppFamilyDTO dto;

    AppFamilyClickListener(AppFamilyAdapter adapter, AppFamilyDTO appFamilyDTO) {
        this.adapter=adapter;

        this.dto=appFamilyDTO;
    }
    @Override
    public void onClick(View v) {
        if(adapter.itemClickListener!=null){
            adapter.itemClickListener.itemClick(dto);
        }
    }
}
