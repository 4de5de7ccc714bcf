package com.iflytek.hipanda.subject.help;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.game.source.SoftListener;
import com.iflytek.hipanda.game.source.SourceDataListener;

/**
 * The soft store list asked for by {@link SoftwareActivity} has come: it is
 * shown, or the error page when it could not be loaded.
 */
class SoftListCallback implements SoftListener {
	private final SoftwareActivity activity;

	SoftListCallback(SoftwareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSoftListLoaded(int errCode) {
		if (activity.isFinishing() || activity.adapter == null) {
			return;
		}
		if (errCode == SourceDataListener.STATE_LOAD_SUCEED) {
			activity.softs.clear();
			activity.softs.addAll(PandaApp.getInstance(activity.getApplicationContext()).getDataManager().getSoftList());
			activity.adapter.notifyDataSetChanged();
			activity.showList();
		} else {
			activity.showError(errCode);
		}
	}
}
