/*
 * Shows a paged grid of found items fetched over HTTP. onCreateView inflates the layout, and
 * onActivityCreated wires the pull-to-refresh view, adapter and item click listener and reads the
 * type from the arguments. onResume then triggers a header refresh, which clears the adapter and
 * requests page 0. requestFoundList queues a GET and shows a loading dialog, and
 * FoundRequestListener parses the reply, dismisses the dialog and appends items. The helper
 * classes read and write the package-private fields directly, and these hold the shared paging
 * state: type, pageIndex, pageSize and refreshing.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.adapter.FoundInfoAdapter;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.umeng.BaseFragment;

import java.util.Date;

public class FoundFragment extends BaseFragment {

	View rootView;
	PullToRefreshView refreshView;
	GridView gridView;
	FoundInfoAdapter adapter;
	DialogHelper.LoadingDialog loadingDialog;
	Context context;
	PageDTO<FoundInfoEntity> page = new PageDTO<FoundInfoEntity>();

	public static final String TAG = FoundFragment.class.getSimpleName();

	/**
	 * Resource type sent to the server. Values 1, 2 and 3 also pick the logged event in the
	 * listeners, and a value of 0 or less makes requestFoundList do nothing.
	 */
	int type = 1;

	/**
	 * Three drawables; FoundRequestListener picks one at random for each parsed item.
	 */
	static final int[] iconIds = { R.drawable.kind_03, R.drawable.kind_06,
			R.drawable.kind_05 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.act_found_platform, null);
		context = this.getActivity();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (refreshView != null) {
			refreshView.headerRefreshing(); // the header's refresh asks for the first page
		} else {
			// Reached only when onActivityCreated had no root view, so no refresh view exists to
			// trigger.
			requestFoundList(type, pageIndex, pageSize);
		}
	}

	/**
	 * Zero-based page sent as the page parameter. A header refresh resets it to 0 and each footer
	 * pull adds 1.
	 */
	int pageIndex = 0;
	int pageSize = 10;
	/**
	 * Set to true after a footer pull and false after a header pull. FoundRequestListener scrolls
	 * the grid only when it is true.
	 */
	boolean refreshing;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (rootView != null) {
			refreshView = (PullToRefreshView) rootView
					.findViewById(R.id.main_pull_refresh_view2);
			gridView = (GridView) rootView.findViewById(R.id.my_record_gridview);
			refreshView.setOnHeaderRefreshListener(new FoundHeaderRefreshListener(this));
			refreshView.setOnFooterRefreshListener(new FoundFooterRefreshListener(this));
			refreshView.setLastUpdated(new Date().toLocaleString());
			adapter = new FoundInfoAdapter(this.context, page,
					gridView.getMeasuredWidth());
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new FoundItemClickListener(this));
		}
		if (getArguments() != null) {
			Bundle args = getArguments();
			// Read after the views are wired. The first request still uses it, because onResume
			// runs after onActivityCreated.
			type = args.getInt("recommendType");
		}
	}

	/**
	 * Builds a URL such as ...?type=2&page=0&rows=10, leaving out rows when pageSize is 0. The
	 * request goes to a queue from Netroid.newRequestQueue, and a loading dialog is shown, which
	 * FoundRequestListener dismisses on success or error.
	 */
	final void requestFoundList(int resType, int page, int pageSize) {
		if (resType > 0) {
			StringBuffer url = new StringBuffer(
					"http://api.example/NetSocial/GetResList");
			url.append("?type=" + resType);
			url.append("&page=" + page);
			if (pageSize != 0) {
				url.append("&rows=" + pageSize);
			}
			StringRequest request = new StringRequest(url.toString(),
					new FoundRequestListener(this));
			request.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(context).add(request);
			loadingDialog = DialogHelper.getIt(getActivity())
					.GetLoadingDialog(0);
			loadingDialog.show();
		}
	}

}
