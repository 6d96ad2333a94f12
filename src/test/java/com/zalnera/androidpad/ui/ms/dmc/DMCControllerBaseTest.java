/*
 * Feeds battery-changed intents to DMCControllerBase.updateBattery and checks which drawable it
 * puts on batteryIcon for the discharging, charging and full statuses. The icon field is assigned
 * directly because the controller is built from a context alone, and updateBattery needs a view to
 * draw on.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DMCControllerBaseTest {

	/**
	 * Level 40 of scale 100 is the same in every intent, so only the status extra decides the
	 * icon.
	 */
	private static Intent battery(int status) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100)
				.putExtra("status", status);
	}

	@Test
	public void theBatteryIconShowsWhetherTheDeviceIsPluggedIn() {
		DMCControllerBase controls = new DMCControllerBase(RuntimeEnvironment.getApplication());
		controls.batteryIcon = new ImageView(RuntimeEnvironment.getApplication());

		controls.updateBattery(battery(BatteryManager.BATTERY_STATUS_DISCHARGING));
		assertEquals(R.drawable.ic_dmc_baterry, Shadows.shadowOf(controls.batteryIcon.getDrawable()).getCreatedFromResId());
		controls.updateBattery(battery(BatteryManager.BATTERY_STATUS_CHARGING));
		assertEquals(R.drawable.ic_dmc_battery_charge, Shadows.shadowOf(controls.batteryIcon.getDrawable()).getCreatedFromResId());
		controls.updateBattery(battery(BatteryManager.BATTERY_STATUS_FULL));
		assertEquals(R.drawable.ic_dmc_battery_plug, Shadows.shadowOf(controls.batteryIcon.getDrawable()).getCreatedFromResId());
	}
}
