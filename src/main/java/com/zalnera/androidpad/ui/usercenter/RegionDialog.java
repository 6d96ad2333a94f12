/*
 * Inflates the region layout, fills both fields from the session, and on confirm hands the trimmed
 * province and city to the listener set through setListener.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;

/** Lets the user write a province and a city; both are needed. */
class RegionDialog implements DialogInterface.OnClickListener {

	private final PersonalDetailActivity activity;
	private RegionChangeListener listener;
	/**
	 * Replaced on every show, so onClick reads the fields of the most recently shown dialog.
	 */
	private EditText provinceInput;
	private EditText cityInput;

	RegionDialog(PersonalDetailActivity activity) {
		this.activity = activity;
	}

	void setListener(RegionChangeListener listener) {
		this.listener = listener;
	}

	void show() {
		View view = activity.getLayoutInflater().inflate(R.layout.region_dialog, null);
		provinceInput = (EditText) view.findViewById(R.id.region_province);
		cityInput = (EditText) view.findViewById(R.id.region_city);
		provinceInput.setText(UserSession.getProvince(activity));
		cityInput.setText(UserSession.getCity(activity));
		// Only the positive button uses this object as its listener, so onClick runs on confirm;
		// cancel just closes the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.region_dialog_title).setView(view)
				.setPositiveButton(R.string.confirm, this).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String province = provinceInput.getText().toString().trim();
		String city = cityInput.getText().toString().trim();
		// If either value is empty after trimming, or no listener is set, the dialog closes
		// without saving. For example, a city made only of spaces trims to an empty string, and
		// nothing is saved.
		if (listener != null && province.length() > 0 && city.length() > 0) {
			listener.onRegionChanged(province, city);
		}
	}
}
