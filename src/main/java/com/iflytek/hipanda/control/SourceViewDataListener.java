package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.source.SourceDataListener;

/** Shows the source list once its data has loaded (or failed to). */
class SourceViewDataListener implements SourceDataListener {
	final SourceItemView sourceView;

	SourceViewDataListener(SourceItemView sourceView) {
		this.sourceView = sourceView;
	}

	@Override
	public void onFinish(int errCode) {
		sourceView.post(new Runnable() {
			@Override
			public void run() {
				if (sourceView.sourceData != null) {
					sourceView.updateView(false, false);
				}
			}
		});
	}
}
