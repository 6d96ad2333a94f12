/*
 * Shows a spinning waiting screen while this device waits for a receiver to join. onCreate wires
 * the buttons, builds a TransferController with controllerListener, and registers statusReceiver
 * for the sender-device-changed broadcast. onDestroy unregisters that receiver. If finishedFlag is
 * still unset when the activity is destroyed, it asks TransferUIReceiver to stop the SDK after a
 * delay.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.transfer.wifi.TransferCallback;
import com.zalnera.androidpad.ui.transfer.wifi.TransferController;
import com.zalnera.androidpad.ui.transfer.wifi.TransferListener;

public class APCreateActivity extends BaseActivity {
	private Animation spinAnimation;
	
	ImageView iconView;
	ImageView ringView;
	TextView titleText;
	TextView subtitleText;
	Button cancelButton;

	private Button backButton;
	boolean finishedFlag;

	TransferController controller;
	
	/**
	 * Must run after setContentView, because findViewById looks the ids up in the inflated
	 * ap_create layout. It ends by putting the screen into its waiting state.
	 */
	private void initViews() {
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_connecting_aniamtion);
		spinAnimation.setInterpolator(new LinearInterpolator());
		
		iconView = (ImageView) findViewById(R.id.send_wait_icon);
		ringView = (ImageView) findViewById(R.id.send_wait_ring);
		titleText = (TextView) findViewById(R.id.send_wait_label);
		subtitleText = (TextView) findViewById(R.id.send_wait_label2);
		cancelButton = (Button) findViewById(R.id.send_wait_back);
		backButton = (Button) findViewById(R.id.title_back);
		
		showWaiting();
	}
	
	/**
	 * Hides the cancel button and spins the ring with the linearly interpolated animation.
	 * initViews must have loaded spinAnimation before this runs.
	 */
	final void showWaiting() {
		cancelButton.setVisibility(View.GONE);
		titleText.setText(getString(R.string.label_waiting_receiver));
		subtitleText.setText(getString(R.string.label_waiting_receiver2));
		iconView.setImageResource(R.drawable.btn_ids_scan);
		ringView.setVisibility(View.VISIBLE);
		ringView.startAnimation(spinAnimation);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_create);
		
		initViews();
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		
		// controllerListener is a field initialiser, so it already exists when the controller is
		// built and given it here.
		controller = new TransferController(this);
		controller.setListener(controllerListener);
		
		try {
			IntentFilter intentFilter = new IntentFilter("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED");
			registerReceiver(statusReceiver, intentFilter);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// finishedFlag starts false. Unless it is set before destruction, leaving this screen
		// schedules a delayed SDK stop.
		if (!finishedFlag) {
			TransferUIReceiver.stopSdkDelayed(this);
		}

		// Wrapped because unregisterReceiver throws if the receiver was never registered, for
		// example when registration in onCreate failed and was only logged.
		try {
			unregisterReceiver(statusReceiver);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private BroadcastReceiver statusReceiver = new StatusReceiver(this);
	
	Handler handler = new ControllerHandler(this);
	
	TransferListener controllerListener = new ControllerListener(this);
	
	TransferCallback controllerCallback = new ControllerCallback(this);
	
	private TransferListener waitListener = new WaitListener(this);
}
