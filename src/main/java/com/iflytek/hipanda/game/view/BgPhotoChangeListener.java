/*
 * Reacts to a photo change by loading the bitmap at the app's stored photo path and passing it to
 * the background layer.
 */
package com.iflytek.hipanda.game.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.subject.score.PhotoChangeListener;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.cocos2d.nodes.CCDirector;

class BgPhotoChangeListener implements PhotoChangeListener {
	final LayerMainBg layerMainBg;
	
	BgPhotoChangeListener(LayerMainBg layerMainBg) {
		this.layerMainBg = layerMainBg;
	}
	
	@Override
	public void onChanged() {
		Activity act = CCDirector.theApp;
		Bitmap bmp = RandomUtil.loadBitmap(PandaApp.getInstance().getPhotoPath());
		// A null load leaves the background as it is. Otherwise the bitmap is recycled as soon as
		// updatePhoto returns, so the layer cannot hold on to it.
		if(bmp!=null){
			layerMainBg.updatePhoto(bmp);
			bmp.recycle();
		}
	}
}
