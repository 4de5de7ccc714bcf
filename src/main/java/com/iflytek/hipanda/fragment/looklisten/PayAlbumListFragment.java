/*
 * Fetches a list of albums from a web service into a ListView and opens a detail window for the
 * album the user taps. onCreateView sets up the list with an empty adapter and then calls
 * bindData, which picks an endpoint from the hosting activity's intent and queues an asynchronous
 * request. The success callback stores the parsed list in mDatas and gives the same list to the
 * adapter, so a row position in the view is also an index into mDatas.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.BestAlbumAdapter2;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;

import java.util.List;

public class PayAlbumListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	BestAlbumAdapter2 mAdapter;
	/**
	 * Holds the most recently parsed album list, the same object the adapter displays; onItemClick
	 * reads albums from it by row position.
	 */
	List<BestAlbumDTO> mDatas;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.best_album_fragment, null);
		mListView = (ListView) view.findViewById(R.id.list);
		mAdapter = new BestAlbumAdapter2(getActivity(), null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		bindData();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(getActivity(), MusicBarWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "PayAlbumDetail");
		intent.putExtra("CHILD_WINDOW_FROM",
				"RecommendFragment");

		// The position indexes mDatas directly because the adapter was given this same list in the
		// success callback.
		BestAlbumDTO dto = mDatas.get(position);
		intent.putExtra("CHILD_WINDOW_TITLE", dto.getName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("CHILD_WINDOW_DATA", dto);
		intent.putExtras(bundle);
		this.getActivity().startActivity(intent);

	}

	private void bindData() {

		int cid = getActivity().getIntent().getIntExtra(
				"CHILD_WINDOW_DATA_ID", 0);
		String albumUrl = null;
		// Without a ModeType extra the mode defaults to 4, which selects the paid package listing
		// below.
		int mode = getActivity().getIntent().getIntExtra(
				"ModeType",
				4);
		int page = 0;
		int rows = 50;
		// Mode 4 asks for the first page of up to 50 paid packages; any other mode asks for
		// category cid. For example, cid 7 gives cid=7&page=0&row=50 plus the user id and the app
		// version name.
		if (mode == 4)
			albumUrl = String.format("http://service.example/ResCategory/GetPayPackage?page=0&rows=%s", rows);
		else {
			// 分类专辑
			mAdapter.hideExtraInfo();
			String version = VersionCodeHelper.getVersionName(getActivity());
			albumUrl = String.format("http://service.example/ResCategory/Getpackage?cid=%s&page=%s&row=%s&uid=%s&version=%s", cid, page,
					rows, APPSettingHelper.User.getUid(), version);
		}
		StringRequest request = new StringRequest(albumUrl,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							LogUtils.logi("payAlbum", json);
							List<BestAlbumDTO> albums = JSON.parseObject(json,
									new TypeReference<List<BestAlbumDTO>>() {
									});
							// A null parse result leaves mDatas and the adapter as they were.
							if (albums != null) {
								mDatas = albums;
								mAdapter.setAlbums(albums);
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception ex) {
							// A parse or binding failure is only logged, so the list keeps
							// whatever it showed before.
							Log.e("BestAlbumFragment", String.valueOf(ex.getMessage()));
						}
					}

					@Override
					public void onError(NetroidError error) {
					}
				});
		// Asks the server for a compressed response body.
		request.addHeader("Accept-Encoding", "gzip, deflate");
		// Each call builds a new request queue for the activity and adds the request to it.
		Netroid.newRequestQueue(getActivity()).add(request);
	}

}
