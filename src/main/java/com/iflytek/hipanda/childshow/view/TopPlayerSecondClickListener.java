/*
 * Click handler with the same behaviour as TopPlayerFirstClickListener: it opens the personal page
 * through openPersonalPage.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class TopPlayerSecondClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	TopPlayerSecondClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		this.topPlayerActivity.openPersonalPage();
	}
}
