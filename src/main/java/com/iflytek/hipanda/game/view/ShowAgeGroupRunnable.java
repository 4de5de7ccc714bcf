/*
 * Shows the age group picker over the main frame layout. The picker is created on the first run
 * and reused after that, and the layer's close listener is attached again on each run.
 */
package com.iflytek.hipanda.game.view;

import android.view.ViewGroup;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.control.AgeGroupView;
import com.iflytek.hipanda.util.common.DateChecker;

import org.cocos2d.nodes.CCDirector;

class ShowAgeGroupRunnable implements Runnable {
	final LayerMain layerMain;
	
	ShowAgeGroupRunnable(LayerMain layerMain) {
		this.layerMain = layerMain;
	}

	@Override
	public void run() {
		if (layerMain.mAgeGroupView == null) {
			layerMain.mAgeGroupView = new AgeGroupView(CCDirector.theApp);
			// -1 is MATCH_PARENT for both sides, so the view fills the frame.
			ViewGroup.LayoutParams mLayoutParamsSelf = new ViewGroup.LayoutParams(-1, -1);
			layerMain.getMainFrameLayout().addView(layerMain.mAgeGroupView, mLayoutParamsSelf);
		}
		layerMain.mAgeGroupView.setCloseListener(layerMain.closeListener);

		int ageGroup = PandaApp.getSettings().getAge();
		// -1 means no age is set, so the group is derived from the stored birthday instead.
		if (ageGroup == -1) {
			int birthday = PandaApp.getInstance().getBirthday();
			ageGroup = DateChecker.toAgeGroup(birthday);
		}
		layerMain.mAgeGroupView.showAge(ageGroup);
	}
}
