/*
 * Rebuilds its rows from ActivityFeedBack.getReplies each time refresh runs: once after the
 * activity is created, and again whenever the host calls it. Each reply becomes a
 * QuestionFeedBackView with its content and an empty second text. The fragment must sit in
 * ActivityFeedBack for the cast to hold.
 */
package com.iflytek.hipanda.subject.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * "My feedback" tab: the messages of the feedback conversation, oldest first,
 * or a hint when there are none.
 */
public class ReplyListFragment extends Fragment {
	private LinearLayout listLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_reply_list, container, false);
		listLayout = (LinearLayout) view.findViewById(R.id.reply_list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refresh();
	}

	/** Shows the conversation's messages again. */
	public void refresh() {
		// refresh can be called before the view exists or after the fragment is detached; either
		// check skips it.
		if (listLayout == null || getActivity() == null) {
			return;
		}
		// The old rows are removed first, so repeated refreshes never show a message twice.
		listLayout.removeAllViews();
		List<Reply> replies = ((ActivityFeedBack) getActivity()).getReplies();
		if (replies != null) {
			for (Reply reply : replies) {
				listLayout.addView(new QuestionFeedBackView(getActivity(), reply.getContent(), ""));
			}
		}
		// The hint is shown for a null or empty list and hidden otherwise.
		getView().findViewById(R.id.reply_empty).setVisibility(
				replies == null || replies.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
