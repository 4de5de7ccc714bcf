/*
 * Validates the typed feedback and posts it with the user id and app version code. The response is
 * handed to SendResponseListener, which updates the shared list.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;

import java.util.HashMap;
import java.util.Map;

class SendClickListener implements View.OnClickListener {

	private final EditText editText;

	final FeedbackFragment feedbackFragment;

	SendClickListener(FeedbackFragment feedbackFragment, EditText editText) {
	  this.feedbackFragment = feedbackFragment;
	  this.editText = editText;
	}

	@Override
	public void onClick(View paramView) { 
		// When the user is not logged in, the click does nothing and shows no message.
		boolean isLogin= CommonUtil.isLogin(feedbackFragment.getActivity());
		if(isLogin)
		{
			String content=editText.getText().toString().trim();
			// The 200-character limit is checked after trimming; for example, 201 characters with
			// surrounding spaces removed are rejected.
			if(TextUtils.isEmpty(content))
			{						
				TipMsgHelper.ShowMsg(feedbackFragment.getActivity(), "请输入反馈内容");
			}
			else if(content.length()>200)
			{
				 TipMsgHelper.ShowMsg(feedbackFragment.getActivity(), "最多输入200个字符");
			}
			else
			{
				String uid=APPSettingHelper.getIt(feedbackFragment.getActivity()).getUserDTO().getUid();
				int versioned= feedbackFragment.helper.getVersionCode(feedbackFragment.getActivity());
				String url="http://api.example/FeedBack/Add";
				Map<String, String> data=new HashMap<String,String>();
				data.put("uid", uid);
				data.put("versioned", String.valueOf(versioned));
				data.put("content", content);
				// Stored on the fragment so the response listener can dismiss this dialog.
				feedbackFragment.loadingDialog= DialogHelper.getIt(feedbackFragment.getActivity()).GetLoadingDialog(0);
				feedbackFragment.loadingDialog.show();
				// Version and content are passed along so the listener can build the local entry
				// from what was sent, not from the input box.
				XBAPIHelper.post(url, data, new SendResponseListener( this, editText, versioned, content), feedbackFragment.getActivity());
			}
		}
					
	}
}
