// Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare.OnekeyShare): the setters
// collect the share fields; show(Context) opens no panel but reports a completed share: it posts to
// the main looper a call of the set PlatformActionListener's onComplete with a Platform named
// "OnekeyShare", Platform.ACTION_SHARE and a HashMap of the fields set (keys named after the setters).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private final HashMap<String, Object> fields = new HashMap<String, Object>();
	private PlatformActionListener callback;

	public OnekeyShare() {
	}

	public void setNotification(int iconRes, String text) {
		fields.put("notificationIcon", iconRes);
		fields.put("notificationText", text);
	}

	public void setTitle(String title) {
		fields.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		fields.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		fields.put("text", text);
	}

	public void setImagePath(String imagePath) {
		fields.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		fields.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		fields.put("url", url);
	}

	public void setFilePath(String filePath) {
		fields.put("filePath", filePath);
	}

	public void setComment(String comment) {
		fields.put("comment", comment);
	}

	public void setSite(String site) {
		fields.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		fields.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		fields.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		fields.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		fields.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		fields.put("longitude", longitude);
	}

	public void setMusicUrl(String musicUrl) {
		fields.put("musicUrl", musicUrl);
	}

	public void setSilent(boolean silent) {
		fields.put("silent", silent);
	}

	public void setDialogMode() {
		fields.put("dialogMode", true);
	}

	public void disableSSOWhenAuthorize() {
		fields.put("disableSSO", true);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		final PlatformActionListener listener = callback;
		if (listener == null) {
			return;
		}
		final HashMap<String, Object> result = new HashMap<String, Object>(fields);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(new Platform("OnekeyShare"), Platform.ACTION_SHARE, result);
			}
		});
	}
}
