/*
 * Requests a city's weather over HTTP and forwards the outcome to the SpeechPlayer singleton,
 * which keeps it and passes it on to its listener. The requesting flag lets only one request run
 * at a time and is cleared in both callbacks, which run on the main thread. A body that fails to
 * parse, or an HTTP error, is passed on as null content.
 */
package com.iflytek.hipanda.util;

import android.text.TextUtils;

import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Fetches the weather of a city from the media service
 * ({"weather":"晴","code":0,"temp":"-3~5℃"}) and hands it to
 * {@link SpeechPlayer}.
 */
public class WeatherManager {
	private static final String WEATHER_URL = "http://media-service.example/Weather/GetWeather?city=";
	private static WeatherManager instance = null;
	private boolean requesting = false;

	public static synchronized WeatherManager getInstance() {
		if (instance == null) {
			instance = new WeatherManager();
		}
		return instance;
	}

	public void requestWeather(final String city) {
		// A call made while a request is still running is dropped, not queued.
		if (TextUtils.isEmpty(city) || requesting) {
			return;
		}
		requesting = true;
		String url;
		try {
			url = WEATHER_URL + URLEncoder.encode(city, "UTF-8");
		} catch (Exception e) {
			url = WEATHER_URL + city;
		}
		new HttpRequest(url, "").send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest request, int id) {
				requesting = false;
				try {
					JSONObject o = new JSONObject(request.getText());
					// With "晴" and "-3~5℃" the content is "晴 -3~5℃". The trim drops the joining
					// space when either field is missing.
					String content = (o.optString("weather") + " " + o.optString("temp")).trim();
					SpeechPlayer.getInstance().onWeather(city, o.optInt("code", 0), content);
				} catch (Exception e) {
					SpeechPlayer.getInstance().onWeather(city, 0, null);
				}
			}

			@Override
			public void onError(int errorCode) {
				requesting = false;
				SpeechPlayer.getInstance().onWeather(city, 0, null);
			}
		}, 0);
	}
}
