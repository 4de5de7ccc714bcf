/*
 * Opens the paid-album detail screen for one album, then reports an analytics click chosen by
 * section type and item position. The album goes to MusicBarWindow as a serializable bundle extra,
 * along with its name as the window title and a fixed source tag.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.ClickEventReporter;

/**
 * 跳转到专辑详情
 */
class AlbumDetailClickListener implements View.OnClickListener {
    private final BestAlbumDTO album;
    private final RecommendListViewAdapter fragment;

    /**
     * Section type code. Only 4, 6, 7 and 8 map to report calls; any other value starts the
     * activity but reports nothing.
     */
    private final int type;

    AlbumDetailClickListener(RecommendListViewAdapter fragment, BestAlbumDTO album, int type) {
        this.fragment = fragment;
        this.album = album;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, MusicBarWindow.class);
        intent.putExtra("CHILD_WINDOW_NAME", "PayAlbumDetail");
        intent.putExtra("CHILD_WINDOW_FROM", "RecommendFragment");
        intent.putExtra("CHILD_WINDOW_TITLE", album.getName());
        Bundle bundle = new Bundle();
        // Putting the album in a Bundle as Serializable requires BestAlbumDTO to implement
        // Serializable, or the bundle cannot be written when the activity starts.
        bundle.putSerializable("CHILD_WINDOW_DATA", album);
        intent.putExtras(bundle);
        fragment.context.startActivity(intent);

        //统计事件
        int position = (Integer) v.getTag();
        // The clicked view's tag must hold an Integer row position, or the cast above fails after
        // the activity has already been started. Within each type, position 0 picks the first
        // report call and 1 the second. Any other value, such as 2 or 5, falls to the third.
        if (type == 4) {
            if (position == 0) {
                ClickEventReporter.reportRecommendationExcellentPayContent1(fragment.context);
            } else if (position == 1) {
                ClickEventReporter.reportRecommendationExcellentPayContent2(fragment.context);
            } else {
                ClickEventReporter.reportRecommendationExcellentPayContent3(fragment.context);
            }
        } else if (type == 6) {
            if (position == 0) {
                ClickEventReporter.reportRecommendationAlbumContent1(fragment.context);
            } else if (position == 1) {
                ClickEventReporter.reportRecommendationAlbumContent2(fragment.context);
            } else {
                ClickEventReporter.reportRecommendationAlbumContent3(fragment.context);
            }
        } else if (type == 8) {
            if (position == 0) {
                ClickEventReporter.reportRecommendationChineseClassicContent1(fragment.context);
            } else if (position == 1) {
                ClickEventReporter.reportRecommendationChineseClassicContent2(fragment.context);
            } else {
                ClickEventReporter.reportRecommendationChineseClassicContent3(fragment.context);
            }
        } else if (type == 7) {
            if (position == 0) {
                ClickEventReporter.reportRecommendationChildEnglishContent1(fragment.context);
            } else if (position == 1) {
                ClickEventReporter.reportRecommendationChildEnglishContent2(fragment.context);
            } else {
                ClickEventReporter.reportRecommendationChildEnglishContent3(fragment.context);
            }
        }
    }
}
