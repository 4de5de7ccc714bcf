/*
 * Handles the buttons of the dialog that offers to download a track again. Only the positive
 * button goes on, and only when the network is connected. It then stores a new download task and
 * broadcasts it to start the download, and shows a tip for success or failure.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;

class RedownloadDialogListener implements DialogHelper.DialogBtnListener
{
	final DownloadListFragment fragment;
	private final Music dto;

	RedownloadDialogListener(DownloadListFragment fragment, Music dto)
	{
		this.fragment = fragment;
		this.dto = dto;
	}

	@Override
	public void onButtonClick(int buttonId)
	{
		if (R.id.bt_msg_dialog_positive == buttonId)
		{
			if (!NetworkHelper.isNetworkConnected(fragment.getActivity()))
			{
				TipMsgHelper.ShowMsg(fragment.getActivity(), "当前无网络哦!!!");
				return;
			}
		}
		else
			return;
		// The task is built from the track before the insert. If the insert throws, no broadcast
		// is sent and the failure tip is shown instead.
		DownloadTask downloadTask = dto.toDownloadTask();
		try
		{
			fragment.downloadTaskDao.insert(downloadTask);
			TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + dto.getName() + " 成功");
			Intent intent = new Intent();
			intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
			Bundle bundle = new Bundle();
			// The task is carried as a Serializable extra, keyed by the same string as the intent
			// action.
			bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", downloadTask);
			intent.putExtras(bundle);
			fragment.getActivity().sendBroadcast(intent);
			return;

		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			Log.e(fragment.TAG, "Error: ", exception);
			TipMsgHelper.ShowMsg(fragment.getActivity(), "添加下载 " + dto.getName() + " 失败");
		}
	}
}
