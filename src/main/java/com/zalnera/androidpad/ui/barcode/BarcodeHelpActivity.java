/*
 * Shows the scan help layout and sends taps on its help view to a HelpClickListener bound to this
 * activity.
 */
package com.zalnera.androidpad.ui.barcode;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

/**
 * 扫描帮助页
 */
public class BarcodeHelpActivity extends BaseActivity {

	private View helpView; 

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_activity_help);

		helpView = this.findViewById(R.id.help_view);
		helpView.setOnClickListener(new HelpClickListener(this));
	}

}
