/*
 * Callback contract for CommentAdapter's row icons; each method receives the row position and the
 * comment shown there.
 */
package com.iflytek.hipanda.childshow.adapter;

import com.iflytek.hipanda.childshow.model.CommentEntity;

public interface CommentActionListener {
	public void onReply(int position, CommentEntity comment);
	public void onEdit(int position, CommentEntity comment);
	public void onDelete(int position, CommentEntity comment);
}
