/*
 * Handles the reply to a feedback post. A positive integer reply adds the sent message to the end
 * of the shared list and clears the input. Any other reply shows a failure tip.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.widget.EditText;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Listener;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.FeedBack;

class SendResponseListener extends Listener {

	private final String content;

	private final int versioned;

	private final EditText editText;

	final SendClickListener sendClickListener;

	SendResponseListener(SendClickListener sendClickListener,
			EditText editText, int versioned, String content) {
	  super();
	  this.sendClickListener = sendClickListener;
	  this.editText = editText;
	  this.versioned = versioned;
	  this.content = content;
	}

	@Override
	public void onSuccess(Object response) {
	  sendClickListener.feedbackFragment.loadingDialog.dismiss();
	  // Example: reply "42" counts as success. A non-numeric reply such as "ok", or any value of 0
	  // or less, counts as failure.
	  String t=response.toString();
	  int code=0;
	  try{
	   code= Integer.parseInt(t);	
	  }
	  catch(Exception xe){
		  code=0;
	  }
	  if(code>0){
		  //代表问题提交成功，下面要清空内容，更新列表
		  editText.setText("");
		  FeedBack status=new FeedBack();
		  // The numeric reply text is stored as the uid. No message id is set, so this entry never
		  // blocks duplicate checks.
		  status.setUid(t);
		  status.setVersioned(String.valueOf(versioned));
		  status.setContent(content);
		  status.setIsAdmin("false");
		  sendClickListener.feedbackFragment.feedBacks.add( sendClickListener.feedbackFragment.feedBacks.size(), status);
		  // The existing adapter is notified rather than replaced, so the adapter must already
		  // exist from a completed list load.
		  sendClickListener.feedbackFragment.adapter.notifyDataSetChanged();
		  sendClickListener.feedbackFragment.listview.setResultSize(sendClickListener.feedbackFragment.feedBacks.size());
		  sendClickListener.feedbackFragment.inputMethodManager.toggleSoftInput(0, 2);//隐藏键盘
		  sendClickListener.feedbackFragment.listview.setSelection(sendClickListener.feedbackFragment.listview.getCount());//定位到最新留言处
	  }
	  else
	  {
		  TipMsgHelper.ShowMsg(sendClickListener.feedbackFragment.getActivity(), "提交失败");
	  }
	}
	@Override
	public void onError(NetroidError error) {
		  // The input text is kept on error, and the keyboard is shown again so the user can
		  // resend it.
		  sendClickListener.feedbackFragment.inputMethodManager.showSoftInput(editText, 2);//显示键盘
		 sendClickListener.feedbackFragment.loadingDialog.dismiss();
		TipMsgHelper.ShowMsg(sendClickListener.feedbackFragment.getActivity(), "当前无网络哦!!!");
	}
}
