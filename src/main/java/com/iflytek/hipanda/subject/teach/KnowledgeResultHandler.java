package com.iflytek.hipanda.subject.teach;

import android.widget.Toast;

import com.iflytek.hipanda.R;

/**
 * Result of a knowledge request of {@link ActivityKnowledge}: closes the
 * waiting dialog, shows the list again (a new page from where it was, a new
 * question with empty inputs) or tells it failed.
 */
class KnowledgeResultHandler implements KnowledgeListener {
	private final ActivityKnowledge activity;

	KnowledgeResultHandler(ActivityKnowledge activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(KnowledgeManage.OptionState state, boolean success) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		activity.dialog = null;
		if (activity.isFinishing()) {
			return;
		}
		if (!success) {
			Toast.makeText(activity, R.string.teach_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.listAdapter.notifyDataSetChanged();
		if (state == KnowledgeManage.OptionState.add) {
			activity.questionInput.setText("");
			activity.answerInput.setText("");
			Toast.makeText(activity, R.string.teach_success, Toast.LENGTH_SHORT).show();
		} else if (state == KnowledgeManage.OptionState.down) {
			activity.knowledgeList.setSelection(activity.savedIndex);
		}
	}
}
