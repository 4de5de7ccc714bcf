/*
 * Handles the response to one album page request sent by BestAlbumFragment.BindData. It parses the
 * JSON body into a list of BestAlbumDTO, stores it in the fragment's shared PageDTO, pushes that
 * page to the grid adapter and closes the pull-to-refresh view. Whether the page replaces or
 * extends the stored list depends on fragment.pageIndex, which the header and footer refresh
 * listeners set before each request.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.PageDTO;

import java.util.List;

class BestAlbumDataCallback extends Listener<String> {
	final BestAlbumFragment fragment;

	BestAlbumDataCallback(BestAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String data) {
		try {
			// The TypeReference subclass carries the generic List<BestAlbumDTO> type so fastjson
			// builds typed elements; any parse failure jumps to the catch and leaves the grid as
			// it was.
			List<BestAlbumDTO> locbestAlbumDTOList = JSON.parseObject(data,new BestAlbumTypeToken(this));
			LogUtils.logi("", "data: \n" + data);
			// Page 0 comes from the first load or a pull-down refresh, so the stored page is
			// cleared or created and then given the new list; totalPageCount becomes 0 + 1 = 1.
			if (fragment.pageIndex == 0) {
				if (fragment.bestAlbumDTOList != null) {
					fragment.bestAlbumDTOList.clear();
				} else {
					fragment.bestAlbumDTOList = new PageDTO<BestAlbumDTO>();
				}
				fragment.bestAlbumDTOList.setTotalPageCount(fragment.pageIndex + 1);
				fragment.bestAlbumDTOList.setList(locbestAlbumDTOList);
			} else {
				if (fragment.bestAlbumDTOList == null) {
					fragment.bestAlbumDTOList = new PageDTO<BestAlbumDTO>();
					fragment.bestAlbumDTOList.setTotalPageCount(fragment.pageIndex + 1);
					fragment.bestAlbumDTOList.setList(locbestAlbumDTOList);
				} else {
					// Later pages are appended to the existing list, so after pages 0 and 1 of 21
					// rows each the adapter can hold up to 42 albums; totalPageCount is left
					// unchanged here.
					fragment.bestAlbumDTOList.getList().addAll(locbestAlbumDTOList);
				}
			}
			// The width is read again on each response because the grid may not have been measured
			// when the adapter was created.
			fragment.adapter.setWidth(fragment.grid.getMeasuredWidth());
			fragment.adapter.setPage(fragment.bestAlbumDTOList);
			fragment.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("BestAlbumFragment", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onError(NetroidError error) {
		TipMsgHelper.ShowMsg(fragment.theContext, "当前无网络哦!!!");
	}

	@Override
	public void onFinish() {
		// onFinish runs after both success and error, so the refresh header is closed in either
		// case.
		super.onFinish();
		fragment.pullToRefreshView.onRefreshComplete();
	}
}
