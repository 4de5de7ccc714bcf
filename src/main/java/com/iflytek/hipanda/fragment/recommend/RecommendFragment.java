/*
 * Shows the home recommendation list. It builds a request URL from the stored age setting and the
 * app version, then fetches a JSON list of RecommendDTO through Netroid. It puts two extra rows in
 * front of the server rows, a banner (model type -2) and a daily-recommend header (-1), and binds
 * the result to the ListView. The list is also placed into a new RecommendJSONCache on
 * PandaApplication, and a background thread saves it three times over the next 45 seconds. On a
 * network error the cached list, if one exists, is shown instead, and onResume reloads once each
 * time PandaApplication.changeAgeSelected is set.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.iflytek.hipanda.adapter.AgeAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.adapter.RecommendListViewAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.hipanda.pojo.RecommendJSONCache;

import java.util.List;

/**
 *
 * 推荐 主View
 * 
 */
public class RecommendFragment extends Fragment implements View.OnClickListener {

	ListView listViewRecommend;

	List<RecommendDTO> dataList;

	RecommendListViewAdapter adapter;

	ItemClickListener2 clickWorker;

	MusicPlayFragment musicBar;

	public void setMusicBar(MusicPlayFragment musicBar) {
		this.musicBar = musicBar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_recommend, null);

		listViewRecommend = (ListView) view.findViewById(R.id.lv_recommend);
		listViewRecommend
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
					}
				});

		// 绑定点击监听器

		clickWorker = new ItemClickListener2() {
			@Override
			public void ListViewtClick(int index, Object obj) {

			}
		};

		// The first load starts as soon as the list view exists; listViewRecommend and clickWorker
		// must be assigned before this call because the response callbacks use both.
		BindRecommendData();// 绑定推荐数据

		return view;

	}

	@Override
	public void onClick(View v) {
	}

	// 年龄 更换 后 重新加载数据
	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared right after the asynchronous request is queued, so later resumes do
		// not refetch unless the age is changed again.
		if (PandaApplication.changeAgeSelected == true) {
			BindRecommendData();// 绑定推荐数据
			PandaApplication.changeAgeSelected = false;
		}
	}

	// **绑定数据
	void BindRecommendData() {

		// The raw stored age value goes into the URL's ages parameter, while its AgeAdapter label
		// is used only for the header title.
		final int age = APPSettingHelper.getInt(getActivity(),
				"split_age");

		final String ageText = AgeAdapter.labelOf(age);
		String versionName = VersionCodeHelper.getVersionName(getActivity());
		String interfaceUrl = "http://api.example/Page/GetHomePage?ages=%s&ver=%s";

		// Fills the two %s slots in order, age then version name; the int age is written as its
		// decimal text.
		interfaceUrl = String.format(interfaceUrl, age, versionName);

		Log.i("BindRecommendData", interfaceUrl);

		StringRequest request = new StringRequest(interfaceUrl,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						LogUtils.logi("", response);
						try {
							// 解析JSON
							dataList = JSON.parseObject(response,
									new TypeReference<List<RecommendDTO>>() {
									});

							RecommendDTO recommendDTO = new RecommendDTO();
							
							// Appends the age label unless it is empty or the all-ages label 全部; a
							// label X gives the title 每日推荐(X).
							if (!"全部".equals(ageText)&&!TextUtils.isEmpty(ageText)) {
								recommendDTO.setTitle("每日推荐(" + ageText + ")");
							} else {
								recommendDTO.setTitle("每日推荐");
							}

							// Both rows are inserted at index 0, so the banner added second ends
							// up first: the final order is banner (-2), header (-1), then the
							// server rows.
							recommendDTO.setModelType(-1);
							dataList.add(0, recommendDTO);

							recommendDTO = new RecommendDTO();
							recommendDTO.setTitle("广告横幅");
							recommendDTO.setModelType(-2);
							dataList.add(0, recommendDTO);

							// A new cache object replaces the previous one on each successful
							// load, so the later saves write the latest list.
							PandaApplication
									.setRecommendJSON(new RecommendJSONCache());
							PandaApplication.getRecommendJSON()
									.setRecommendDTOList(dataList);

							adapter = new RecommendListViewAdapter(
									getActivity(), dataList, false);
							listViewRecommend.setAdapter(adapter);
							adapter.setClickWorker(clickWorker);

							// 约 10,25,45秒 后 各保存一次 cacheJSON
							Runnable runnable = new SaveCacheJson();
							// One saver thread is started per successful load; each thread only
							// calls saveRecommendJSON on its own timer.
							new Thread(runnable).start();

						} catch (Exception e) {

							// getMessage can return null, so an empty string is logged in that
							// case.
							Log.e("RecommendFragment",
									e.getMessage() == null ? "" : e
											.getMessage());

							TipMsgHelper.ShowMsg(getActivity(), "加载 推荐 出了点小问题");
						}

					}

					@Override
					public void onError(NetroidError error) {
						TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
						RecommendJSONCache rjc = PandaApplication
								.getRecommendJSON();

						// When there is no cached list, the list view keeps the adapter it already
						// had; true marks the adapter as showing cached data.
						if (rjc.getRecommendDTOList() != null) {
							adapter = new RecommendListViewAdapter(
									getActivity(), rjc.getRecommendDTOList(),
									true);
							listViewRecommend.setAdapter(adapter);
							adapter.setClickWorker(clickWorker);
						}

					}

				});

		// Asks the server for a compressed response.
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(getActivity()).add(request);

	}

	/*
	 * 延时分三次保存推荐JSON
	 */
	class SaveCacheJson implements Runnable {

		@Override
		public void run() {
			// i runs from 1 to 3, giving waits of 10, 15 and 20 seconds, so saves happen about 10,
			// 25 and 45 seconds after start. An interrupt skips only that one save, and the loop
			// goes on to the next wait.
			for (int i = 1; i < 4; i++) {
				try {
					Thread.sleep(5 * (i + 1) * 1000);// 分别等待 10,15,20秒后保存
					PandaApplication.saveRecommendJSON();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
