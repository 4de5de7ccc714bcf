/*
 * Copies the SoundKernelRes/AiWrite asset folder into an Aiwtrite folder under the app's files
 * directory and returns that folder's path for native init.
 */
package com.iflytek.talking.soundkernel;

import android.content.Context;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;

public class SoundKernelResources {
	public static boolean createResFile(Context context) {
		boolean ret = false;
		try {
			// Any exception is logged and turned into a false result.
			ret = FileUtil.copyAssetDir(context, "SoundKernelRes/AiWrite", context.getFilesDir().getAbsolutePath() + "/Aiwtrite/");
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.LogD("zz", "class: SoundKernelResManage, func: CreateResFile, error: " + e.toString());
			ret = false;
		}
		return ret;
	}
	public static String getResDirectory(Context context) {
		String ret = "";
		try {
			// Must match the destination in createResFile; an exception leaves the empty string.
			ret = context.getFilesDir().getAbsolutePath() + "/Aiwtrite/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
