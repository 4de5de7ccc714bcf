/*
 * Shows the app's current message in the layer's message view with true. mMessageView must exist
 * before this runs.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.PandaApp;

import org.cocos2d.nodes.CCDirector;

class ShowMessageRunnable implements Runnable {
	final LayerMain layerMain;
	
	ShowMessageRunnable(LayerMain layerMain) {
		this.layerMain = layerMain;
	}

	@Override
	public void run() {
		layerMain.mMessageView.show(
				PandaApp.getInstance(CCDirector.theApp).getMessage(), true);
	}
}
