// Stand-in for the cocos2d-android engine: CCLayer, a node that can receive input. Content size = winSize, anchor
// (0.5, 0.5) not shifting its position. While it runs (between onEnter and onExit) a layer with touches enabled
// gets ccTouches*(MotionEvent) from the director, one with keys enabled gets ccKeyUp(keyCode, event), one with the
// accelerometer enabled gets onSensorChanged(SensorEvent) from the SensorManager. The callbacks return false
// ("not handled") unless overridden. isBusy() is the fork's hook, false here.
package org.cocos2d.layers;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode implements SensorEventListener {
	private boolean touchEnabled;
	private boolean keyEnabled;
	private boolean accelerometerEnabled;
	private SensorManager sensorManager;

	public CCLayer() {
		relativeAnchorPoint = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		if (touchEnabled != enabled) {
			touchEnabled = enabled;
			if (isRunning()) {
				registerTouch(enabled);
			}
		}
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setIsKeyEnabled(boolean enabled) {
		if (keyEnabled != enabled) {
			keyEnabled = enabled;
			if (isRunning()) {
				registerKeys(enabled);
			}
		}
	}

	public void setIsAccelerometerEnabled(boolean enabled) {
		if (accelerometerEnabled != enabled) {
			accelerometerEnabled = enabled;
			if (isRunning()) {
				registerAccelerometer(enabled);
			}
		}
	}

	public boolean isBusy() {
		return false;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onEnter() {
		if (touchEnabled) {
			registerTouch(true);
		}
		if (keyEnabled) {
			registerKeys(true);
		}
		if (accelerometerEnabled) {
			registerAccelerometer(true);
		}
		super.onEnter();
	}

	@Override
	public void onExit() {
		registerTouch(false);
		registerKeys(false);
		registerAccelerometer(false);
		super.onExit();
	}

	private void registerTouch(boolean on) {
		if (on) {
			// Only a CCMenu gets touches first here. The engine's layers instead choose how they
			// register by overriding registerWithTouchDispatcher, which this stub lacks.
			CCDirector.sharedDirector().addTouchHandler(this, this instanceof CCMenu);
		} else {
			CCDirector.sharedDirector().removeTouchHandler(this);
		}
	}

	private void registerKeys(boolean on) {
		if (on) {
			CCDirector.sharedDirector().addKeyHandler(this);
		} else {
			CCDirector.sharedDirector().removeKeyHandler(this);
		}
	}

	private void registerAccelerometer(boolean on) {
		if (on) {
			Activity activity = CCDirector.theApp;
			if (activity != null && sensorManager == null) {
				SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
				Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (sensor != null) {
					sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
					sensorManager = sm;
				}
			}
		} else if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
	}
}
