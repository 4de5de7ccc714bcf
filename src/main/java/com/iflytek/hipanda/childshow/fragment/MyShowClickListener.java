/*
 * Click handler for GuideFragment that opens MyShowWindow with the window name extra set to
 * myshow, then sends the play-resume broadcast, cancels the music notification bar and logs the
 * click. The intent is started from the host activity, so the fragment must still be attached when
 * the click arrives.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.view.MyShowWindow;
import com.iflytek.hipanda.common.AppBroadcastHelper;

class MyShowClickListener implements View.OnClickListener{
	final GuideFragment fragment;
	MyShowClickListener(GuideFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
          Intent intent = new Intent(fragment.getActivity(), MyShowWindow.class);
          intent.putExtra("CHILD_WINDOW_NAME", "myshow");
          fragment.getActivity().startActivity(intent);
		  AppBroadcastHelper.sendPlayResum(fragment.getActivity());
		  
		  /* 
		   * Cancel the notity bar when my show listener clicked 
		   * */
		  PandaApplication.cancelMusicNotitybar();
		  
		  // log the my show click action
		  ActionLogger.logAction(R.string.index_myshow_chick);
	}
}
