/*
 * Shows the categories for the stored age setting in a grid and opens a tapped category's album
 * list. On creation it first tries the JSON cached for that age. It fetches from the server when
 * nothing is cached, when the cache flag is off, or when parsing fails. A fetched response that
 * parses fills the adapter and is then cached under a key that includes the age. An age-change
 * broadcast reloads the data for as long as the view exists.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.SplitAgeAdapter;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.hipanda.pojo.SplitAgeDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分龄内容：当前年龄段下的分类（图片+名称），点击进入该分类的专辑列表。
 * 数据按年龄段缓存，年龄段改变（广播 com.iflytek.xiongbao.setAge）时重新加载
 */
public class SplitAgeFragment extends BaseFragment implements OnItemClickListener {

	private GridView grid;
	private SplitAgeAdapter adapter;
	/**
	 * Parallel to the adapter's list: index i holds the category id of grid position i, so
	 * parseData fills both together.
	 */
	private final List<Long> cids = new ArrayList<Long>();
	private BroadcastReceiver ageReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.splitagefragment, null);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		grid = (GridView) view.findViewById(R.id.split_age_grid);
		// The adapter is given the screen width in pixels.
		adapter = new SplitAgeAdapter(getActivity(), dm.widthPixels);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);

		int ages = APPSettingHelper.getInt(getActivity(), APPSettingHelper.SPLIT_AGE);
		boolean isCache = APPSettingHelper.getBoolean(getActivity(), APPSettingHelper.IS_CACHE_KEY_SPLITAGE);
		// The cache key is the base key followed by the age, so each age keeps its own cached
		// response.
		String data = APPSettingHelper.getString(getActivity(), APPSettingHelper.CACHE_KEY_SPLITAGE + ages);
		// An empty or unparsable cache counts as missing. A successful parse fills the grid at
		// once.
		boolean status = !TextUtils.isEmpty(data) && parseData(data);
		// The network load also runs when the global cache flag is off, even if the cache for this
		// age parsed.
		if (!isCache || !status) {
			loadData();
		}

		ageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadData();
			}
		};
		// Registered on the activity, so onDestroyView must unregister it or the activity keeps
		// the receiver after the view is gone.
		getActivity().registerReceiver(ageReceiver, new IntentFilter("com.iflytek.xiongbao.setAge"));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (ageReceiver != null) {
			getActivity().unregisterReceiver(ageReceiver);
			ageReceiver = null;
		}
	}

	final void loadData() {
		// The age is read when the request is made, so the response is cached under that age even
		// if the setting changes while the request runs.
		final int ages = APPSettingHelper.getInt(getActivity(), APPSettingHelper.SPLIT_AGE);
		String url = String.format("http://api.example/ResCategory/GetAgeCategory?ages=%s&version=%s", ages,
				CommonUtil.getVersionName(getActivity()));
		// The callbacks use this captured context instead of calling getActivity again.
		final Context context = getActivity();
		StringRequest request = new StringRequest(url, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				// Only a response that parses is written to the cache and marks the cache flag.
				if (parseData(response)) {
					APPSettingHelper.setString(context, APPSettingHelper.CACHE_KEY_SPLITAGE + ages, response);
					APPSettingHelper.setBoolean(context, APPSettingHelper.IS_CACHE_KEY_SPLITAGE, true);
				}
			}

			@Override
			public void onError(NetroidError error) {
				// Every request error shows the no-network tip, whatever its cause.
				TipMsgHelper.ShowMsg(context, "当前无网络哦!!!");
			}
		});
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(request);
	}

	/** 解析分类列表（Name, Picurl, Cid），成功返回true */
	final boolean parseData(String value) {
		try {
			JSONArray array = JSON.parseArray(value);
			List<SplitAgeDTO> list = new ArrayList<SplitAgeDTO>();
			// Cleared first so cids restarts at index 0 together with the new list.
			cids.clear();
			for (int i = 0; i < array.size(); i++) {
				JSONObject item = array.getJSONObject(i);
				SplitAgeDTO dto = new SplitAgeDTO();
				dto.setName(item.getString("Name"));
				dto.setPicurl(item.getString("Picurl"));
				list.add(dto);
				// getLongValue gives 0 when Cid is missing.
				cids.add(item.getLongValue("Cid"));
			}
			PageDTO<SplitAgeDTO> page = new PageDTO<SplitAgeDTO>();
			page.setList(list);
			// All categories arrive in one response, so the page count is fixed at 1.
			page.setTotalPageCount(1);
			adapter.setPage(page);
			adapter.notifyDataSetChanged();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SplitAgeDTO dto = adapter.getSplitAge(position);
		Intent intent = new Intent(getActivity(), MusicBarWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "BestAlbum");
		intent.putExtra("from", "SplitAge");
		intent.putExtra("title", dto.getName());
		// The position indexes cids directly, which relies on cids matching the adapter's order.
		intent.putExtra("cid", cids.get(position));
		startActivity(intent);
	}
}
