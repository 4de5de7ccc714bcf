/*
 * Forwards a tap on a comment row's reply icon to the adapter's CommentActionListener, passing the
 * position and comment captured when the row was bound; nothing happens if no listener is set.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.view.View;

import com.iflytek.hipanda.childshow.model.CommentEntity;

class CommentReplyClickListener implements View.OnClickListener {
	final CommentAdapter owner;
	private final int position;
	private final CommentEntity comment;

	CommentReplyClickListener(CommentAdapter owner, int position, CommentEntity comment) {
		this.owner = owner;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onReply(position, comment);
		}
	}
}
