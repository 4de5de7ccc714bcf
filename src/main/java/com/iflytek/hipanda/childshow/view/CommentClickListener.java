/*
 * Click handler that opens the player activity's comment dialog with a null CommentEntity
 * argument; the clicked view is not used.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

import com.iflytek.hipanda.childshow.model.CommentEntity;

class CommentClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	CommentClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		//点击评论
		this.topPlayerActivity.showCommentDialog((CommentEntity) null);
	}
}
