/*
 * Holds share content and turns it into a configured OnekeyShare. Only title, text, url, comment
 * and musicUrl can be set from outside. build fills each remaining unset field with a default: the
 * launcher icon, the app name, the url, or an icon file from ShareHelper2. It writes those
 * defaults back into the fields, so later builds reuse them.
 */
package com.iflytek.hipanda.childshow.share;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.iflytek.hipanda.R;

import java.io.File;

public class ShareConfig {
	private String title;
	private int iconResId;
	private String notificationTitle;
	private String titleUrl;
	private String imagePath;
	private String text;
	private String url;
	private String comment;
	private String commentText;
	private String siteName;
	private String siteUrl;

	private String musicUrl;

	public ShareConfig(String title, String text, String titleUrl) {
		this.title = title;
		this.text = text;
		// The titleUrl argument is stored in url. build later copies url into titleUrl and siteUrl
		// while those are still null.
		this.url = titleUrl;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public OnekeyShare build(Context context) {
		OnekeyShare oks = new OnekeyShare();
		if (iconResId == 0) {
			iconResId = R.drawable.ic_launcher;
		}
		if (notificationTitle == null) {
			notificationTitle = context.getString(R.string.app_name);
		}
		oks.setNotification(iconResId, notificationTitle);
		oks.setTitle(title);
		if (titleUrl == null) {
			titleUrl = this.url;
		}
		oks.setTitleUrl(titleUrl);
		oks.setText(text);
		// An imagePath that is null or names a missing file is replaced by
		// ShareHelper2.prepareIconFile, which returns null if writing the icon fails.
		if (imagePath == null) {
			imagePath = ShareHelper2.prepareIconFile(context);
		} else {
			// 确认图片路径正确
			File iconFile = new File(imagePath);
			if (!iconFile.exists()) {
				imagePath = ShareHelper2.prepareIconFile(context);
			}
		}
		oks.setImagePath(imagePath);
		oks.setUrl(url);
		oks.setComment(comment);
		if (siteName == null) {
			siteName = context.getString(R.string.app_name);
		}
		oks.setSite(siteName);
		if (siteUrl == null) {
			siteUrl = url;
		}
		oks.setSiteUrl(siteUrl);
		// setMusicUrl is called only when a music URL was given, so a null value never reaches
		// OnekeyShare.
		if (musicUrl != null) {
			oks.setMusicUrl(musicUrl);
		}
		return oks;
	}
}
