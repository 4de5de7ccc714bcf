/*
 * Inflates a grid layout, fetches the first page of recently packaged albums over HTTP through
 * Netroid, wraps the parsed JSON list in a single-page PageDTO and binds it to the grid with an
 * adapter and an item click listener. The parsed page sits in a package-visible field that the
 * click listener reads by position. A network error shows a tip, and a parse error is only logged.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.BestAlbumAdapter4;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.umeng.BaseFragment;

import java.util.List;

/**
 * 获取历史专辑 的列表
 * 
 */
public class RecommendBestAlbumFragment extends BaseFragment implements IMusicBarEvent {
	View theView;
	Context theContext;
	PageDTO<BestAlbumDTO> bestAlbumDTOList;

	MusicPlayFragment musicBar;

	/** 弹出菜单 */
	private PopupMenu popupMenu;

	/**
	 * theView and theContext are assigned before BindData because the request callbacks use both.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		theView = inflater.inflate(R.layout.medialib_bestalbum, null);
		theContext = this.getActivity();
		BindData();
		return theView;
	}

	public void setMusicBar(MusicPlayFragment fragment) {
		musicBar = fragment;
	}

	@Override
	public void fireEvent(String eventName) {

	}

	/**
	 * Keeps the popup menu and looks up two of its buttons, but attaches no listeners to them.
	 */
	public void setMenuParam(PopupMenu popupmenu) {
		popupMenu = popupmenu;
		View v = popupMenu.ConentView;
		LinearLayout btnAdmin = (LinearLayout) v.findViewById(R.id.btnMenuMyFav);

		LinearLayout btnDownManager = (LinearLayout) v.findViewById(R.id.btnMenumyMusic);

	}

	void BindData() {
		int pageIndex = 0;
		int rows = 50;
		// With these values the query reads page=0&rows=50.
		String path = String.format("http://media-service.example/ResCategory/GetRecentlyPackage?page=%s&rows=%s", pageIndex, rows);
		StringRequest request = new StringRequest(path, new Listener<String>() {
			public void onSuccess(String response) {
				try {
					// The response must be a bare JSON array; otherwise the catch logs it and the
					// grid stays unbound.
					List<BestAlbumDTO> data = JSON.parseObject(response, new TypeReference<List<BestAlbumDTO>>() {
					});

					bestAlbumDTOList = new PageDTO<BestAlbumDTO>();
					// Only the first page is requested, so the page count is fixed at 1.
					bestAlbumDTOList.setTotalPageCount(1);
					bestAlbumDTOList.setList(data);

					GridView gridView = (GridView) theView.findViewById(R.id.gridViewAlbum);
					// getMeasuredWidth is 0 if the grid has not been measured yet.
					gridView.setAdapter(new BestAlbumAdapter4(theContext, bestAlbumDTOList, gridView.getMeasuredWidth()));
					// The listener reads bestAlbumDTOList, so it is attached only after that field
					// is set.
					gridView.setOnItemClickListener(new RecommendBestAlbumItemClickListener(RecommendBestAlbumFragment.this));

				} catch (Exception e) {
					// String.valueOf turns a null message into the text "null".
					Log.e("BestAlbumFragment", String.valueOf(e.getMessage()));
				}

			}

			public void onError(NetroidError error) {
				TipMsgHelper.ShowMsg(theContext, "当前无网络哦!!!");

			}
		});
		request.addHeader("Accept-Encoding", "gzip, deflate");
		// A new request queue is created on each call.
		Netroid.newRequestQueue(theContext).add(request);
	}

}
