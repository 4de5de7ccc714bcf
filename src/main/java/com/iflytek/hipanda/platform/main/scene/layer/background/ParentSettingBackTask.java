/*
 * Back-key handler for the sleep layer, meant to run as a Runnable. If the parent settings view
 * exists and is visible it steps back inside that view; otherwise, when the layer is not in sleep
 * mode, it asks the scene to confirm a return to the home page. Either way it reports handling by
 * setting flags[0] to true.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.view.View;

import com.iflytek.hipanda.platform.main.scene.PandaScene;

class ParentSettingBackTask implements Runnable
{
	final SleepModuleBackgroundLayer layer;
	/**
	 * Out-parameter shared with the caller: only flags[0] is written, and it stays untouched when
	 * the layer is in sleep mode and the view is hidden or null.
	 */
	private final boolean[] flags;

	ParentSettingBackTask(SleepModuleBackgroundLayer obj, boolean[] b)
	{
		layer = obj;
		flags = b;
	}

	@Override
	public void run()
	{
		if (layer.mParentSettingView != null && layer.mParentSettingView.getVisibility() == View.VISIBLE) {
			layer.mParentSettingView.goBack();
			flags[0] = true;
		} else if (!layer.mIsInSleepMode) {
			PandaScene.getInstance().prepareToExit("返回到主页吗?");
			flags[0] = true;
		}
	}
}
