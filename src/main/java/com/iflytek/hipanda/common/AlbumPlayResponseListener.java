/*
 * Turns a network reply for an album into playback: the JSON body is parsed into the album and its
 * items, and the track whose id equals params[1] is looked up. If that track is found, the album
 * becomes the application-wide play list and the track is broadcast on the
 * com.iflytek.MusicPlayURI action. The playback control window is then opened. Network errors are
 * ignored, and exceptions inside playAlbumResponse are only printed.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.AlbumAndItemsDTO;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.view.PlayMusicControlWindow;

import java.util.ArrayList;

class AlbumPlayResponseListener extends com.duowan.mobile.netroid.Listener {
	private final String[] params;
	private final Context context;
	
	AlbumPlayResponseListener(String[] params, Context context) {
		this.params = params;
		this.context = context;
	}
	
	@Override
	public void onSuccess(Object data) {
		// data must be the raw JSON string; any other type throws ClassCastException here, outside
		// the try in playAlbumResponse.
		playAlbumResponse((String) data);
	}

	@Override
	public void onError(NetroidError arg0) {
	}
	
	 public void playAlbumResponse(String response) {
		try {
			AlbumAndItemsDTO dto = JSON.parseObject(
					response, AlbumAndItemsDTO.class);
			if (dto == null) return;
			BestAlbumDTO album = dto.getInfo();
			ArrayList<Music> musics = (ArrayList<Music>) DTOHelper.bestAlbumToMusicList(dto
					.getItems());

			Music currentPlaMusic = null;
			for (Music m : musics) {
				// params[1] must hold the wanted track id; the loop never breaks, so with
				// duplicate ids the last match is played.
				if (params[1].equals(m.getId())) {
					currentPlaMusic = m;
				}
			}
			// With no matching track, no shared state changes and no screen opens.
			if (currentPlaMusic != null) {
				PandaApplication.PlayListTitle = album.getName();
				PandaApplication.SystemPlayList = musics;
				PandaApplication.CurrentFrom = "MsgAndEventFragment";
				Intent intent = new Intent();
				intent.setAction("com.iflytek.MusicPlayURI");
				Bundle b = new Bundle();
				b.putSerializable("com.iflytek.MusicPlayURI",
						currentPlaMusic);
				intent.putExtras(b);
				context.sendBroadcast(intent);

				Intent intentPlayWindow = new Intent(
						context,
						PlayMusicControlWindow.class);
				context.startActivity(intentPlayWindow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
