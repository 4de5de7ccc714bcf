/*
 * Opens the cartoon category screen by starting MusicBarWindow with only a window name extra, then
 * reports the click as a request for more videos.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 点击卡通分类跳转
 */
class CartoonClassClickListener implements View.OnClickListener {
    final RecommendListViewAdapter fragment;
    CartoonClassClickListener(RecommendListViewAdapter adapter) {
        fragment = adapter;
    }

    @Override
    public void onClick(View arg0) {
        Intent in = new Intent(fragment.context, MusicBarWindow.class);
        in.putExtra("CHILD_WINDOW_NAME", "CartoonClassificationFragment");
        fragment.context.startActivity(in);

        ClickEventReporter.reportRecommendationVideoMore(fragment.context);
    }
}
