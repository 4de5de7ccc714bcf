/*
 * Starts a ShareSDK one-key share from a ShareConfig, and writes the launcher icon to a file so a
 * share has an image to attach. share initialises the SDK, builds the OnekeyShare, turns off SSO
 * for authorization, sets the result listener and shows the share UI. ShareConfig.build calls
 * prepareIconFile when it has no usable image path.
 */
package com.iflytek.hipanda.childshow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享工具类
 * 
 */
public final class ShareHelper2 {

	/**
	 * 执行分享
	 */
	public static void share(Context context, ShareConfig config,
			PlatformActionListener listener) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = config.build(context);
		oks.disableSSOWhenAuthorize();
		// 分享结果回调
		oks.setCallback(listener);
		// 显示快捷分享
		oks.show(context);
	}

	/**
	 * Returns Common.IC_PATH. If no file exists there, it first creates the parent folders and
	 * writes the launcher icon as a JPEG at quality 100. An existing file is reused as it is. Any
	 * failure is printed and yields null, and the stream is closed in finally however the method
	 * exits.
	 */
	static String prepareIconFile(Context context) {
		FileOutputStream output = null;
		String iconFile = null;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				iconFile = Common.IC_PATH;
			} else {
				iconFile = Common.IC_PATH;
			}
			File fileIcon = new File(iconFile);
			if (!fileIcon.exists()) {
				fileIcon.getParentFile().mkdirs();
				fileIcon.createNewFile();
				Bitmap bmIcon = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.ic_launcher);
				output = new FileOutputStream(fileIcon);
				bmIcon.compress(Bitmap.CompressFormat.JPEG, 100, output);
				output.flush();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			iconFile = null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
		}
		return iconFile;
	}

}
