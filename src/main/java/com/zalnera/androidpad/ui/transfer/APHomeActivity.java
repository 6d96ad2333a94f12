/*
 * Entry screen for the transfer feature. onClick tells the two buttons apart by view id and opens
 * either APCreateActivity or APSearchActivity. TransferController.register in onCreate is paired
 * with TransferController.unregister in onDestroy, so the registration lasts as long as this
 * activity.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.transfer.wifi.TransferController;

public class APHomeActivity extends BaseActivity implements View.OnClickListener {
	private Button createButton;
	private Button searchButton;
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ap_home_create) {
			startActivity(new Intent(this, APCreateActivity.class));
		} else if (v.getId() == R.id.ap_home_search) {
			startActivity(new Intent(this, APSearchActivity.class));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_home);

		findViewById(R.id.ap_home_back).setOnClickListener(new HomeBackClickListener(this));
		
		createButton = (Button) findViewById(R.id.ap_home_create);
		searchButton = (Button) findViewById(R.id.ap_home_search);
		
		createButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		TransferController.register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A controller built here clears the state listener by passing null. Only after that does
		// the unregister call run.
		TransferController controller = new TransferController(this);
		controller.setStateListener(null);
		TransferController.unregister(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
