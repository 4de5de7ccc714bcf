package com.iflytek.hipanda.subject.teach;

import android.content.DialogInterface;

/**
 * The waiting dialog of {@link ActivityKnowledge} was closed: a request still
 * running is given up.
 */
class DialogDismissHandler implements DialogInterface.OnDismissListener {
	private final ActivityKnowledge activity;

	DialogDismissHandler(ActivityKnowledge activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		KnowledgeManage.getInstance().cancel();
		activity.dialog = null;
	}
}
