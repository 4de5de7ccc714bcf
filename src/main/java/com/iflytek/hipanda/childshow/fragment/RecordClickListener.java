/*
 * Click handler for GuideFragment that opens RecordWindow, then sends the play-resume broadcast,
 * cancels the music notification bar and logs the record click.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.view.RecordWindow;
import com.iflytek.hipanda.common.AppBroadcastHelper;

class RecordClickListener implements View.OnClickListener{
	final GuideFragment fragment;
	RecordClickListener(GuideFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), RecordWindow.class);
			// Unlike the other GuideFragment entry points, this starts the intent through the
			// fragment itself rather than through its activity.
			fragment.startActivity(intent);
			AppBroadcastHelper.sendPlayResum(fragment.getActivity());
			/* 
			 * Cancel the notity bar when enter audio recoder listener clicked 
			 * */
			PandaApplication.cancelMusicNotitybar();
			
			// log the record click action
			ActionLogger.logAction(R.string.index_record_chick);
	}
}
