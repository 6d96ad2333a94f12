/*
 * Help screen for the media player feature, with an enter button, a toggle for whether help is
 * shown at start, and three illustration images sized to the screen width. Opened without a "from"
 * extra, it forwards to DmpEntryActivity when the stored preference says help should not be shown.
 * Opened with the extra, entering simply closes it and returns to the caller.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

public class DmpHelpActivity extends BaseActivity implements View.OnClickListener {

	private boolean fromEntry;

	private ToggleButton downloadToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the extra's presence matters, so any value counts as coming from the entry screen.
		fromEntry = getIntent().hasExtra("from");

		if (!fromEntry) {
			if (!DownloadHelper2.isShowDmpHelp(this)) {
				startActivity(new Intent(this, DmpEntryActivity.class));
				// finish() does not end onCreate, so the layout below is still inflated before the
				// activity closes.
				finish();
			}
		}

		setContentView(R.layout.dmp_help_activity);
		findViewById(R.id.tv_enter).setOnClickListener(this);
		findViewById(R.id.exit_download).setOnClickListener(this);
		downloadToggle = (ToggleButton) findViewById(R.id.dmp_help_button);
		// The toggle is checked when help should not be shown, the inverse of the stored flag.
		downloadToggle.setChecked(!DownloadHelper2.isShowDmpHelp(this));

		barcodeImage1 = (ImageView) findViewById(R.id.barcode_helper_iv1);
		barcodeImage2 = (ImageView) findViewById(R.id.barcode_helper_iv2);
		barcodeImage3 = (ImageView) findViewById(R.id.barcode_helper_iv3);
		int windowWidth = DeviceInfo.getDisplayWidth(this);

		resizeImageView(barcodeImage1, 576, 378, windowWidth);
		resizeImageView(barcodeImage2, 591, 302, windowWidth);
		resizeImageView(barcodeImage3, 416, 308, windowWidth);

	}

	/**
	 * Sets the view's layout width and height in place and reassigns the params so the change is
	 * applied.
	 */
	protected void resizeImageView(ImageView iv, int picWidth, int picHeight, int windowWidth) {
		// scale from a 640px-wide layout to the screen width, keeping the aspect ratio
		int imageWidth = (int) (picWidth * 1.0f / 640 * windowWidth);
		// For example, a 576x378 picture on a 1080px screen gets width (int)(0.9*1080)=972 and
		// height (int)(0.65625*972)=637.
		int imageHeight = (int) (picHeight * 1.0f / picWidth * imageWidth);

		ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();

		layoutParams.width = imageWidth;
		layoutParams.height = imageHeight;

		iv.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_enter:
			// Without the extra, this screen began the flow, so it opens the entry screen before
			// closing.
			if (!fromEntry) {
				startActivity(new Intent(this, DmpEntryActivity.class));
			}
			finish();
			break;
		case R.id.exit_download:
			// The toggle is flipped by hand and the stored flag saved as its inverse, so a checked
			// toggle keeps meaning "don't show help".
			downloadToggle.setChecked(!downloadToggle.isChecked());
			DownloadHelper2.setShowDmpHelp(this, !downloadToggle.isChecked());
			break;
		}

	}

	private ImageView barcodeImage1;
	private ImageView barcodeImage2;
	private ImageView barcodeImage3;
}
