package com.iflytek.hipanda.fragment.sysmenu;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.adapter.FeedbackAdapter;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.FeedBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles GET responses for the feedback list and merges them into the fragment's shared list. The
 * what value picks the merge: 1 for refresh-type requests and 0 for load-type requests, matching
 * the type passed to bindData.
 */
class FeedbackLoadListener extends Listener<String> {

	private final int what;

	final FeedbackFragment feedbackFragment;

	FeedbackLoadListener(FeedbackFragment feedbackFragment, int what) {
	  super();
	  this.feedbackFragment = feedbackFragment;
	  this.what = what;
	}

	@Override
	public void onSuccess(String result) {
	   feedbackFragment.loadingDialog.dismiss();
	   switch(what){
	   case 1:
			  FeedBack top=null;
			  // After the first response, index 0 holds the welcome entry. It is taken off here so
			  // the merge sees only server entries, and it is put back at index 0 below.
			  if(feedbackFragment.notFirst){
				   top=feedbackFragment.feedBacks.remove(0);
			  }
			  List<FeedBack> upList=JSON.parseArray(result,FeedBack.class);
			  if(upList==null){
				  upList=new ArrayList<FeedBack>();
			  } 
			  // Example: page 2 returns 4 rows when pageSize is 10, so page drops to 1 and the
			  // next refresh asks for page 2 again. An empty page is handled the same way.
			  if(upList.isEmpty()||upList.size()!=feedbackFragment.pageSize)
			  {
				  feedbackFragment.page-=1;
			  }						  
			  CommonUtil.setListTo(upList, feedbackFragment.feedBacks,feedbackFragment.duplicateFilter);						  
			  
			  
			  if(!feedbackFragment.notFirst)
			  {
				   feedbackFragment.notFirst=true;//关于页面
				  
				  // Locally built welcome entry marked as admin, added only once. Its fixed
				  // message id also takes part in duplicate checks on later merges.
				  FeedBack about=new FeedBack();
				  about.setUid("-100000");
				  about.setMsgid("-10000");
				  about.setIsAdmin("true");
				  about.setContent("您好，欢迎使用使用快乐小助手，您在使用中遇到任何问题都可以反馈给我们哦，我们会尽快给您回复！\n我们的工作时间：周一至周五，8：30-17:30\n其余的联系方式还有：\n官方微博：快乐小助手\n官方微信：快乐小助手\n官方QQ群：10000001、10000002");
				  feedbackFragment.feedBacks.add(0,about);
			  }
			  else
			  {
				  if(top!=null)
				  {
					 feedbackFragment.feedBacks.add(0,top);
				  }
			  }
			  feedbackFragment.listview.onRefreshComplete();
			  // A new adapter is built on each merge, and the list view's page and result sizes
			  // are set to the total entry count.
			  feedbackFragment.adapter=new FeedbackAdapter(feedbackFragment.getActivity(), feedbackFragment.feedBacks);
			  feedbackFragment.listview.setAdapter(feedbackFragment.adapter);
			  feedbackFragment.listview.setPageSize(feedbackFragment.feedBacks.size());
			  feedbackFragment.listview.setResultSize(feedbackFragment.feedBacks.size());
			  // Jumps to the last row only when page is 0, which covers the first load and a first
			  // refresh that came back short.
			  if(feedbackFragment.page==0){
				  feedbackFragment.listview.setSelection(feedbackFragment.listview.getCount()); 
			  }
			break;						  
		  case 0:
			  List<FeedBack> downList=JSON.parseArray(result,FeedBack.class);
			  feedbackFragment.listview.onLoadComplete();
			  // A null or empty page only ends the loading indicator and leaves the list
			  // untouched.
			  if(downList==null||downList.isEmpty()){
				  
			  } 
			  else
			  {	
				  CommonUtil.setListToBefore(downList, feedbackFragment.feedBacks,feedbackFragment.duplicateFilter);				  
				  feedbackFragment.adapter=new FeedbackAdapter(feedbackFragment.getActivity(), feedbackFragment.feedBacks);
				  feedbackFragment.listview.setAdapter(feedbackFragment.adapter);
				  feedbackFragment.listview.setPageSize(feedbackFragment.feedBacks.size());
				  feedbackFragment.listview.setResultSize(feedbackFragment.feedBacks.size());
				  feedbackFragment.listview.setSelection(feedbackFragment.listview.getCount());
			  }
							  
			  break;
		  }				 				 				 				
		
	}
	@Override
	public void onError(NetroidError error) { 
		// Each failure dismisses the dialog and ends whichever list indicator matches the request
		// type.
		feedbackFragment.loadingDialog.dismiss();
		if(what==1){
			feedbackFragment.listview.onRefreshComplete();
		}else if(what==0){
			feedbackFragment.listview.onLoadComplete();
		}
		TipMsgHelper.ShowMsg(feedbackFragment.getActivity(), "当前无网络哦!!!");

	}
}
