/*
 * Opens the hot-play screen by starting MusicBarWindow with only a window name extra. Unlike the
 * other section handlers, it reports no click event.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.view.MusicBarWindow;

/**
 * 点击热门推荐跳转
 */
class HotPlayClickListener implements View.OnClickListener {
    final RecommendListViewAdapter fragment;
    HotPlayClickListener(RecommendListViewAdapter adapter) {
        fragment = adapter;
    }

    @Override
    public void onClick(View arg0) {
        Intent in = new Intent(fragment.context, MusicBarWindow.class);
        in.putExtra("CHILD_WINDOW_NAME", "HotPlay");
        fragment.context.startActivity(in);
    }
}
