// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): keeps the user info and one
// default Conversation in memory; nothing is sent to a server.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private final Context context;
	private UserInfo userInfo;
	private Conversation defaultConversation;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** The user info set before, or null. */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Conversation getDefaultConversation() {
		if (defaultConversation == null) {
			defaultConversation = new Conversation();
		}
		return defaultConversation;
	}
}
