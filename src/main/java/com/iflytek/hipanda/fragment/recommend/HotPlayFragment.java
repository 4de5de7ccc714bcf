/*
 * Shows a fixed list of four ranking categories. Tapping one opens MusicBarWindow on its
 * second-level page, passing the category's type and title as intent extras.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.HitListAdapter;
import com.iflytek.hipanda.pojo.HitListDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热播放
 * 
 * @Function: com.iflytek.hipanda.fragment.recommend.HotPlayFragment
 * 
 */
public class HotPlayFragment extends BaseFragment {

    /**
     * Built once when the class loads and shared by every instance; the adapter and the click
     * handler read this same list, so a row position maps straight to its entry.
     */
    static final List<HitListDTO> HITLIST;

    static {
        HITLIST = new ArrayList<HitListDTO>(4);
        HITLIST.add(HitListDTO.buildChildrenSong("儿歌榜", "精彩儿歌TOP10"));
        HITLIST.add(HitListDTO.buildStory("故事榜", "精彩故事TOP10"));
        HITLIST.add(HitListDTO.buildPoetry("诗词榜", "精彩诗词TOP10"));
        HITLIST.add(HitListDTO.buildVideo("视频榜", "精彩视频TOP10"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_custom_hitlist, null);
        ListView listView = (ListView) view.findViewById(R.id.contentList);
        final FragmentActivity activity = this.getActivity();
        listView.setAdapter(new HitListAdapter(activity, HITLIST));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, MusicBarWindow.class);
                intent.putExtra("CHILD_WINDOW_NAME", "HotPlay_Second");
                // The position indexes HITLIST directly, e.g. tapping the third row (position 2)
                // passes the poetry entry's type and title.
                HitListDTO item = HITLIST.get(position);
                intent.putExtra("hit_type", item.getType());
                intent.putExtra("hit_name", item.getTitle());

                activity.startActivity(intent);
            }
        });
        return view;
    }
}
