/*
 * Shows a swipeable manual in a gallery with a row of indicator dots, one added for each adapter
 * page in onCreate. selectIndicator moves the highlight from the previously selected dot to the
 * dot at the given page, and the screen closes when the gallery reports that the end was reached.
 */
package com.zalnera.androidpad.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.RecommGallery;

public class UserManualAcitiviy extends BaseActivity implements RecommGallery.OnEndListener {

	private GalleryAdapter adapter;
	private RecommGallery gallery;
	LinearLayout indicatorLayout;
	/**
	 * The dot highlighted at present; null until the first selection.
	 */
	ImageView selectedIndicator;

	// Highlights the indicator dot of the given page
	void selectIndicator(int position) {
		// The previous dot is always cleared, so a position with no dot leaves none highlighted.
		if (selectedIndicator != null) {
			selectedIndicator.setSelected(false);
		}
		ImageView indicatorImage = (ImageView) indicatorLayout.getChildAt(position);
		if (indicatorImage != null) {
			selectedIndicator = indicatorImage;
			selectedIndicator.setSelected(true);
		}
	}

	@Override
	public final void onGalleryEnd() {
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_manual);
		gallery = (RecommGallery) findViewById(R.id.recommend_gallery);
		indicatorLayout = (LinearLayout) findViewById(R.id.gallery_indicator);

		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		adapter = new GalleryAdapter(this);

		gallery.setAdapter(adapter);
		gallery.setOnEndListener(this);

		indicatorLayout.removeAllViews();
		// The dot count equals the page count, so the dot at index i matches page i.
		int indicatorCount = adapter.getCount();

		for (int i = 0; i < indicatorCount; i++) {
			ImageView indicatorImage = new ImageView(this);
			// Each dot is a fixed 22x22 view using the same background drawable.
			indicatorImage.setLayoutParams(new LinearLayout.LayoutParams(22, 22));
			indicatorImage.setBackgroundResource(R.drawable.icon_point_g);
			indicatorLayout.addView(indicatorImage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
