/*
 * Reacts to connectivity broadcasts for PandaMain. When no network is available, it first closes
 * the main layer's download. Once the game scene has finished loading and has a touch layer, it
 * reads the active network type and pops a tip on that layer. On a non-wifi network it instead
 * shows a one-time mobile-data prompt, if the app-wide pending flag and the setting both allow it.
 * Finally, if the background layer has no weather yet, it finds a city from settings or the last
 * location and requests weather for it; any exception is printed and swallowed.
 */
package com.iflytek.hipanda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.util.WeatherManager;

public class NetStateReceiver extends BroadcastReceiver {
	private PandaMain activity;
	/**
	 * Overwritten from each non-null active NetworkInfo and only read inside onReceive, so it
	 * never carries meaning between broadcasts.
	 */
	private String networkType = "";

	public NetStateReceiver(PandaMain activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// This check runs before the action filter, so any intent delivered here can close the
			// download while offline.
			if (!activity.isNetworkAvailable()) {
				if (activity.gameScene.getMainLayer() != null) {
					activity.gameScene.getMainLayer().closeDownLoad();
				}
			}

			// Tips need the touch layer, so nothing below runs while the scene is loading or
			// before that layer exists.
			if (activity.gameScene.isInloading()
					|| activity.gameScene.getTouchLayer() == null) {
				return;
			}

			if (!TextUtils.equals(intent.getAction(),
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				return;
			}

			LayerTouch layerTwoTouch = activity.gameScene.getTouchLayer();
			ConnectivityManager connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				networkType = BodyDef.a(info);
				// An empty or "none" type ends handling here, so neither a tip nor a weather
				// request follows.
				if (TextUtils.isEmpty(networkType) || networkType.contains("none")) {
					return;
				}
				if (networkType.contains("wifi")) {
					layerTwoTouch.popText(R.string.net_work);
				} else {
					// The flag is cleared before the task is posted, so the mobile prompt appears
					// once until something sets the flag again; later mobile changes get the plain
					// change tip.
					if (PandaApp.mobileNetTipPending && PandaApp.getSettings().isMobileNetTipEnabled()) {
						PandaApp.mobileNetTipPending = false;
						activity.runOnUiThread(new MobileNetworkPromptTask(activity));

					} else {
						layerTwoTouch.popText(R.string.change_net_tip);
					}
				}
				if (activity.gameScene != null
						&& activity.gameScene.getBackgroundLayer() != null&&TextUtils.isEmpty(activity.gameScene.getBackgroundLayer().getWeather())) {
					// City resolution order: a saved city is used directly; with no location fix,
					// locating starts; with a fix but no city, an address lookup is requested;
					// with a fix that has a city, that city is saved and used for the weather
					// request.
					if(TextUtils.isEmpty(PandaApp.getSettings().getCity())){
						if (PandaApp.getLocationHelper().getLastLocation() == null) {
							PandaApp.getLocationHelper().startLocation(org.cocos2d.nodes.CCDirector.theApp);
						} else if (TextUtils.isEmpty(PandaApp.getLocationHelper().getLastLocation().address.city)) {
							PandaApp.getLocationHelper().requestAddress(PandaApp.getLocationHelper().getLastLocation());
						} else {
							PandaApp.getSettings().setCity(PandaApp.getLocationHelper().getLastLocation().address.city);
							WeatherManager.getInstance().requestWeather(PandaApp.getLocationHelper().getLastLocation().address.city);
						}
					} else {
						WeatherManager.getInstance().requestWeather(PandaApp.getSettings().getCity());
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
