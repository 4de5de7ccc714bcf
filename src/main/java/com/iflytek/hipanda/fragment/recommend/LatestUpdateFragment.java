/*
 * Loads recently updated albums page by page from the server and shows them in a pull-to-refresh
 * list grouped under their update time. Pulling down resets pageIndex to 0 and reloads, while
 * pulling up increments it and fetches the next page. bindData sends the request, and processDatas
 * turns the parsed albums into a flat list of tag strings and albums for MyAdapter. pageIndex and
 * lastTag are shared across these calls, so a page-0 result replaces earlier rows while later
 * pages are appended and may continue the last group.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.OnHeaderRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 最新包
 */
public class LatestUpdateFragment extends BaseFragment {

    PullToRefreshView pullToRefreshView;
    private ListView listView;
    private MyAdapter adapter;

    /**
     * Zero-based page number sent as the page query parameter; a header refresh resets it to 0 and
     * a footer refresh increments it before each load.
     */
    int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Update-time tag of the last group appended, so the next page's first group can skip its
     * header when it continues that tag.
     */
    private String lastTag;

    DialogHelper.LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_custom_latest_update, null);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        listView = (ListView) view.findViewById(R.id.list);
        adapter = new MyAdapter(LatestUpdateFragment.this, null);
        listView.setAdapter(adapter);

        initPullView();
        bindData();
        return view;
    }

    private void initPullView() {
        // 设置监听器
        pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(final PullToRefreshView view) {
                // The header indicator is closed after one second, stamped with the current local
                // time, independently of the request; onFinish also calls completeRefresh when the
                // request ends.
                pullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshView.completeHeaderRefresh("更新于:" + new Date().toLocaleString());
                    }
                }, 1000);
                pageIndex = 0;
                bindData();
            }
        });

        pullToRefreshView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshView.completeFooterRefresh();
                    }
                }, 1000);
                pageIndex++;
                bindData();
            }
        });

        // 设置上次刷新的时间
        pullToRefreshView.setLastUpdated(new Date().toLocaleString());
        // 首次进入刷新
        if (pullToRefreshView != null) {
            pullToRefreshView.startHeaderRefresh();
        }
    }

    /**
     * Builds the URL from the current pageIndex and pageSize, e.g. page 2 with 20 rows gives
     * page=2&rows=20, and queues a string request whose body is parsed as a JSON array of
     * BestAlbumDTO.
     */
    final void bindData() {
        String url = String.format(
                "http://api.example/ResCategory/GetRecentlyPackage?page=%s&rows=%s",
                pageIndex, pageSize);

        StringRequest request = new StringRequest(url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    List<BestAlbumDTO> datas = JSON.parseArray(response, BestAlbumDTO.class);
                    processDatas(datas);
                }
                catch (Exception e) {
                    Log.e("BestAlbumFragment", "parse response failed", e);
                    TipMsgHelper.ShowMsg(getActivity(), "数据加载失败");
                }
            }

            @Override
            public void onError(NetroidError error) {
                TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Netroid calls this when the request ends, after success or error, so the pull
                // indicator is reset either way.
                pullToRefreshView.completeRefresh();
            }
        });
        request.addHeader("Accept-Encoding", "gzip, deflate");
        Netroid.newRequestQueue(getActivity()).add(request);
    }

    final void processDatas(List<BestAlbumDTO> datas) {
        // A first-page result replaces everything: rows are cleared and lastTag is forgotten, so
        // the first group always gets its header.
        if (pageIndex == 0) {
            adapter.clearData();
            lastTag = null;
        }

        Map<String, List<BestAlbumDTO>> groupData = group(datas);
        List<Object> items = new ArrayList<Object>();
        int i = 0;
        for (String tag : groupData.keySet()) {
            // Only a page's first group can merge into the previous page. Example: page 0 yields
            // tags T1,T2 and gives T1,a,b,T2,c with lastTag T2; page 1 with tags T2,T3 gives
            // d,T3,e, so d falls under the existing T2 header.
            if (i != 0 || !tag.equals(lastTag)) {
                items.add(tag);
            }
            items.addAll(groupData.get(tag));
            lastTag = tag;
            i++;
        }
        adapter.appendData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Groups albums by their update-time string, keeping first-seen tag order through
     * LinkedHashMap and server order within each group; an empty list gives an empty map.
     */
    public Map<String, List<BestAlbumDTO>> group(List<BestAlbumDTO> list) {
        Map<String, List<BestAlbumDTO>> map = new LinkedHashMap<String, List<BestAlbumDTO>>();

        List<BestAlbumDTO> items;
        for (BestAlbumDTO item : list) {
            String tag = item.getUpdateTime();
            items = map.get(tag);
            if (items == null) {
                items = new ArrayList<BestAlbumDTO>();
                map.put(tag, items);
            }
            items.add(item);
        }
        return map;
    }

}
