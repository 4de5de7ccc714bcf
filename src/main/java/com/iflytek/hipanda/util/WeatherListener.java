package com.iflytek.hipanda.util;

/**
 * Receives the weather of the child's city (main-page window animation).
 */
public interface WeatherListener {

	/**
	 * @param city the city
	 * @param code 11 cloudy, 12 rain, 13 snow, anything else fine
	 * @param content the weather text (e.g. "晴 -3~5℃")
	 */
	void updateWeather(String city, int code, String content);

	/** No weather could be had for {@code city}: show the plain window. */
	void updateWindow(String city);
}
