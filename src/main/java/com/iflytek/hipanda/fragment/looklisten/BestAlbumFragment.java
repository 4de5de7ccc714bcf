/*
 * Shows a paged grid of albums for the category id passed in the hosting activity's intent,
 * loading pages from the server as the user pulls the list. onCreateView wires up the grid,
 * adapter and refresh listeners and then calls BindData for page 0. The header and footer
 * listeners reset or advance pageIndex and call BindData again, and BestAlbumDataCallback merges
 * each response into bestAlbumDTOList and refreshes the adapter. Tapping an item opens the
 * selected album's detail window.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.BestAlbumAdapter4;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.umeng.BaseFragment;

import java.util.Date;

/**
 * 专辑列表的Fragment
 */
public class BestAlbumFragment extends BaseFragment implements IMusicBarEvent {
	View theView;
	GridView grid;
	BestAlbumAdapter4 adapter;
	MusicPlayFragment musicBar;
	PullToRefreshView pullToRefreshView;
	private PopupMenu popupMenu;
	Context theContext;

	/**
	 * Shared with BestAlbumDataCallback and BestAlbumItemClickListener; it stays null until the
	 * first response, so the adapter starts with no data.
	 */
	PageDTO<BestAlbumDTO> bestAlbumDTOList;
	/**
	 * The zero-based page that BindData requests; 0 replaces the list and higher values append to
	 * it.
	 */
	int pageIndex = 0;
	/**
	 * Number of rows asked for per page request.
	 */
	private int pageSize = 21;

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		theView = paramLayoutInflater.inflate(R.layout.fragment_looklisten_besttablelisttab_gridview, null);
		theContext = getActivity();
		pullToRefreshView = (PullToRefreshView) theView.findViewById(R.id.main_pull_refresh_view);
		grid = (GridView) theView.findViewById(R.id.gridview);
		// The measured width is 0 before layout, so the width is passed again in onResume and on
		// each data response.
		adapter = new  BestAlbumAdapter4(theContext,bestAlbumDTOList,grid.getMeasuredWidth());
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new BestAlbumItemClickListener(this));
		initPullView();
		BindData();
		return theView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the grid width again, since it is known only once the view has been measured.
		adapter.setWidth(grid.getMeasuredWidth());
	}
	
	private void initPullView() {
		// set pull refresh action
		pullToRefreshView
				.setOnHeaderRefreshListener(new BestAlbumHeaderRefreshListener(this));
		pullToRefreshView
				.setOnFooterRefreshListener(new BestAlbumFooterRefreshListener(this));
		// The last-updated label starts with the current local time.
		pullToRefreshView.setLastUpdated(new Date().toLocaleString());
		if (pullToRefreshView != null)
			pullToRefreshView.headerRefreshing();
	}

	@Override
	public void fireEvent(String eventName) {
	}

	public void setMusicBar(MusicPlayFragment curMusicBar) {
		musicBar = curMusicBar;
	}

	public void setMenuParam(PopupMenu popupMenu) {
		this.popupMenu = popupMenu;
		View contentView = popupMenu.ConentView;
		LinearLayout ll_music = (LinearLayout) contentView.findViewById(R.id.ll_music);
		LinearLayout ll_xichang = (LinearLayout) contentView.findViewById(R.id.ll_xichang);
	}

	void BindData() {
		// Uses cid 35 when the intent carries no cid extra.
		long cid = getActivity().getIntent().getLongExtra("cid", 35);
		String version = VersionCodeHelper.getVersionName(getActivity());
		// The query carries cid, page index, page size, the current user's uid and the app version
		// name; for example, pageIndex 2 sends page=2&row=21.
		String url = String.format("http://api.example/ResCategory/Getpackage?cid=%s&page=%s&row=%s&uid=%s&version=%s",
				cid, pageIndex, pageSize, APPSettingHelper.User.getUid(),version);
		StringRequest request = new StringRequest(url, new BestAlbumDataCallback(this));
		request.addHeader("Accept-Encoding", "gzip, deflate");
		// Queues the request; BestAlbumDataCallback handles the result.
		Netroid.newRequestQueue(theContext).add(request);
	}
}
