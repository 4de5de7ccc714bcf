/*
 * Opens or feeds the subject scene for the selected media. A non-empty list takes the scene id
 * from the first item's category and, off Wi-Fi, sometimes shows a download hint. A hidden subject
 * scene is shown with that id; an open one plays the list.
 */
package com.iflytek.hipanda.game.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.control.SourceSelectListener;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.RandomUtil;

import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;

class MainSourceSelectListener implements SourceSelectListener {
	final LayerMain layerMain;
	
	MainSourceSelectListener(LayerMain layerMain) {
		this.layerMain = layerMain;
	}
	
	@Override
	public void onSourceSelect(ArrayList<MediaItem> mediaItems, boolean newLesson) {
		CCDirector.sharedDirector();
		PandaMain app = (PandaMain) CCDirector.theApp;
		
		// Kept for an empty list or a category that matches none of the three below.
		int sceneId = 2;
		if (mediaItems.size() > 0) {
			ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = manager.getActiveNetworkInfo();
			boolean wifi = false;
			// wifi stays false when there is no active network or the check throws, and both cases
			// count as not on Wi-Fi.
			if(netInfo!=null){
				try {
					wifi = BodyDef.a(netInfo).contains("wifi");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The hint appears only when the random draw returns 1.
			if(!wifi&&RandomUtil.randomInt(0,2)==1)
				app.gameScene.getTouchLayer().popText(R.string.touch_download, 131073, true);
			MediaItem item = mediaItems.get(0);
			String category = item.getCategory();
			// Example: a first item with category "poetry" gives scene 1, "music" gives 10 and
			// "recommend" gives 11. The category must be non-null.
			if (category.equals("music")) {
				sceneId = 10;
			} else if (category.equals("poetry")) {
				sceneId = 1;
			} else if (category.equals("recommend")) {
				sceneId = 11;
			}
		}

		if (!layerMain.getSubjectSceneVisible()) {
			layerMain.showSubjectSence(sceneId, null, mediaItems);
		} else {
			// Playback is skipped when no subject is held.
			if ((layerMain.mSubject != null) && layerMain.getSubjectSceneVisible()) {
				layerMain.mSubject.playSource(mediaItems, newLesson);
			}
		}
	}
}
