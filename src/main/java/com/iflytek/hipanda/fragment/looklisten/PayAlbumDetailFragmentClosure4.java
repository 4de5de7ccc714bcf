/*
 * Handles the reply to a praise request for the album. When the response parses as true, it stores
 * a PraiseDTO for the fragment's dataId, disables the praise button and adds one to the praise
 * count shown. The loading dialog is dismissed in onFinish.
 */
package com.iflytek.hipanda.fragment.looklisten;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.PraiseDTO;

import java.sql.SQLException;

class PayAlbumDetailFragmentClosure4 extends Listener<String> {

	final PayAlbumDetailFragment fragment;

	PayAlbumDetailFragmentClosure4(PayAlbumDetailFragment f) {

		this.fragment = f;

	}

	@Override
	public void onSuccess(String str) {

		// The response body is read as a JSON boolean such as true or false.
		boolean flag = (Boolean) JSON.parse(str);
		if (flag) {
			PraiseDTO praise = new PraiseDTO(fragment.dataId, true);
			try {
				this.fragment.praiseDao.save(praise);
				// The button is disabled only after the save succeeds; if the save throws, the
				// button stays enabled, but the count below is still raised.
				this.fragment.praiseButton.setEnabled(false);
			} catch (SQLException e) {
			}

			// 本地修改
			if (this.fragment.currentWindowData != null) {
				// Only the local count changes; for example 12 becomes 13 without a refetch from
				// the server.
				this.fragment.currentWindowData.setPraiseCount(this.fragment.currentWindowData.getPraiseCount() + 1);
				this.fragment.praiseCount.setText(this.fragment.getString(R.string.zannumber, "" + this.fragment.currentWindowData.getPraiseCount()));
			}
		}
	}

	@Override
	public void onError(NetroidError error) {

		super.onError(error);
	}

	@Override
	public void onFinish() {

		super.onFinish();
		// Dismissing here rather than in onSuccess also covers the error path, as long as the
		// library calls onFinish after both.
		fragment.loadingDialog.dismiss();
	}
}
