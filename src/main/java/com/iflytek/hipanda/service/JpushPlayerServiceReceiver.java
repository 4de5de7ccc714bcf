/*
 * Receives JPush broadcasts and branches on the intent action. Registration, unregistration,
 * notification arrival, rich-push callbacks and unknown actions are only logged. A custom message
 * is re-broadcast under the app's own MESSAGE_RECEIVED action, carrying its text and, when
 * present, its JSON extras. An opened notification is acted on only while the app is not running
 * or is in the background: it either opens the pushed URL or hands the push fields to
 * FloatWindowService.
 */
package com.iflytek.hipanda.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushPlayerServiceReceiver extends BroadcastReceiver {
	/**
	 * Builds the debug dump of every extra, one key/value line each. The notification id is read
	 * with getInt and every other key with getString.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:----" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JpushPlayerServiceReceiver", "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("JpushPlayerServiceReceiver", "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			Log.d("JpushPlayerServiceReceiver", "接收UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JpushPlayerServiceReceiver", "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			// The forwarded broadcast always carries "message", even when that text is null.
			Intent msgIntent = new Intent("com.iflytek.hipanda.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Absent, empty or whitespace-only extras leave "extras" unset. Otherwise extras are
			// forwarded only when they parse as a JSON object with at least one key. Text that
			// does not parse is dropped silently and the broadcast is still sent.
			if (null == extras || extras.length() == 0 || extras.trim().length() == 0) {

			} else {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {
				}
			}
			context.sendBroadcast(msgIntent);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JpushPlayerServiceReceiver", "接收到推送下来的通知");

			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JpushPlayerServiceReceiver", "接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JpushPlayerServiceReceiver", "用户点击打开了通知");
			Log.d("JpushPlayerServiceReceiver", "通知content:" + bundle.getString(JPushInterface.ACTION_MESSAGE_RECEIVED));
			Log.d("JpushPlayerServiceReceiver", "通知EXTRA_EXTRA:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
			// The static running flag and the background check together limit this to a user
			// returning from outside the foreground app.
			if(!PandaMain.appRunning||PandaApp.getInstance().isInBackground()){
			   String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			   try {
				    JSONObject obj = new JSONObject(extra == null ? "" : extra);
				    // A "push_belong" of "url", in any letter case, opens "push_url" with
				    // ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has
				    // no activity task to start into.
				    if(obj.getString("push_belong").equalsIgnoreCase("url")){				    
					    Uri uri = Uri.parse( obj.getString("push_url") ); 
					    Intent it = new Intent(Intent.ACTION_VIEW,uri);  
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(it);
					}else{
						// Any other kind is passed to FloatWindowService with both fields, using
						// the EXTRA_EXTRA constant as the intent action.
						Intent tip=new Intent(context,FloatWindowService.class);
						tip.setAction(JPushInterface.EXTRA_EXTRA);
						tip.putExtra("push_url", obj.getString("push_url"));
						tip.putExtra("push_belong", obj.getString("push_belong"));
						context.startService(tip);
					}
				} catch (JSONException e) {
					// A missing key or unparsable extras ends here, with only a stack trace and
					// nothing opened.
					e.printStackTrace();
				}
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JpushPlayerServiceReceiver", "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d("JpushPlayerServiceReceiver", "Unhandled intent - " + intent.getAction());
		}
	}

}
