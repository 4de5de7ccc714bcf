/*
 * Opens the album detail screen for one featured album and then reports which slot was clicked.
 * The album goes in as a serializable extra, together with the window name, origin and title
 * strings that MusicBarWindow reads.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

class BestAlbumClickListener2 implements View.OnClickListener {
    final RecommendListViewAdapter fragment;
    private final BestAlbumDTO album;

    BestAlbumClickListener2(RecommendListViewAdapter adapter, BestAlbumDTO bestalbumdto) {

        fragment = adapter;
        this.album = bestalbumdto;
    }

    @Override
    public void onClick(View arg0) {
        Intent in = new Intent(fragment.context, MusicBarWindow.class);
        in.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
        in.putExtra("CHILD_WINDOW_FROM", "RecommendFragment");
        in.putExtra("CHILD_WINDOW_TITLE", album.getName());
        Bundle bun = new Bundle();
        bun.putSerializable("CHILD_WINDOW_DATA", album);
        in.putExtras(bun);
        fragment.context.startActivity(in);

        // The view's tag must hold an Integer slot index or the unboxing throws. Slots 0 and 1 get
        // their own reports; every other value, including negative ones, goes to the third.
        int clickCount = (Integer) arg0.getTag();
        if (clickCount == 0) {
            ClickEventReporter.reportRecommendationNewContent1(fragment.context);
        } else if (clickCount == 1) {
            ClickEventReporter.reportRecommendationNewContent2(fragment.context);
        }
        else {
            ClickEventReporter.reportRecommendationNewContent3(fragment.context);
        }

    }
}
