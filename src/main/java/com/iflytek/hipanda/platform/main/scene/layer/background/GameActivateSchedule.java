/*
 * One-shot scheduler callback for the game layer: on its first tick it removes itself, through the
 * layer's mActivateSchedule field, and then starts the layer's runAction.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import org.cocos2d.actions.UpdateCallback;

/**
 * Activate schedule.
 */
class GameActivateSchedule implements UpdateCallback
{
	final GameModuleBackgroundLayer layer;

	GameActivateSchedule(GameModuleBackgroundLayer obj)
	{
		layer = obj;
	}

	@Override
	public void update(float dt)
	{
		// Unscheduling first makes the callback fire once; it relies on mActivateSchedule
		// referring to this same callback object.
		layer.unschedule(layer.mActivateSchedule);
		layer.runAction();
	}
}
