/*
 * Shows the installed version name and, on tap, asks the version service whether a newer build
 * exists for that name. onClick queues the request and shows a loading dialog, and both callbacks
 * dismiss it first. An empty body, the literal text "null" or an unparseable answer counts as no
 * update and shows a tip. Otherwise the parsed GetVersion goes to UpdateHelper's notice dialog.
 */
package com.iflytek.hipanda.fragment.sysmenu.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.UpdateHelper;
import com.iflytek.hipanda.pojo.GetVersion;
import com.iflytek.umeng.BaseFragment;

/**
 * 版本信息：当前版本号，检查新版本（有新版本时弹出升级对话框）
 */
public class VersionFragment extends BaseFragment implements OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.versionfragment, null);
		TextView versionText = (TextView) view.findViewById(R.id.version_name);
		// The version name gets a "V" prefix, so a version name of 2.1 shows as "V2.1".
		versionText.setText("V" + CommonUtil.getVersionName(getActivity()));
		view.findViewById(R.id.version_check).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String url = String.format("http://api.example/Soft/GetVersion?version=%s",
				CommonUtil.getVersionName(getActivity()));
		StringRequest request = new StringRequest(url, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				dismissLoadingDialog();
				GetVersion appInfo = null;
				// The service can answer with the text null, which is filtered out before parsing.
				if (!TextUtils.isEmpty(response) && !"null".equals(response)) {
					try {
						appInfo = JSON.parseObject(response, GetVersion.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (appInfo == null) {
					TipMsgHelper.ShowMsg(getActivity(), getString(R.string.soft_update_no));
				} else {
					new UpdateHelper(getActivity()).showNoticeDialog(appInfo, null);
				}
			}

			@Override
			public void onError(NetroidError error) {
				dismissLoadingDialog();
				TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
			}
		});
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(getActivity()).add(request);
		// The dialog is shown after the request is queued, and each callback path dismisses it
		// before doing anything else.
		showLoadingDialog();
	}
}
