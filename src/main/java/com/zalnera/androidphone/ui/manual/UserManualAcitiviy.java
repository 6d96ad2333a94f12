package com.zalnera.androidphone.ui.manual;

import android.os.Bundle;
import android.widget.Gallery;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.manual.GalleryAdapter;
import com.zalnera.androidphone.layout.SwitchPoint;

/**
 * The user manual: its pages side by side in a gallery, a dot for each page under them showing
 * which one is up, and a close button that ends the manual with result 2 (the manual was seen).
 */
public class UserManualAcitiviy extends BaseActivity {

	private SwitchPoint pagePoints;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual_phone);
		UserManualGalleryAdapter adapter = new UserManualGalleryAdapter(this, this);
		adapter.images = GalleryAdapter.PAGES;
		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new UserManualSpinnerListener(this));
		pagePoints = (SwitchPoint) findViewById(R.id.switchPoint);
		pagePoints.createPoints(adapter.getCount(), R.drawable.recommend_app_radio_button, 10, 10, 8);
		findViewById(R.id.close).setOnClickListener(new UserManualCloseListener(this));
		selectPage(0);
	}

	/** The page now up: its dot is the selected one. */
	void selectPage(int page) {
		pagePoints.setSelectedSwitchBtn(page);
	}
}
