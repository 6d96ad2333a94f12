/*
 * Listens to the default light sensor between start and stop. It switches the camera manager's
 * torch on at or below TOO_DARK_LUX and off at or above BRIGHT_ENOUGH_LUX.
 */
package com.zalnera.androidpad.ui.barcode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

/**
 * Turns the camera's torch on in the dark and off again in bright light while the scan screen
 * runs, from the device's light sensor (nothing happens on a device without one).
 */
final class AmbientLightManager implements SensorEventListener {

	/**
	 * Readings between the two thresholds leave the torch as it is: at 100 lux nothing changes,
	 * whichever way the light last crossed.
	 */
	static final float TOO_DARK_LUX = 45.0f;
	static final float BRIGHT_ENOUGH_LUX = 450.0f;

	private final Context context;
	private CameraManager cameraManager;
	private Sensor lightSensor;

	AmbientLightManager(Context context) {
		this.context = context;
	}

	void start(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// With no sensor service or no light sensor, lightSensor stays null, so nothing is
		// registered and stop does nothing.
		lightSensor = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (lightSensor != null) {
			sensors.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	void stop() {
		if (lightSensor != null) {
			SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			sensors.unregisterListener(this);
			cameraManager = null;
			lightSensor = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float lux = event.values[0];
		// Events that arrive after stop has cleared the manager are ignored.
		if (cameraManager == null) {
			return;
		}
		if (lux <= TOO_DARK_LUX) {
			cameraManager.setTorch(true);
		} else if (lux >= BRIGHT_ENOUGH_LUX) {
			cameraManager.setTorch(false);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
