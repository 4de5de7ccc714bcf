/*
 * Shows a paged feedback conversation for the current user and lets them send new feedback. The
 * fragment owns the shared state: the entry list, adapter, list view, page counter and loading
 * dialog. Helper listener classes read and write that state directly. A refresh or load builds a
 * GET request, queues it, and shows a loading dialog; FeedbackLoadListener then merges the parsed
 * page and dismisses the dialog. Sending goes through SendClickListener and SendResponseListener,
 * which append to the same list.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.iflytek.component.AutoListView;
import com.iflytek.component.AutoListView.OnLoadListener;
import com.iflytek.component.AutoListView.OnRefreshListener;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.FeedbackAdapter;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.CommonUtil.With;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.UpdateHelper;
import com.iflytek.hipanda.pojo.FeedBack;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseFragment implements OnLoadListener ,OnRefreshListener{
	View theView;
	AutoListView listview;
	UpdateHelper helper;
	DialogHelper.LoadingDialog loadingDialog;
	/**
	 * False until the first refresh-type response arrives; the load listener uses it to insert the
	 * welcome entry exactly once.
	 */
	boolean notFirst;
	InputMethodManager inputMethodManager;
	/**
	 * Shared by both merge paths so a page that overlaps already shown entries does not duplicate
	 * them by message id.
	 */
	With<FeedBack> duplicateFilter=new FeedbackDuplicateFilter(this);
	List<FeedBack> feedBacks=new ArrayList<FeedBack>();
	FeedbackAdapter adapter;
	int pageSize=10;
	/**
	 * Page index requested by refresh-type loads; starts at 0 and is moved up by onRefresh and
	 * back down by the listener.
	 */
	int page=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		CommonUtil.full(getActivity(), false);
		theView=inflater.inflate(R.layout.fragment_feedback, null);
		notFirst=false;
		BindViewAction();
		helper=new UpdateHelper(getActivity());
		listview=(AutoListView) theView.findViewById(R.id.listview);
		listview.setPageSize(pageSize);
		// Initial fetch uses the refresh path with page still 0, so the first response also adds
		// the welcome entry.
		bindData(1);
		listview.setOnLoadListener(this);
		listview.setOnRefreshListener(this);
		inputMethodManager= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		return theView;
	}
	/**
	 * Type 1 requests the current page and type 0 always requests page 0. The type is handed to
	 * FeedbackLoadListener, which decides how the result is merged.
	 */
	private void bindData(int type){
		String uid= APPSettingHelper.getIt(getActivity()).getUserDTO().getUid();
		String url;
		if(type==0)
		{
			url= String.format("http://api.example/FeedBack/Get?uid=%s&page=%s&rows=%s", uid,0,pageSize);
		}
		else
		{
			url= String.format("http://api.example/FeedBack/Get?uid=%s&page=%s&rows=%s", uid,page,pageSize);
		}
		
		com.duowan.mobile.netroid.request.StringRequest request=new com.duowan.mobile.netroid.request.StringRequest( url, new FeedbackLoadListener( this, type));
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(getActivity()).add(request);
		// The dialog is stored in a field because the listener dismisses whatever dialog this
		// field holds when the response arrives.
		loadingDialog= DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
		loadingDialog.show();
	}
	@Override
	public void onRefresh() {
		// Advances the page before requesting; if the server returns a short page, the listener
		// steps it back so the same page is asked for again.
		page+=1;
		bindData(1);
		
	}
	@Override
	public void onLoad() {
		bindData(0);
		
	}
		
	private void BindViewAction(){
		final EditText contentText=(EditText) theView.findViewById(R.id.content);
		contentText.setOnClickListener(new ScrollToBottomClickListener(this));
		contentText.setOnFocusChangeListener(new ScrollToBottomFocusListener(this));
		//发送
		Button sendBtn=(Button) theView.findViewById(R.id.send_btn);
		sendBtn.setOnClickListener(	new SendClickListener(this,contentText));				
	}
	
	
}
