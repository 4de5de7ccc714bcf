/*
 * Click handler that opens the personal page through TopPlayerActivity.openPersonalPage, whichever
 * view was clicked.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class TopPlayerFirstClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	TopPlayerFirstClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		this.topPlayerActivity.openPersonalPage();
	}
}
