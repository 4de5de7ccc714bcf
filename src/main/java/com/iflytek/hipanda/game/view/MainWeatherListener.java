/*
 * Passes weather and window updates straight through, arguments unchanged, to the main layer's
 * updateWeatherAction and updateWindowAction.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.util.WeatherListener;

class MainWeatherListener implements WeatherListener {
	final LayerMain layerMain;
	
	MainWeatherListener(LayerMain layerMain) {
		this.layerMain = layerMain;
	}

	@Override
	public void updateWeather(String weather,int code, String content) {
		layerMain.updateWeatherAction(weather,code, content);
	}

	@Override
	public void updateWindow(String content) {
		layerMain.updateWindowAction(content);
	}
}
