/*
 * A one-shot update for an AnimDownloadLayer: it unschedules the layer's updateTipSystem, has the
 * background layer refresh its sprites when that layer is a GameModuleBackgroundLayer, and then
 * removes the front layer.
 */
package com.iflytek.hipanda.platform.main.scene.layer.front;

import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;

import org.cocos2d.actions.UpdateCallback;

class RefreshCallback implements UpdateCallback  {
	
	final AnimDownloadLayer layer;
	
	RefreshCallback(AnimDownloadLayer layer){
		this.layer=layer;
	}
	
	@Override
	public void update(float dt) {
		layer.unschedule(layer.updateTipSystem);
		
		if( PandaScene.getInstance().getBackgroundLayer()!=null&& PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer){
			((GameModuleBackgroundLayer)PandaScene.getInstance().getBackgroundLayer()).refreshSprites();
		}
		PandaScene.getInstance().removeFrontLayer();
	}

}
