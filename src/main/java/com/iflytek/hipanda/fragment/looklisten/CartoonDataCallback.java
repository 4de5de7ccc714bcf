/*
 * Handles the video album response: it parses the JSON body into a list of VideoDTO, wraps it as a
 * one-page PageDTO on the fragment and shows it in the grid. The loading dialog is dismissed on
 * both success and error.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.adapter.VideoAdapter;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.hipanda.pojo.VideoDTO;

import java.util.List;

class CartoonDataCallback extends Listener<String> {
	final CartoonClassificationFragment fragment;

	CartoonDataCallback(CartoonClassificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String data) {
		// The dialog is dismissed before parsing, so a parse failure still clears it.
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
			fragment.loadingDialog.dismiss();
		try {
			List<VideoDTO> locbestAlbumDTOList = JSON.parseObject(data, new CartoonTypeToken(this));
			
			// A fresh one-page PageDTO replaces any earlier data each time, since this screen
			// loads a single page.
			fragment.page = new PageDTO<VideoDTO>();
			fragment.page.setTotalPageCount(1);
			fragment.page.setList(locbestAlbumDTOList);

			if (fragment.adapter != null) {
				fragment.adapter.setPage(fragment.page);
				fragment.adapter.notifyDataSetChanged();
			} else {
				// On the first response the adapter and click listener are attached here, so taps
				// do nothing until data has loaded.
				fragment.adapter = new VideoAdapter(fragment.getActivity(), fragment.grid.getMeasuredWidth());
				fragment.adapter.setPage(fragment.page);
				fragment.grid.setAdapter(fragment.adapter);
				fragment.grid.setOnItemClickListener(new CartoonItemClickListener(fragment));
			}
		} catch (Exception e) {
			Log.e("BestAlbumFragment", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
			fragment.loadingDialog.dismiss();
		// Errors are only logged; the user sees no message.
		Log.e(CartoonClassificationFragment.TAG, "An error has occurred content from the network access points in age", error);
	}
}
