/*
 * Shows a DLNA help image chosen by an extra in the launching intent and offers a checkbox next to
 * it. The prompt flag lives in shared preferences under promptDlnaKey; isPromptEnabled reads it
 * and setPromptEnabled writes and commits it. The checkbox starts checked when the prompt is off.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidpad.R;

public class DLNAManualAcitiviy extends BaseActivity {
	public static String promptDlnaKey = "prompt_dlna";
	public static String promptTypeKey = "prompt_type";
	public static int typeDmc = 1;
	public static int typeDmp = 2;
	private CheckBox rememberCheckBox;
	private ImageView manualImage;

	public static Boolean isPromptEnabled(Context context) {
		SharedPreferences settings = PreferencesUtils.getPreferences(context);
		// Defaults to true, so the prompt counts as enabled until false is stored.
		return settings.getBoolean(promptDlnaKey, true);
	}

	public static void setPromptEnabled(Context context, Boolean b) {
		SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(promptDlnaKey, b);
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlna_manual);

		Intent intent = getIntent();
		// An intent without the type extra shows the typeDmc image. A value other than typeDmc or
		// typeDmp leaves the image view as the layout set it.
		int promptType = intent.getIntExtra(promptTypeKey, typeDmc);

		manualImage = (ImageView) findViewById(R.id.manual_img);
		if (promptType == typeDmc) {
			manualImage.setImageResource(R.drawable.dlna_manual_dmc);
		} else if (promptType == typeDmp) {
			manualImage.setImageResource(R.drawable.dlna_manual_dmp);
		}
		rememberCheckBox = (CheckBox) findViewById(R.id.remember_select);
		// Checked means "remember", which is the opposite of the stored enabled flag.
		rememberCheckBox.setChecked(!isPromptEnabled(this)); 
		rememberCheckBox.setOnCheckedChangeListener(new ActivityCallbacks(this));
	}

}
