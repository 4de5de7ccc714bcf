/*
 * Click handler that leaves the player page through TopPlayerActivity.exitPage; the clicked view
 * is not used.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class TopPlayerActionClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	TopPlayerActionClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		this.topPlayerActivity.exitPage();
	}
}
