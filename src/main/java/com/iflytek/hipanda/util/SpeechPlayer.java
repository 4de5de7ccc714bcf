package com.iflytek.hipanda.util;

/**
 * Hands the weather fetched by {@link WeatherManager} to the main page, which
 * shows and speaks it.
 */
public class SpeechPlayer {
	private static SpeechPlayer instance = null;
	private WeatherListener weatherListener = null;
	private String lastCity = null;
	private int lastCode = 0;
	private String lastContent = null;

	public static synchronized SpeechPlayer getInstance() {
		if (instance == null) {
			instance = new SpeechPlayer();
		}
		return instance;
	}

	/** Sets the listener; it gets the last weather at once if there is one. */
	public void setWeatherListener(WeatherListener listener) {
		weatherListener = listener;
		if (listener != null && lastCity != null) {
			if (lastContent != null) {
				listener.updateWeather(lastCity, lastCode, lastContent);
			} else {
				listener.updateWindow(lastCity);
			}
		}
	}

	void onWeather(String city, int code, String content) {
		lastCity = city;
		lastCode = code;
		lastContent = content;
		if (weatherListener != null) {
			if (content != null) {
				weatherListener.updateWeather(city, code, content);
			} else {
				weatherListener.updateWindow(city);
			}
		}
	}
}
