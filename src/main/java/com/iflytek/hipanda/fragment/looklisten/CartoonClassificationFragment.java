/*
 * Shows a single grid of video albums for a fixed category, fetched once when the view is created.
 * bindData sends the request and shows a loading dialog. CartoonDataCallback then dismisses the
 * dialog, stores the parsed list in page, and creates or updates the adapter, while
 * CartoonItemClickListener opens the tapped entry. onResume and onPause report page start and end
 * to the analytics agent.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.VideoAdapter;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.pojo.PageDTO;
import com.iflytek.hipanda.pojo.VideoDTO;
import com.umeng.analytics.MobclickAgent;

/**
 * 卡通数据
 */
public class CartoonClassificationFragment extends Fragment {

	/**
	 * Log tag, also used by CartoonDataCallback.
	 */
	public static final String TAG = CartoonClassificationFragment.class.getSimpleName();
	
	GridView grid;
	
	/**
	 * Created by CartoonDataCallback on the first successful response, not in onCreateView.
	 */
	VideoAdapter adapter;
	
	LoadingDialog loadingDialog;
	
	/**
	 * Holds the latest response; CartoonItemClickListener reads it to map a position to a
	 * VideoDTO.
	 */
	PageDTO<VideoDTO> page;
	
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View root = paramLayoutInflater.inflate(R.layout.fragment_best_album2, null);
		grid = (GridView) root.findViewById(R.id.gridview);
		bindData();
		return root;
	}
	
	/*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     * @Description : 友盟统计
     */
    @Override
    public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart("CartoonClassificationFragment"); // 统计页面
    }
    
    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onPause()
     * @Description : 友盟统计
     */
    @Override
    public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("CartoonClassificationFragment"); 
    }
	
	private void bindData() {
		// A fixed query of cid 61, page 0, up to 100 rows and albumtype=video, so the whole list
		// comes in one request and there is no paging.
		int cid = 61;
		int page = 0;
		int row = 100;

		String url = String.format("http://api.example/ResCategory/GetPackage?cid=%s&page=%s&row=%s&albumtype=video", cid, page, row);

		StringRequest request = new StringRequest(url, new CartoonDataCallback(this));
		request.addHeader("Accept-Encoding", "gzip, deflate");// 设置编码 gzip, deflate
		// 要加载的网址
		Netroid.newRequestQueue(getActivity()).add(request);
		
		// The dialog is created once and reused, and is shown only if it is not already visible.
		if (loadingDialog == null) {
			loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
		}
		if (loadingDialog != null && !loadingDialog.isShowing())
			loadingDialog.show();
	}
	
}
