/*
 * Creates the sleep layer's parent settings view as a Runnable: it builds the view from the given
 * PandaMain, stores it on the layer, starts it hidden and adds it to the activity's main layout.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.view.View;

import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.module.views.ParentSettingView;

class ParentSettingCreateTask implements Runnable
{
	final SleepModuleBackgroundLayer layer;
	private final PandaMain main;

	ParentSettingCreateTask(SleepModuleBackgroundLayer obj, PandaMain home)
	{
		layer = obj;
		main = home;
	}

	@Override
	public void run()
	{
		layer.mParentSettingView = new ParentSettingView(main);
		// Starts as GONE, so ParentSettingBackTask treats it as closed until something makes it
		// VISIBLE.
		layer.mParentSettingView.setVisibility(View.GONE);
		main.getMainLayout().addView(layer.mParentSettingView);
	}
}
