/*
 * Click handler for GuideFragment that opens ChildShowWindow with ActivityListFragment's TAG as
 * the window name and a title string. It then sends the play-resume broadcast, cancels the music
 * notification bar and logs the click.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.view.ChildShowWindow;
import com.iflytek.hipanda.common.AppBroadcastHelper;

class ChildShowClickListener implements View.OnClickListener{
	final GuideFragment fragment;
	ChildShowClickListener(GuideFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ChildShowWindow.class);
		// The name extra carries ActivityListFragment.TAG, which ties this entry point to the
		// activity list fragment.
		intent.putExtra("CHILD_WINDOW_NAME", ActivityListFragment.TAG);
		intent.putExtra("CHILD_WINDOW_TITLE", fragment.getString(R.string.childshow_activity));
		fragment.getActivity().startActivity(intent);
		AppBroadcastHelper.sendPlayResum(fragment.getActivity());

		/* 
		 * Cancel the notity bar when enter childshow listener clicked 
		 * */
		PandaApplication.cancelMusicNotitybar();
		// log the childshow click action
		ActionLogger.logAction(R.string.index_childshow_chick);
	}
}
