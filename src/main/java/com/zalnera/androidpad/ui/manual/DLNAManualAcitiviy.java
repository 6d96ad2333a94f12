/*
 * Shows a single guide image chosen by an intent extra, and keeps a shared-preference flag that
 * says whether this prompt is enabled. The checkbox starts out showing the inverse of that flag.
 * Its changes go to a PromptCheckListener built on this activity.
 */
package com.zalnera.androidpad.ui.manual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.androidpad.R;

public class DLNAManualAcitiviy extends BaseActivity {

	/**
	 * Key of the stored flag. It is read with a default of true, so the prompt counts as enabled
	 * until false is saved.
	 */
	public static String PROMPT_DLNA_KEY = "prompt_dlna";
	public static String PROMPT_TYPE_KEY = "prompt_type";
	public static int TYPE_FIRST = 1;
	public static int TYPE_SECOND = 2;

	public static Boolean isPromptEnabled(Context context) {
		return PreferenceUtil.getPreferences(context).getBoolean(PROMPT_DLNA_KEY, true);
	}

	public static void setPromptEnabled(Context context, Boolean enabled) {
		SharedPreferences.Editor preference = PreferenceUtil.getEditor(context);
		preference.putBoolean(PROMPT_DLNA_KEY, enabled);
		// commit() writes synchronously and returns only when the write has finished, so a read
		// right after sees the new value.
		preference.commit();
	}

	private ImageView imageView;
	private CheckBox checkBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlna_prompt);
		Intent intent = getIntent();
		// With no extra the type falls back to TYPE_FIRST. Any value other than 1 or 2 leaves the
		// image view showing whatever its layout sets.
		int type = intent.getIntExtra(PROMPT_TYPE_KEY, TYPE_FIRST);

		imageView = (ImageView) findViewById(R.id.prompt_imageView);
		if (type == TYPE_FIRST) {
			imageView.setImageResource(R.drawable.guide2_1);
		} else if (type == TYPE_SECOND) {
			imageView.setImageResource(R.drawable.guide2_2);
		}

		checkBox = (CheckBox) findViewById(R.id.prompt_checkbox);
		// Checked means disabled: a stored false shows as checked.
		checkBox.setChecked(!isPromptEnabled(this));
		checkBox.setOnCheckedChangeListener(new PromptCheckListener(this));
	}
}
