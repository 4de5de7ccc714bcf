/*
 * Opens ShareSDK's one-key share panel. share(Activity) fills a fixed set of share fields.
 * share(Activity, ShareInfo) builds the panel from a ShareInfo, whose toOnekeyShare fills any
 * unset field with a default (launcher icon, app name, or the main url). Both paths rely on
 * getImagePath, which writes the launcher icon as a JPEG to Common.IC_PATH the first time it runs
 * and then returns that path, or null on any failure.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareHelper {

	public static final String APP_TITLE = "开心熊宝";// 应用名称;
	public static final String APP_DESC = "专业早教育儿内容，轻松解决适龄宝宝成长需求，陪伴孩子快乐成长每一天。";

	private static final String FILE_NAME = "/xiongbao.jpg";

	/**
	 * 调用第三方面板分享
	 */
	@SuppressWarnings("deprecation")
	public static void share(Activity activity) {

		/** 创建分享对象 */
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, activity.getString(R.string.app_name));

		// title标题
		oks.setTitle(APP_TITLE);

		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://mob.com");

		// text是分享文本
		oks.setText("开心熊宝分享测试");

		// imagePath是图片的本地路径
		oks.setImagePath(getImagePath(activity));

		// imageUrl是图片的网络路径
		oks.setImageUrl(getImagePath(activity));

		// url是分享链接
		oks.setUrl("http://www.mob.com");

		// The attached file is the same icon image used for the image path.
		oks.setFilePath(getImagePath(activity));

		// comment是我对这条分享的评论
		oks.setComment("分享测试");

		// site是分享此内容的网站名称
		oks.setSite("开心熊宝");

		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.mob.com");

		// venueName是分享社区名称
		oks.setVenueName("开心熊宝");
		// venueDescription是分享社区描述
		oks.setVenueDescription("开心熊宝");

		// latitude是纬度数据
		oks.setLatitude(23.056082f);
		// longitude是经度数据
		oks.setLongitude(113.38571f);

		// 是否直接分享（true则不显示编辑页面）
		oks.setSilent(false);
		oks.setDialogMode();

		// 启动分享界面
		oks.show(activity);

	}

	/**
	 * Uploads points for task "2002" only when IntegralHelper reports the task still needs
	 * committing. It shows the effect, the error and a wait indicator on the current activity, and
	 * has no result callback.
	 */
	private static void commitIntegralIfNeeded(PandaApplication application) {
		IntegralHelper iHelper = IntegralHelper.getInstance(application);
		String taskId = "2002";
		if (iHelper.isNeedCommit(taskId)) {
			IntegralHelper.UploadIntegralParam param = new IntegralHelper.UploadIntegralParam();
			param.mActivity = PandaApplication.getCurActivity();
			param.mTaskId = taskId;
			param.mNeedShowEffect = true;
			param.mNeedShowError = true;
			param.mIsShowWait = true;
			param.mRequestCallback = null;
			new IntegralHelper().uploadIntegral(param);
		}
	}

	@SuppressWarnings("deprecation")
	public static void share(Activity activity, final ShareInfo shareInfo) {
		// The SDK is initialised before the share object is built from shareInfo.
		ShareSDK.initSDK(activity);

		OnekeyShare oks = shareInfo.toOnekeyShare(activity);

		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();

		// The completion listener gets both the share info and the activity.
		oks.setCallback(new ShareCompleteListener(shareInfo, activity));

		oks.show(activity);
	}

	/**
	 * The icon file is written only when it does not exist yet, so later calls return the existing
	 * path without rewriting it. Any Throwable, including a failed mkdirs or decode, makes the
	 * result null.
	 */
	static String getImagePath(Context application) {

		FileOutputStream fos = null;
		String path = null;

		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				path = Common.IC_PATH;
			} else {
				path = Common.IC_PATH;
			}

			File file = new File(path);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();

				Resources res = application.getResources();
				Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
				fos = new FileOutputStream(file);
				// JPEG at quality 100, using the highest quality setting.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();

			}

		} catch (Throwable t) {
			t.printStackTrace();
			path = null;
		} finally {
			// The stream is open only when the file was newly written on this call, so it is
			// closed only in that case.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}

		return path;
	}

	/**
	 * 分享参数类
	 */
	public static class ShareInfo {

		public ShareInfo(String title, String text, String url) {
			this.title = title;
			this.text = text;
			this.url = url;
		}

		/**
		 * With the three-argument constructor, isMsgShared stays false and sharedMsgId stays null.
		 */
		public ShareInfo(String title, String text, String url, boolean isMsgShared, String sharedMsgId) {
			this.title = title;
			this.text = text;
			this.url = url;
			this.isMsgShared = isMsgShared;
			this.sharedMsgId = sharedMsgId;
		}

		public void setNotificationPic(int picResId) {
			notificationPic = picResId;
		}

		public void setNotificationText(String notificationText) {
			this.notificationText = notificationText;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setMusicUrl(String musicUrl) {
			this.musicUrl = musicUrl;
		}

		private String title;
		private String text;
		private String imagePath;
		private String musicUrl;
		private String titleUrl;
		private String url;
		private String comment;
		private String site;
		private String siteUrl;
		private int notificationPic;
		private String notificationText;
		/**
		 * These two fields are not read by toOnekeyShare.
		 */
		boolean isMsgShared;
		String sharedMsgId;

		/**
		 * Defaults are written back into the fields, so later calls see them as already set. For
		 * example, with only title, text and url given, titleUrl and siteUrl become url, site
		 * becomes the app name, the notification uses the launcher icon, and the image path comes
		 * from getImagePath.
		 */
		public OnekeyShare toOnekeyShare(Context context) {
			OnekeyShare oks = new OnekeyShare();

			// The int field starts at 0, so 0 means no icon was set.
			if (notificationPic == 0) {
				notificationPic = R.drawable.ic_launcher;
			}

			if (notificationText == null) {
				notificationText = context.getString(R.string.app_name);
			}
			oks.setNotification(notificationPic, notificationText);

			oks.setTitle(title);

			if (titleUrl == null) {
				titleUrl = url;
			}
			oks.setTitleUrl(titleUrl);

			oks.setText(text);

			// A missing path, or a path whose file does not exist, falls back to the generated
			// icon. That result can still be null if writing the icon failed.
			if (imagePath == null) {
				imagePath = ShareHelper.getImagePath(context);
			} else {
				File icon = new File(imagePath);
				if (!icon.exists()) {
					imagePath = ShareHelper.getImagePath(context);
				}
			}

			oks.setImagePath(imagePath);

			oks.setUrl(url);

			oks.setComment(comment);

			if (site == null) {
				site = context.getString(R.string.app_name);
			}

			oks.setSite(site);

			if (siteUrl == null) {
				siteUrl = url;
			}

			oks.setSiteUrl(siteUrl);

			// The music URL is passed on only when one was set.
			if (musicUrl != null) {
				oks.setMusicUrl(musicUrl);
			}

			return oks;
		}

	}

}
