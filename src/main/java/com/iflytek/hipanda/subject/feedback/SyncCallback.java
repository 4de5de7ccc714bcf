package com.iflytek.hipanda.subject.feedback;

import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Result of syncing the feedback conversation with the Umeng service: the
 * reply list is shown again, and the user is told when a question was sent.
 */
class SyncCallback implements SyncListener {
	private final ActivityFeedBack activity;

	SyncCallback(ActivityFeedBack activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		if (replies != null && !replies.isEmpty()) {
			refresh();
		}
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		if (replies != null && !replies.isEmpty()) {
			Toast.makeText(activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
		}
		refresh();
	}

	private void refresh() {
		if (activity.replyListFragment != null) {
			activity.replyListFragment.refresh();
		}
	}
}
