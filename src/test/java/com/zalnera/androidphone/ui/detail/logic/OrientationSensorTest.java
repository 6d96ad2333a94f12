package com.zalnera.androidphone.ui.detail.logic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.zalnera.android.data.preferences.PlayerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turning the phone on a player page: held sideways in half play it asks for full play (once, not
 * again for the same pose); upright in full play it asks for half play; lying flat asks nothing;
 * with auto-rotate off it never asks.
 */
@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {

    private static SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z}).build();
    }

    private static OrientationSensor sensor(Activity activity, final List<OrientationSensor.ShowMode> asked) {
        final OrientationSensor sensor = new OrientationSensor(activity);
        sensor.setCurrentMode(OrientationSensor.ShowMode.MODE_HALFPLAY);
        sensor.setListener(new OrientationListener() {
            @Override
            public void onOrientationChanged(SensorEvent e, OrientationSensor.ShowMode mode) {
                asked.add(mode);
                sensor.setCurrentMode(mode); // the screen switches its layout
            }
        });
        return sensor;
    }

    @Test
    public void asksForTheModeThePoseCallsFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrientationSensor.ShowMode> asked = new ArrayList<>();
        OrientationSensor sensor = sensor(activity, asked);

        sensor.onSensorChanged(event(0.1f, 0.2f, 9.8f)); // flat on the table
        sensor.onSensorChanged(event(9.0f, 0.2f, 1.0f)); // sideways
        assertEquals("[MODE_FULLPLAY]", asked.toString());
        sensor.setCurrentMode(OrientationSensor.ShowMode.MODE_HALFPLAY);
        sensor.onSensorChanged(event(9.0f, 0.2f, 1.0f)); // the same pose again
        assertEquals(1, asked.size());
        sensor.setCurrentMode(OrientationSensor.ShowMode.MODE_FULLPLAY);
        sensor.onSensorChanged(event(0.2f, 9.5f, 1.0f)); // upright
        assertEquals("[MODE_FULLPLAY, MODE_HALFPLAY]", asked.toString());

        PlayerSettings.setAutoRotate(activity, false);
        List<OrientationSensor.ShowMode> none = new ArrayList<>();
        OrientationSensor locked = sensor(activity, none);
        locked.onSensorChanged(event(9.0f, 0.2f, 1.0f));
        assertEquals(0, none.size());
    }

    @Test
    public void aWeakSidewaysTiltAsksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrientationSensor.ShowMode> asked = new ArrayList<>();
        OrientationSensor sensor = sensor(activity, asked);

        sensor.onSensorChanged(event(3.0f, 0.05f, 1.0f)); // slightly tilted, not sideways
        assertEquals(0, asked.size());
    }
}
