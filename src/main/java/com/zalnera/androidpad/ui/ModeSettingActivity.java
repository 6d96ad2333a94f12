/*
 * Lets the user choose between two modes, stored through DownloadManager as "1" or "2", by moving
 * focus onto one of two views. Gaining focus saves that mode at once. If that mode was not already
 * selected, a notice dialog is also shown. The two flags mirror the stored mode, so the dialog
 * appears only on a real change.
 */
package com.zalnera.androidpad.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.TopBar;
import com.zalnera.androidpad.ui.download.DownloadManager;

/**
 * 模式设置
 * 
 */
public class ModeSettingActivity extends BaseActivity implements View.OnFocusChangeListener {

	private View modeOneView;
	private View modeTwoView;

	Boolean modeOneSelected = false;
	Boolean modeTwoSelected = false;

	/**
	 * The flags are set before focus is requested, so the focus callback sees the stored mode as
	 * already selected and shows no notice. Any other stored value leaves both flags false and
	 * requests no focus.
	 */
	private void restoreMode() {
		String mode = DownloadManager.getMode(this);
		if("1".equals(mode)){
			modeOneSelected = true;
			modeTwoSelected = false;
			modeOneView.requestFocus();
		} else if ("2".equals(mode)) {
			modeOneSelected = false;
			modeTwoSelected = true;
			modeTwoView.requestFocus();
		}
	}

	protected void showModeTip() {
		new AlertDialog.Builder(ModeSettingActivity.this).setTitle(R.string.title_notice).setMessage(R.string.mode_two_warning).setNeutralButton(
				R.string.yes, new ModeTipClickListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mode_setting_activity);
		TopBar topBar = (TopBar) findViewById(R.id.topbar);
		if(topBar!=null){
			topBar.init();
		}
		modeOneView = findViewById(R.id.mode_one);
		modeOneView.setOnFocusChangeListener(this);
		modeOneView.setOnKeyListener(new ModeOneKeyListener(this));
		modeTwoView = findViewById(R.id.mode_two);
		modeTwoView.setOnFocusChangeListener(this);
		modeTwoView.setOnKeyListener(new ModeTwoKeyListener(this));
		restoreMode();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (view.getId() == R.id.mode_one) {
				if(!modeOneSelected){
					showModeTip();
				}
				modeOneSelected = true;
				modeTwoSelected = false;
				DownloadManager.setMode(this, "1");
			} else if (view.getId() == R.id.mode_two) {
				if (!modeTwoSelected) {
					showModeTip();
				}
				modeTwoSelected = true;
				modeOneSelected = false;
				DownloadManager.setMode(this, "2");
			}
		}
	}

}
