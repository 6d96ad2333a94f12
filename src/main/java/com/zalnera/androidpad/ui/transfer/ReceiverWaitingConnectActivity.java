/*
 * Receiving-side waiting screen opened after joining a hotspot. onCreate reads the networkId
 * extra, starts the SDK with the device model and the session's user id, spins the ring, and
 * registers statusReceiver for the receiver-device-connected broadcast. If finishedFlag is still
 * unset at destruction, TransferUIReceiver.restartSdkDelayed gets the stored networkId. The
 * receiver is unregistered in onDestroy.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

public class ReceiverWaitingConnectActivity extends BaseActivity {
	
	int networkId;
	
	private ImageView wifiIcon;
	private ImageView ringView;
	private Button cancelButton;
	private Animation spinAnimation;
	
	boolean finishedFlag;
	
	/**
	 * Within this class it is called only from initViews, with true, so the ring keeps spinning
	 * until the screen closes.
	 */
	private void setScanning(boolean scanning) {
		if (scanning) {
			wifiIcon.setImageResource(R.drawable.btn_ids_scan);
			ringView.setVisibility(View.VISIBLE);
			ringView.startAnimation(spinAnimation);
		} else {
			wifiIcon.setImageResource(R.drawable.ico_ids_wifi_1);
			ringView.setVisibility(View.GONE);
			ringView.clearAnimation();
		}
	}
	
	private void initViews() {
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_connecting_aniamtion);
		spinAnimation.setInterpolator(new LinearInterpolator());
		
		wifiIcon = (ImageView) findViewById(R.id.send_wait_icon);
		ringView = (ImageView) findViewById(R.id.send_wait_ring);
		cancelButton = (Button) findViewById(R.id.title_back);

		cancelButton.setOnClickListener(new WaitingCancelClickListener(this));
		
        // spinAnimation is loaded at the top of initViews, so it exists before the ring starts.
        setScanning(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_wait_progress);

        // Defaults to -1 when the extra is absent. APSearchActivity also sends -1 when addNetwork
        // failed, and that value is passed on to restartSdkDelayed.
        networkId = getIntent().getIntExtra("networkId", -1);
        
		Logger.debug("----------reveiverwaiting connect start");
		// Runs before initViews and before the receiver is registered, so the SDK is started even
		// if view setup or registration later fails.
		TransferUIReceiver.startSdk(this, Build.MODEL, UserSession.getUserId(this), "", false);
		initViews();
		
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_RECEIVER_DEVICE_CONNECTED");
			registerReceiver(statusReceiver, intentFilter);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (!finishedFlag) {
			TransferUIReceiver.restartSdkDelayed(this, networkId);
		}
		
		// Wrapped because unregisterReceiver throws when registration in onCreate failed and was
		// only logged.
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
	
	private BroadcastReceiver statusReceiver = new ReceiverStatusReceiver(this);
}
