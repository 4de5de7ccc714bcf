/*
 * Service that posts status-bar notifications built from NotifyTop notices. On creation it builds
 * the notify URL from the version name and channel code and creates the notify helper. It then
 * schedules a PushPollTask to run at once and every five minutes after, and onDestroy cancels that
 * timer. showNotification picks the tap target from the notice's action type: a link or in-app
 * page, a video window, an album window or a module screen. For audio it sends a package lookup
 * and leaves the rest to its listener. uploadNotifyStatistics reports a notice id.
 */
package com.iflytek.hipanda.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.common.StatisticsHelper.UploadStaticsParam;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.dao.MessageNotifyHelper;
import com.iflytek.hipanda.pojo.NotifyTop;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.hipanda.view.PlayVideoControlWindow;
import com.iflytek.hipanda.view.SystemMenuWindow;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service {
	private TimerTask pollTask;
	/**
	 * Created with the service instance. onDestroy cancels it and clears the field, so it is never
	 * rescheduled. A recreated service gets a new timer from this initializer.
	 */
	private Timer timer = new Timer();
	private String versionName;
	MessageNotifyHelper notifyHelper;
	/**
	 * Built once in onCreate. The field is package-visible, unlike the timer fields.
	 */
	String notifyUrl;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.versionName = VersionCodeHelper.getVersionName(this);
		this.notifyUrl = String
				.format("http://service-host.example/Notify/GetMsgNotify?version="
						+ "%s&ChannelId=%s", versionName,
						APKHelper.getChannelCode(this));

		this.notifyHelper = new MessageNotifyHelper(this);
		this.pollTask = new PushPollTask(this);
		// The first run has no delay, then repeats every 300000 ms. Timer runs the task on its own
		// background thread, not the main thread.
		timer.schedule(pollTask, 0, 1000 * 60 * 5);
	}
	
	/**
	 * Sends the notice id with the code 5 through a fresh StatisticsHelper.
	 */
	final void uploadNotifyStatistics(NotifyTop dto) {
	    UploadStaticsParam param = new UploadStaticsParam(
                NotificationService.this, 5, dto.getNotifyId());
        new StatisticsHelper().uploadStatistics(param);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancel first so no further runs start; the nulling after it only drops the references.
		timer.cancel();
		pollTask = null;
		timer = null;
	}

	/**
	 * notification show
	 * 
	 */
	public void showNotification(final NotifyTop dto) {

		// get service
		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// The legacy constructor and setLatestEventInfo give the basic notification. The custom
		// layout below replaces its content view in every branch that posts here.
		int icon = R.drawable.monkey;
		CharSequence tickerText = dto.getTitle();
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.rich_notification);
		contentView.setTextViewText(R.id.title, dto.getTitle());
		contentView.setTextViewText(R.id.summary, dto.getSummary());
		// Shows characters 5 through 9 of the begin time, so a non-empty value must be at least
		// ten characters long or substring throws.
		if (!TextUtils.isEmpty(dto.getBeginTime()))
			contentView.setTextViewText(R.id.time, dto.getBeginTime().substring(5, 10));

		PendingIntent contentIntent;
		// The action type is matched exactly against each branch. A type that matches none of them
		// posts nothing.
		if (dto.getActionType().equals("url")) {
			// An isPop of "1" opens the first comma-separated action parameter as a URI in a
			// viewer. Any other value opens it as a page inside the app.
			if (dto.getIsPop().equals("1")) {
				Uri uri = Uri.parse(dto.getActionParam().split(",")[0]);
				Intent _itt = new Intent(android.content.Intent.ACTION_VIEW, uri);
				// The request code is the hash of the notice id text. FLAG_CANCEL_CURRENT replaces
				// an earlier pending intent with the same code, so each notice id keeps one
				// current tap target.
				contentIntent = PendingIntent.getActivity(this, String.valueOf(dto.getNotifyId()).hashCode(), _itt, PendingIntent.FLAG_CANCEL_CURRENT);
				// 上传统计
				
				String uploadUrl = String.format("http://service-host.example/User/InsertMac?mac=%s", CommonUtil.getLocalMacAddress(this));
                // The link case also sends a Netroid request carrying the device MAC address, and
                // NotificationRequestListener gets the reply.
                NotificationRequestListener listener = new NotificationRequestListener(this);
				com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(uploadUrl, listener);
				request.addHeader("Accept-Encoding", "gzip, deflate");
				Netroid.newRequestQueue(this).add(request);
			} else {
				// Opens the PageMsg child window with the first parameter as the page URL and the
				// whole notice as data.
				Intent _itt = new Intent(this, SystemMenuWindow.class);
				_itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				_itt.putExtra("CHILD_WINDOW_FROM", "NotificationBar");
				String[] values = dto.getActionParam().split(",");
				_itt.putExtra("from", "notification");
				_itt.putExtra("pageUrl", values[0]);
				_itt.putExtra("CHILD_WINDOW_NAME", "PageMsg");
				_itt.putExtra("CHILD_WINDOW_TITLE", dto.getTitle());
				_itt.putExtra("CHILD_WINDOW_DATA", dto);
				contentIntent = PendingIntent.getActivity(this, String.valueOf(dto.getNotifyId()).hashCode(), _itt, PendingIntent.FLAG_CANCEL_CURRENT);
			}
			notification.setLatestEventInfo(getApplicationContext(),
					dto.getTitle(), dto.getSummary(), contentIntent);
			// Auto-cancel removes the notification when it is tapped. Assigning flags and defaults
			// outright replaces any values set earlier.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.contentView = contentView;
			// Falls back to id 0 when the notice id does not parse as an int, so all such notices
			// share id 0 and replace one another.
			int notifyId = 0;
			try {
				notifyId = Integer.parseInt(dto.getNotifyId());
			} catch (Exception e) {

			}
			mNotificationManager.notify(notifyId, notification);
		}
		
		else if (dto.getActionType().equals("video")){
			// The video window receives only the notice id as NOTIFY_ID; no action parameter is
			// passed.
			Intent _itt = new Intent(this, PlayVideoControlWindow.class);
			_itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			_itt.putExtra("CHILD_WINDOW_FROM", "NotificationBar");
			_itt.putExtra("from", "notification");
			_itt.putExtra("NOTIFY_ID", dto.getNotifyId());
			contentIntent = PendingIntent.getActivity(this, String.valueOf(dto.getNotifyId()).hashCode(), _itt, PendingIntent.FLAG_CANCEL_CURRENT);
			
			notification.setLatestEventInfo(getApplicationContext(),
					dto.getTitle(), dto.getSummary(), contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.contentView = contentView;
			int notifyId = 0;
			try {
				notifyId = Integer.parseInt(dto.getNotifyId());
			} catch (Exception e) {

			}
			mNotificationManager.notify(notifyId, notification);
			
		} 
		
		else if (dto.getActionType().equals("album")) {
			// The album window gets the whole action parameter, unsplit, as CHILD_WINDOW_DATA_ID.
			Intent notifyIntent = new Intent(this, MusicBarWindow.class);
			notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notifyIntent.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
			notifyIntent.putExtra("CHILD_WINDOW_FROM", "NotificationBar");
			notifyIntent.putExtra("CHILD_WINDOW_TITLE", dto.getTitle());
			notifyIntent.putExtra("from", "notification");
			notifyIntent.putExtra("ActionType", dto.getActionType());
			notifyIntent.putExtra("NOTIFY_ID", dto.getNotifyId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("CHILD_WINDOW_DATA_ID", dto.getActionParam());
			notifyIntent.putExtras(bundle);
			contentIntent = PendingIntent.getActivity(this, String.valueOf(dto.getNotifyId()).hashCode(),
					notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			notification.setLatestEventInfo(getApplicationContext(),
					dto.getTitle(), dto.getSummary(), contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.contentView = contentView;
			int notifyId = 0;
			try {
				notifyId = Integer.parseInt(dto.getNotifyId());
			} catch (Exception e) {

			}
			mNotificationManager.notify(notifyId, notification);
		} else if (dto.getActionType().equals("audio")) {
			// No notify call happens in this branch. It requests the package named by the first
			// parameter for the current user and hands the notification, the manager and the split
			// parameters to AlbumNotificationListener.
			String[] actionParam = dto.getActionParam().split(",");
			String url = String.format("http://service-host.example/ResCategory/GetPackageSingle?packageid=%s&uid=%s", actionParam[0], APPSettingHelper.User.getUid());
			AlbumNotificationListener listener = new AlbumNotificationListener(this,
					actionParam, dto, notification, mNotificationManager);
			com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, listener);
			request.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(this).add(request);
		}
		else if (dto.getActionType().equals("module")) {
			// Spaces are removed before splitting, so "A, B" gives the two parts A and B.
			String actionParam[] = dto.getActionParam().replace(" ", "").split(",");
			Intent moduleIntent = new Intent();
			ComponentName cn = null;
			moduleIntent.putExtra("from", "notification");
			moduleIntent.putExtra("NOTIFY_ID", dto.getNotifyId());
			moduleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Three parts are a class name followed by one string extra. For example,
			// "X,key,value" targets class X with extra key=value.
			if (actionParam.length==3) {
				moduleIntent.setClassName(this, actionParam[0]);
				moduleIntent.putExtra(actionParam[1], actionParam[2]);
			} else if (actionParam.length==2) {
				String targetPackageName = this.getPackageName();
				if (!TextUtils.isEmpty(targetPackageName)
						&& !TextUtils.isEmpty(actionParam[0])) {
					cn = new ComponentName(targetPackageName, actionParam[0]);
					if (actionParam[0].endsWith("MainWindow")) {
						// ChildShow maps to page index 3. Any other second part must parse as an
						// integer, or parseInt throws.
						if (actionParam[1].equals("ChildShow")) {
							moduleIntent.putExtra("action", "switchPage");
							moduleIntent.putExtra("pageIndex", 3);
						} else {
							moduleIntent.putExtra("action", "switchPage");
							moduleIntent.putExtra("pageIndex", Integer.parseInt(actionParam[1]));
						}
					} else if (actionParam[0].endsWith("MusicBarWindow")) {
						moduleIntent.putExtra("CHILD_WINDOW_NAME", actionParam[1]);
					} else if (actionParam[0].endsWith("SystemMenuWindow")) {
						moduleIntent.putExtra("CHILD_WINDOW_NAME", actionParam[1]);
						if (actionParam[1].equals("integralCenter")) {
							// isChildMode is added only for integralCenter and only when not in
							// parent mode.
							if (!PandaApplication.isInParentMode()) {
								moduleIntent.putExtra("isChildMode", true);
							}
						}
					} else if (actionParam[0].endsWith("ActivityDetailWindow")){
						// The second part is the activity id and must be an integer.
						moduleIntent.putExtra("activityId", Integer.parseInt(actionParam[1]));
					}
					// Set only when the package and class names are non-empty. With one part or
					// more than three, the intent has no target but still gets a pending intent.
					moduleIntent.setComponent(cn);
				}
			}
			
			PendingIntent pendingIntent = PendingIntent.getActivity(
					this,String.valueOf(dto.getNotifyId()).hashCode(), moduleIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			notification.setLatestEventInfo(getApplicationContext(),
					dto.getTitle(), dto.getSummary(), pendingIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.contentView = contentView;
			int notifyId = 0;
			try {
				notifyId = Integer.parseInt(dto.getNotifyId());
			} catch (Exception e) {

			}
			mNotificationManager.notify(notifyId, notification);
		}
	}
}
