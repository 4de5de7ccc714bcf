/*
 * Starts the video player and the paid-album screen, passing their start data as intent extras.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.hipanda.view.PlayVideoControlWindow;
import com.iflytek.umeng.ClickEventReporter;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ActivityUtils 
 * @Description: 页面跳转帮助类
 */
public class ActivityUtils {
	public static void gotoVideoPlayActivity(Context context, int curPos,
			ArrayList<Music> playlist) {
		Intent intent = new Intent(context, PlayVideoControlWindow.class);
		intent.putExtra("curPos", curPos);
		// The list travels as a Serializable extra, so every Music in it must be serializable for
		// the start to succeed.
		intent.putExtra("playlist", playlist);
		// NEW_TASK lets a non-Activity context start the player; CLEAR_TOP removes activities
		// above an existing player in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	public static void gotoPayAlbum (Context context) {
		Intent intent = new Intent(context,
				MusicBarWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME",
				"PayAlbumListFragment");
		// Without NEW_TASK this needs an Activity context.
		context.startActivity(intent);
		// umeng...
		ClickEventReporter.reportRecommendationExcellentPayMore(context);
	}
}
