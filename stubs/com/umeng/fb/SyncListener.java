// Stand-in for the Umeng feedback SDK (com.umeng.fb.SyncListener): the listener that
// Conversation.sync(...) reports to (the app's SyncCallback implements it).
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
	/** Replies from the developer side received by this sync. */
	void onReceiveDevReply(List<Reply> replies);

	/** The user's replies that this sync sent. */
	void onSendUserReply(List<Reply> replies);
}
