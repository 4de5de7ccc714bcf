/*
 * Shows a store list of recommended apps fetched over HTTP and turns a tap into open, install or
 * download, depending on the app's state. onCreateView builds the adapter over the shared apps
 * list, registers a receiver for app-download broadcasts and then starts loading. The receiver and
 * the load callback both change apps and refresh the adapter. Downloads are started by broadcast
 * with the row position, and progress comes back keyed by that same position, so the list order
 * must stay put while a download runs. The receiver is unregistered in onDestroyView.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.AppItemClickListener;
import com.iflytek.hipanda.adapter.AppListAdapter;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.AppBroadcastHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.AppDownloadTask;
import com.iflytek.hipanda.pojo.AppSoftWareDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩应用：应用商店的推荐应用列表，打开/安装/下载（下载交给MusicService，进度由广播返回）
 */
public class WonderfulAppFragment extends BaseFragment implements AppItemClickListener {

	/**
	 * One list instance is shared by the adapter, the receiver and the loader; it is cleared and
	 * refilled in place so the adapter keeps its reference.
	 */
	private final List<AppSoftWareDTO> apps = new ArrayList<AppSoftWareDTO>();
	private AppListAdapter adapter;
	private APKHelper apkHelper;
	private BroadcastReceiver appDownloadReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wonderfulappfragment, null);
		ListView listView = (ListView) view.findViewById(R.id.wonderful_app_list);
		apkHelper = new APKHelper(getActivity());
		adapter = new AppListAdapter(getActivity(), apps, this, apkHelper);
		listView.setAdapter(adapter);

		// Progress and finish broadcasts identify the row by the list position sent with the
		// download request, not by any app id.
		appDownloadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int position = AppBroadcastHelper.getListViewPosition(intent);
				// Positions outside the current list, for example after a reload shrank it, are
				// ignored.
				if (position < 0 || position >= apps.size()) {
					return;
				}
				AppSoftWareDTO app = apps.get(position);
				// Any action other than the finish one is treated as a progress update.
				if ("com.iflytek.MESSAGE_DownloadAppFinish".equals(intent.getAction())) {
					app.setDownloaded(true);
					app.setProcess("完成");
				} else {
					DownloadTask task = AppBroadcastHelper.getAppDownloadWithDowning(intent);
					app.setProcess_val(task.getProcessVal());
					app.setProcess("正在下载");
				}
				adapter.notifyDataSetChanged();
			}
		};
		getActivity().registerReceiver(appDownloadReceiver, AppBroadcastHelper.createAppDownload());

		loadApps();
		return view;
	}

	private void loadApps() {
		final Context context = getActivity();
		// The response must be a JSON object whose "softs" field holds the app array; that field
		// is read as a string and parsed a second time.
		StringRequest request = new StringRequest("http://softstore.example/service/softlist.vc?catid=18",
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							List<AppSoftWareDTO> list = JSON.parseArray(
									JSON.parseObject(response).getString("softs"), AppSoftWareDTO.class);
							// The list is cleared only after parsing succeeds, so a bad response
							// keeps the previous list, while a null array empties it.
							apps.clear();
							if (list != null) {
								apps.addAll(list);
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							TipMsgHelper.ShowMsg(context, "数据解析错误");
						}
					}

					@Override
					public void onError(NetroidError error) {
						TipMsgHelper.ShowMsg(context, "当前无网络哦!!!");
					}
				});
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(request);
	}

	@Override
	public void itemClick(AppSoftWareDTO dto, int position) {
		// An installed app is opened even if it is also marked downloaded; install is offered only
		// for downloaded apps that are not installed.
		if (dto.isInstalled()) {
			startActivity(apkHelper.createOpenAppIntent(dto.getSoftname()));
		} else if (dto.isDownloaded()) {
			startActivity(apkHelper.createInstallIntent(dto.getUrl()));
		} else {
			// The position travels with the task so its progress broadcasts can find this row
			// again.
			AppBroadcastHelper.sendAppDownload(getActivity(),
					AppDownloadTask.buildDownloadTaskWithSoft(dto), position);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check and reset keep a second call from unregistering twice, which Android
		// rejects with an IllegalArgumentException.
		if (appDownloadReceiver != null) {
			getActivity().unregisterReceiver(appDownloadReceiver);
			appDownloadReceiver = null;
		}
	}
}
