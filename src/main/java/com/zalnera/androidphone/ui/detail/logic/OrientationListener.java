package com.zalnera.androidphone.ui.detail.logic;

import android.hardware.SensorEvent;

public interface OrientationListener {

	/**
	 * Receives a sensor event together with the matching show mode.
	 *
	 * @param event
	 * @param mode
	 */
	void onOrientationChanged(SensorEvent event, OrientationSensor.ShowMode mode);
}
