// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Conversation): an in-memory list of replies.
// addUserReply stores a Reply; sync(listener) marks the replies not yet sent as sent, reports them to
// onSendUserReply and reports an empty list to onReceiveDevReply (there is no developer side).
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replies = new ArrayList<Reply>();

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content));
	}

	public void sync(SyncListener listener) {
		List<Reply> sentNow = new ArrayList<Reply>();
		for (Reply reply : replies) {
			if (!reply.sent) {
				reply.sent = true;
				sentNow.add(reply);
			}
		}
		if (listener != null) {
			listener.onSendUserReply(sentNow);
			listener.onReceiveDevReply(new ArrayList<Reply>());
		}
	}
}
