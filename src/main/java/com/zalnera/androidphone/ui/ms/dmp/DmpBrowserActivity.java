/*
 * Screen for browsing a single media server: a two-page ViewPager holds a video list fragment and
 * a download list fragment for the device named in the launch intent. Small listener classes for
 * the tabs, pager, edit button and fragment edit mode read and write this activity's
 * package-visible fields. That is why those fields are assigned in onCreate before any listener is
 * attached. If the named device is not among the known servers, the activity finishes at once.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.ui.download.DownloadDmpListFragment;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.Device;

public class DmpBrowserActivity extends FragmentActivity implements View.OnClickListener {

	DmpVideoListFragment videoListFragment;

	DownloadDmpListFragment downloadListFragment;

	private ViewPager viewPager;

	View firstTab;

	View secondTab;

	/**
	 * Current edit-mode state. ActivityEditStateListener and BrowserPageListener write it, and
	 * EditToggleListener reads it.
	 */
	boolean editing = false;

	EditButton editButton;

	private Device device;

	private String deviceName;

	private String objectId;

	/**
	 * Tab clicks only move the pager; tab highlighting and the edit button are then updated by
	 * BrowserPageListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.tab2:
			viewPager.setCurrentItem(1, true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dmp_browser_activity);

		deviceName = getIntent().getStringExtra("device");
		objectId = getIntent().getStringExtra("objectid");

		device = DMCUIReceiver.findDmsDevice(deviceName);

		// Returning here leaves all view fields null, so nothing else is wired up for an unknown
		// device.
		if (device == null) {
			finish();
			return;
		}

		editButton = (EditButton) findViewById(R.id.edit_btn);
		// Hidden at start because the first page is shown first; BrowserPageListener makes it
		// visible on page 1.
		editButton.setVisibility(View.GONE);

		firstTab = findViewById(R.id.tab1);
		secondTab = findViewById(R.id.tab2);

		// The first tab is highlighted by hand because the page listener is attached afterwards
		// and reacts only to page changes.
		firstTab.setSelected(true);

		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		videoListFragment = new DmpVideoListFragment(deviceName, objectId);
		downloadListFragment = new DownloadDmpListFragment(deviceName);
		downloadListFragment.setEditModeListener(new ActivityEditStateListener(this));
		editButton.setOnClickListener(new EditToggleListener(this));
		// The pager adapter receives this activity and presumably reads the two fragments created
		// just above, so they must exist before this line.
		DmpPagerAdapter pagerAdapter = new DmpPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new BrowserPageListener(this));
	}
}
