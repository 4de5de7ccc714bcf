/*
 * Shows a list of recommendation sections. On every onResume it builds four sections from the
 * parallel modelIcons and modelColors arrays, plus a leading placeholder item. It stores that list
 * in a new ChildShowJSONCache on PandaApplication and binds it to a ChildShowListAdapter. Finally
 * it starts a RecommendRefreshTask thread that saves the cache. The row and model click listeners
 * are created once in onCreateView.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.adapter.ChildShowListAdapter;
import com.iflytek.hipanda.childshow.cache.ChildShowJSONCache;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment2 extends Fragment implements View.OnClickListener {

	public static final String TAG = RecommendFragment2.class.getSimpleName();
	ListView listView;
	List<RecommendDTO> recommendList;
	ItemClickListener2 itemListener;
	ChildShowListAdapter adapter;

	/**
	 * String resource ids used as section titles. Index i pairs with modelColors[i] and gives
	 * model type i + 1, so both arrays must keep the same length.
	 */
	static final Integer[] modelIcons = { R.string.health, R.string.niming,
			R.string.stroyTelling, R.string.tangshi };

	/**
	 * ARGB colour strings, one for each entry in modelIcons.
	 */
	static final String[] modelColors = { "#ff50a6ec", "#ff33fe87",
			"#ff9935ca", "#fff8a937" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_rencommend_layout, null);
		listView = (ListView) root.findViewById(R.id.list_records);
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		itemListener = new RecommendModelListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		loadRecommends();

	}

	void loadRecommends() {
		recommendList = new ArrayList<RecommendDTO>();
		for (int i = 0; i < modelIcons.length; i++) {
			RecommendDTO item = new RecommendDTO();
			item.setModelType(i + 1);
			item.setMoreBtn(getString(R.string.more));
			item.setTitle(getString(modelIcons[i]));
			item.setColor(modelColors[i]);
			recommendList.add(item);
		}
		RecommendDTO item = new RecommendDTO();
		item.setTitle("");
		item.setModelType(-2);
		// Inserted at index 0 after the loop, so the list holds five entries: the type -2 item
		// first, then types 1 to 4.
		recommendList.add(0, item);
		// A new cache object replaces the application's one on every resume before the list is
		// stored in it.
		PandaApplication.setChildShowJSON(new ChildShowJSONCache());
		PandaApplication.getChildShowJSON().setRecommends(recommendList);
		adapter = new ChildShowListAdapter(getActivity(), recommendList, false);
		listView.setAdapter(adapter);
		adapter.setItemClickListener(itemListener);
		RecommendRefreshTask refreshTask = new RecommendRefreshTask(this);
		// A new thread starts on every resume, so after repeated resumes several threads can be
		// sleeping and saving at once.
		new Thread(refreshTask).start();
	}

}
