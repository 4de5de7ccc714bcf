/*
 * Handles two chained HTTP results for the loading background. Id 1 carries a version number, and
 * a newer version triggers request id 2 for the image. The bytes from id 2 are saved as the new
 * loading background along with that version.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.game.data.AppConfig;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.msc.d.f;

class LoadBgCallback implements HttpCallback {
	final LayerMain layerMain;
	
	LoadBgCallback(LayerMain layerMain) {
		this.layerMain = layerMain;
	}
	
	@Override
	public void onResult(HttpRequest request, int id) {
		if(request==null||request.getText()==null)
			return;
		f.a("LayerMain","load bg onResult = "+request.getText());
		if (id==1) {
			// Quotes are stripped and the text is trimmed. Text of 10 or more characters is
			// rejected before parsing, which keeps the value within int range. Example: "\"12\""
			// becomes 12, which is then compared with the stored version.
			String version = request.getText().replace("\"", "").trim();
			if (!TextUtils.isEmpty(version)) {
				int iversion;
				if(version.length()<10){
					try {
						iversion = Integer.valueOf(version);
					} catch (NumberFormatException e) {
						return;
					}
				}else{
					return;
				}
				if(iversion>Integer.valueOf(PandaApp.getInstance().getLoadBgVersion())){
					f.a("Load_Bg_Version", version);
					// Kept on the layer so the id 2 response can record which version it
					// downloaded.
					layerMain.mLoad_Bg_Version = version;
					PandaApp.getInstance();
					f.a("LayerMain","Load_Bg_url = "+AppConfig.buildBgUrl(version));
					PandaApp.getInstance();
					layerMain.request(AppConfig.buildBgUrl(version),2);
				}
			}
		}else if(id==2){
			// A response without data leaves the stored bitmap and version unchanged.
			if (request.getData() != null) {
				Bitmap bm = DisplayUtil.toBitmap(request.getData());
				PandaApp.getInstance().setLoadBgBitmap(bm);
				PandaApp.getInstance().setLoadBgVersion(layerMain.mLoad_Bg_Version);
				if(bm!=null)
					bm.recycle();
			}
		}
	}

	@Override
	public void onError(int errorCode) {
		
	}
}
