/*
 * Plays one recommended item at once, then loads its category as the playlist. On click it
 * broadcasts the item converted to Music and reports an analytics event chosen by section title
 * and row position. It then queues a GET for the category's items, and PlayListLoadListener turns
 * the response into the shared playlist.
 */
package com.iflytek.hipanda.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.umeng.ClickEventReporter;

class PlaySongClickListener implements View.OnClickListener {
    private final BestAlbumItemDTO album;
    private final RecommendDTO recommend;
    private final RecommendListViewAdapter fragment;

    PlaySongClickListener(RecommendListViewAdapter fragment, BestAlbumItemDTO album, RecommendDTO recommend) {
        this.fragment = fragment;
        this.album = album;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MusicPlayURI");
        Music music = album.toMusic();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MusicPlayURI", music);
        intent.putExtras(bundle);
        // The broadcast goes out before the playlist request is even queued, so the playlist
        // fields are only updated after a later response.
        fragment.context.sendBroadcast(intent);
        // The view tag must be an Integer row position. Positions 0 and 1 map to the first two
        // events; any other value, such as 2, maps to the third.
        int position = (Integer) v.getTag();
        if ("精品睡前故事".equals(recommend.getTitle())) {
            //播放音乐统计
            if (position == 0) {
                ClickEventReporter.reportRecommendationBedtimeStoriesContent1(fragment.context);
            } else if (position == 1) {
                ClickEventReporter.reportRecommendationBedtimeStoriesContent2(fragment.context);
            } else {
                ClickEventReporter.reportRecommendationBedtimeStoriesContent3(fragment.context);
            }
        } else {
            //音乐播放统计
            if (position == 0) {
                ClickEventReporter.reportRecommendationExpertContent1(fragment.context);
            } else if (position == 1) {
                ClickEventReporter.reportRecommendationExpertContent2(fragment.context);
            } else {
                ClickEventReporter.reportRecommendationExpertContent3(fragment.context);
            }
        }
        // Appending an empty string turns the category id into text, so an id of 12 becomes cid=12
        // in the query.
        String CID = recommend.getCategoryId() + "";
        String uid = APPSettingHelper.User.getUid();
        // Asks for page 0 with 20 rows, so the playlist is built from that first page only. A null
        // uid is formatted as the text null.
        String url = String.format("http://api.example/ResCategory/GetPackageItemFromCategory?cid=%s&page=%s&rows=%s&uid=%s", CID, 0, 20, uid);
        StringRequest netRequest = new StringRequest(url, new PlayListLoadListener(this, recommend));
        // Asks the server for gzip or deflate compressed content.
        netRequest.addHeader("Accept-Encoding", "gzip, deflate");
        Netroid.newRequestQueue(fragment.context).add(netRequest);
    }
}
