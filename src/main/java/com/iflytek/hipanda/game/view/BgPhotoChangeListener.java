package com.iflytek.hipanda.game.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.subject.score.PhotoChangeListener;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.cocos2d.nodes.b;

class BgPhotoChangeListener implements PhotoChangeListener {
	final LayerMainBg layerMainBg;
	
	BgPhotoChangeListener(LayerMainBg layerMainBg) {
		this.layerMainBg = layerMainBg;
	}
	
	@Override
	public void onChanged() {
		Activity act = b.a_3;
		Bitmap bmp = RandomUtil.loadBitmap(PandaApp.getInstance().getPhotoPath());
		if(bmp!=null){
			layerMainBg.updatePhoto(bmp);
			bmp.recycle();
		}
	}
}
