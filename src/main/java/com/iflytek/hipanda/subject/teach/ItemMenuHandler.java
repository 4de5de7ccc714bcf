/*
 * Handles the choice made in the menu of one row of ActivityKnowledge's list. Choice 1 deletes
 * that entry through KnowledgeManage. Any other choice opens a dialog to edit the question and
 * answer, then submits an edited copy. Both paths show the upload progress dialog before
 * submitting.
 */
package com.iflytek.hipanda.subject.teach;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.hipanda.R;

/**
 * Menu of a long-pressed taught question: modify (question and answer in a
 * dialog) or delete it on the knowledge service.
 */
class ItemMenuHandler implements DialogInterface.OnClickListener {
	private final ActivityKnowledge activity;
	private final int index;

	ItemMenuHandler(ActivityKnowledge activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row is looked up only when the menu item is chosen, using the index captured when
		// the menu was built. An index at or past the list size returns the adapter's load-more
		// placeholder.
		final KnowledgeHistory item = (KnowledgeHistory) activity.listAdapter.getItem(index);
		if (which == 1) {
			activity.showProgressDialog(activity.getString(R.string.dialog_upload_text));
			KnowledgeManage.getInstance().submit(KnowledgeManage.OptionState.delete, item);
			return;
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText question = new EditText(activity);
		question.setText(item.getQuestion());
		final EditText answer = new EditText(activity);
		answer.setText(item.getAnswer());
		layout.addView(question);
		layout.addView(answer);
		new AlertDialog.Builder(activity).setTitle(R.string.dialog_modify).setView(layout)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int w) {
						String q = question.getText().toString().trim();
						String a = answer.getText().toString().trim();
						if (TextUtils.isEmpty(q) || TextUtils.isEmpty(a)) {
							Toast.makeText(activity, R.string.teach_tips_null, Toast.LENGTH_LONG).show();
							return;
						}
						activity.showProgressDialog(activity.getString(R.string.dialog_upload_text));
						// A new KnowledgeHistory carries over the id, date and sharing flag, so
						// the item held by the list is not changed here.
						KnowledgeManage.getInstance().submit(KnowledgeManage.OptionState.modify,
								new KnowledgeHistory(item.getId(), item.getDate(), q, a, item.isPublic()));
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
