/*
 * Hosts a two-tab feedback screen built on a FeedbackAgent and its default Conversation. One tab
 * shows a ReplyListFragment of replies and the other a ComposeFragment for writing a question. Tab
 * clicks set which button is disabled, and switchTab reads that flag to choose the fragment,
 * syncing the conversation when the reply list is chosen. submitFeedback stores contact details in
 * the agent's UserInfo, adds the question as a user reply, syncs and switches back to the reply
 * list. The activity also pauses the game scene on creation and forwards pause and resume to
 * ToastHelper.
 */
package com.iflytek.hipanda.subject.feedback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 反馈中心主界面
 */
public class ActivityFeedBack extends FragmentActivity implements View.OnClickListener {
	private static String TAG = ActivityFeedBack.class.getSimpleName();
	private FeedbackAgent feedbackAgent;
	private Conversation conversation;
	private ImageButton firstTabButton;
	private ImageButton secondTabButton;
	ReplyListFragment replyListFragment;
	private ComposeFragment composeFragment;
	
	/**
	 * @description 点击顶部子标签切换主显示区
	 */
	private void switchTab() {
		// A disabled first button marks the reply tab as active. The compose fragment is hidden
		// only if it was ever created.
		if(!firstTabButton.isEnabled()) {
			syncConversation();
			firstTabButton.setBackgroundResource(R.drawable.tab_left_down_broad);
			secondTabButton.setBackgroundResource(R.drawable.tab_right_up);
			if(composeFragment != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.hide(composeFragment);
				ft.show(replyListFragment);
				ft.commit();
			}
		} else {
			firstTabButton.setBackgroundResource(R.drawable.tab_left_up_broad);
			secondTabButton.setBackgroundResource(R.drawable.tab_right_down);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// The compose fragment is added on first use into the same container as the reply
			// list, and reset when it is shown again.
			if(composeFragment == null) {
				composeFragment = new ComposeFragment();
				ft.add(R.id.replies_fragment, composeFragment);
			} else {
				ft.show(composeFragment);
				composeFragment.reset();
			}
			ft.hide(replyListFragment);
			ft.commit();
		}
	}
	
	/**
	 * @description 将会话中的回复与友盟后台同步
	 */
	private void syncConversation(){
		SyncCallback syncCallback = new SyncCallback(this);
		// Sync results come back through SyncCallback, which is given this activity.
		conversation.sync(syncCallback);
	}
	
    public final List<Reply> getReplies() {
		return this.conversation.getReplyList();
    }
	
    /**
     * @description 提交反馈信息
     * @param question：提出的问题
     * @param age：年龄
     * @param sex：性别
     * @param communication：联系方式
     */
	public final void submitFeedback(String question, String age, String sex, String communication) {
		Log.i(TAG, " question="+question+" age="+age+" sex="+sex+" commuication="+communication);
		String defaultContactInfo = "";
		// Starts from the stored UserInfo and its contact map so that earlier entries are kept. A
		// null value is replaced by a new empty one.
		UserInfo defaultInfo = this.feedbackAgent.getUserInfo();
		if(null==defaultInfo){
			defaultInfo = new UserInfo();
		}
		
		Map<String,String> contact = defaultInfo.getContact();
		if(null==contact){
			contact = new HashMap<String,String>();
		}
		// Each non-null field overwrites its key. For example, a sex value with a null age leaves
		// any earlier age entry in place.
		if(null!=communication){
			defaultContactInfo = communication;
			contact.put("plain",defaultContactInfo);
		}
		if(sex!=null){
			contact.put("性别",sex);
		}
		if(age!=null){
			contact.put("年龄",age);
		}
		defaultInfo.setContact(contact);
		this.feedbackAgent.setUserInfo(defaultInfo);
		Log.i(TAG, "commuication=" + this.feedbackAgent.getUserInfo().getContact().toString());
		
		// The default conversation is fetched again before the question is added, so the reply is
		// appended to it.
		this.conversation = this.feedbackAgent.getDefaultConversation();
		conversation.addUserReply(question);
		syncConversation();
		// Uses the same flags as a reply-tab click, so switchTab syncs again and shows the reply
		// list.
		secondTabButton.setEnabled(true);
		firstTabButton.setEnabled(false);
		switchTab();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_tab://回复列表
			secondTabButton.setEnabled(true);
			firstTabButton.setEnabled(false);
			switchTab();
			break;
		case R.id.feedback_tab://发送问题到我的反馈
			secondTabButton.setEnabled(false);
			firstTabButton.setEnabled(true);
			switchTab();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_main);
		Log.i(TAG, "onCreate");
		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();
		
		firstTabButton = (ImageButton) findViewById(R.id.reply_tab);
		firstTabButton.setOnClickListener(this);
		secondTabButton = (ImageButton) findViewById(R.id.feedback_tab);
		secondTabButton.setOnClickListener(this);
		// The initial flags select the reply tab. composeFragment is still null, so this switchTab
		// call only syncs and sets the tab images.
		secondTabButton.setEnabled(true);
		firstTabButton.setEnabled(false);
		//设置按钮初始状态
		switchTab();
		//装入回复列表
		if(replyListFragment==null) {
			replyListFragment = new ReplyListFragment();
		}
		FragmentTransaction fTx = getSupportFragmentManager().beginTransaction();
		fTx.add(R.id.replies_fragment, replyListFragment);
		fTx.commit();
		//暂停游戏播放
		if(GameScene.getScene() != null) {
			GameScene.getScene().pausePlay();
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		// Drops the references to the fragments and feedback objects after the base class has
		// finished its teardown.
		replyListFragment = null;
		this.composeFragment = null;
		this.feedbackAgent = null;
		this.conversation = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		ToastHelper.pause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ToastHelper.resume(this);
	}
}
