// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), with the obfuscated member
// names the app uses: b(listener) register, c(listener) unregister, c() isStarted, b() requestLocation,
// d() start, e() stop. No positioning is done: start and requestLocation (while started) post to the
// main looper one delivery, to the listeners registered at that time, of a BDLocation built from the
// system properties hipanda.location.lat, hipanda.location.lng and hipanda.location.city; when none of
// them is set nothing is delivered. Nothing is delivered once the client is stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String TAG = "LocationClient";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	/** Registers a listener. */
	public void b(BDLocationListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/** Unregisters a listener. */
	public void c(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Whether the client is started. */
	public boolean c() {
		return started;
	}

	/** Requests a location; ignored while the client is not started. */
	public void b() {
		if (started) {
			postLocation();
		}
	}

	/** Starts the client; the first location follows. */
	public void d() {
		if (started) {
			return;
		}
		started = true;
		postLocation();
	}

	/** Stops the client. */
	public void e() {
		started = false;
	}

	private void postLocation() {
		final BDLocation location = locationFromProperties();
		if (location == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				List<BDLocationListener> targets;
				synchronized (listeners) {
					targets = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : targets) {
					listener.a(location);
				}
			}
		});
	}

	private static BDLocation locationFromProperties() {
		String lat = System.getProperty("hipanda.location.lat");
		String lng = System.getProperty("hipanda.location.lng");
		String city = System.getProperty("hipanda.location.city");
		if (lat == null && lng == null && city == null) {
			return null;
		}
		return new BDLocation(parseDegrees("hipanda.location.lat", lat),
				parseDegrees("hipanda.location.lng", lng), city);
	}

	private static double parseDegrees(String property, String value) {
		if (value == null) {
			return 0.0;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			Log.w(TAG, property + " is not a number: " + value);
			return 0.0;
		}
	}
}
