/*
 * Side navigation bar that inflates its buttons, highlights the one for the screen hosting it, and
 * on click replaces that screen with the chosen one. The constructor sets the download badge and
 * hides the app store and mode buttons when their features are off. selectButton marks the hosting
 * screen's button, and onClick reads that selected state to ignore clicks on the current screen.
 * Navigation goes through launchIntent, which casts the context to Activity.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.AppStoreActivity;
import com.zalnera.androidpad.ui.HistoryActivity;
import com.zalnera.androidpad.ui.ModeSettingActivity;
import com.zalnera.androidpad.ui.MyFavoriteHostActivity;
import com.zalnera.androidpad.ui.dmc.DMCSettingsActivity;
import com.zalnera.androidpad.ui.download.OfflineDownloadListActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.ui.login.LoginState;
import com.zalnera.androidpad.ui.login.ProfileActivity;
import com.zalnera.androidpad.ui.login.RegisterActivity;
import com.zalnera.androidpad.ui.share.ShareSettingActivity;
import com.zalnera.androidpad.utils.FeatureUtil;
import com.zalnera.androidpad.utils.PersonalBaseActivity;

public class LeftBar extends LinearLayout implements View.OnClickListener {
	
	/**
	 * The hosting context, expected to be the screen's Activity, since both button highlighting
	 * and launchIntent depend on its type.
	 */
	private final Context context;
	private final LeftBarButton loginButton, historyButton, favoriteButton, downloadButton;
	private LeftBarButton shareButton, appStoreButton, dmcButton, modeButton;

	public LeftBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.leftbar, this);
		
		loginButton = (LeftBarButton)findViewById(R.id.LeftBarLogin);
		loginButton.setOnClickListener(this);
		historyButton = (LeftBarButton)findViewById(R.id.LeftBarHistory);
		historyButton.setOnClickListener(this);
		favoriteButton = (LeftBarButton)findViewById(R.id.LeftBarFavorite);
		favoriteButton.setOnClickListener(this);
		downloadButton = (LeftBarButton)findViewById(R.id.LeftBarDownload);
		downloadButton.setOnClickListener(this);
		// The badge shows the download task count read once at construction; it is not updated
		// here afterwards.
		downloadButton.setBadgeCount(DownloadController.getTaskCount(context));
		shareButton = (LeftBarButton)findViewById(R.id.LeftBarShare);
		shareButton.setOnClickListener(this);
		appStoreButton = (LeftBarButton)findViewById(R.id.LeftBarAppStore);
		// The click listener is attached only when the app store feature is enabled, so a hidden
		// button never navigates.
		if (FeatureUtil.isAppStoreEnabled()) {
			appStoreButton.setVisibility(VISIBLE);
			appStoreButton.setOnClickListener(this);
		} else {
			appStoreButton.setVisibility(GONE);
		}
		dmcButton = (LeftBarButton)findViewById(R.id.LeftBarDMC);
		dmcButton.setOnClickListener(this);
		modeButton = (LeftBarButton)findViewById(R.id.LeftBarMode);
		modeButton.setOnClickListener(this);
		if (DownloadManager.isModeSettingEnabled(context)) {
			modeButton.setVisibility(VISIBLE);
		} else {
			modeButton.setVisibility(GONE);
		}
		
		// The login button covers the profile, login and register screens; a host that matches
		// none leaves every button unselected.
		if (context instanceof ProfileActivity
				|| context instanceof LoginActivity
				|| context instanceof RegisterActivity) {
			selectButton(loginButton);
		} else if (context instanceof HistoryActivity) {
			selectButton(historyButton);
		} else if (context instanceof MyFavoriteHostActivity) {
			selectButton(favoriteButton);
		} else if (context instanceof OfflineDownloadListActivity) {
			selectButton(downloadButton);
		} else if (context instanceof ShareSettingActivity) {
			selectButton(shareButton);
		} else if (context instanceof AppStoreActivity) {
			selectButton(appStoreButton);
		} else if (context instanceof DMCSettingsActivity) {
			selectButton(dmcButton);
		} else if (context instanceof ModeSettingActivity) {
			selectButton(modeButton);
		}
	}
	
	/**
	 * Closes the current screen and every screen tracked by PersonalBaseActivity, then starts the
	 * target with CLEAR_TOP. setFlags replaces any flags already on the intent.
	 */
	private void launchIntent(Intent intent) {
		((Activity) context).overridePendingTransition(0, 0);

		((Activity) context).finish();

		PersonalBaseActivity.finishAll();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * Compares by reference, so at most one button ends up selected.
	 */
	private void selectButton(LeftBarButton button) {
		loginButton.setSelected(loginButton == button);
		historyButton.setSelected(historyButton == button);
		favoriteButton.setSelected(favoriteButton == button);
		downloadButton.setSelected(downloadButton == button);
		shareButton.setSelected(shareButton == button);
		appStoreButton.setSelected(appStoreButton == button);
		dmcButton.setSelected(dmcButton == button);
		modeButton.setSelected(modeButton == button);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.LeftBarLogin:
			// A selected button means its screen is already showing, so the click is ignored.
			if (loginButton.isSelected()) {
				return;
			}
			// The destination follows LoginState's current page; from the login page, a logged-in
			// user is sent to the profile instead.
			if (LoginState.getCurrentPage().equals(LoginActivity.TAG)) {
				if (!UserSession.isLoggedIn(context)) {
					intent.setClass(context, LoginActivity.class);
				} else {
					intent.setClass(context, ProfileActivity.class);
				}
			} else if (LoginState.getCurrentPage().equals(RegisterActivity.TAG)) {
				intent.setClass(context, RegisterActivity.class);
			} else if (LoginState.getCurrentPage().equals(ProfileActivity.TAG)) {
				intent.setClass(context, ProfileActivity.class);
			}
			break;

		case R.id.LeftBarHistory:
			if (historyButton.isSelected()) {
				return;
			}
			intent.setClass(context, HistoryActivity.class);
			break;

		case R.id.LeftBarDownload:
			if (downloadButton.isSelected()) {
				return;
			}
			intent.setClass(context, OfflineDownloadListActivity.class);
			break;
			

		case R.id.LeftBarFavorite:
			if (favoriteButton.isSelected()) {
				return;
			}
			intent.setClass(context, MyFavoriteHostActivity.class);
			break;

		case R.id.LeftBarShare:
			if (shareButton.isSelected()) {
				return;
			}
			intent.setClass(context, ShareSettingActivity.class);
			break;

		case R.id.LeftBarAppStore:
			if (appStoreButton.isSelected()) {
				return;
			}
			intent.setClass(context, AppStoreActivity.class);
			break;
			
		case R.id.LeftBarDMC:
			if (dmcButton.isSelected()) {
				return;
			}
			intent.setClass(context, DMCSettingsActivity.class);
			break;
		case R.id.LeftBarMode:
			if (modeButton.isSelected()) {
				return;
			}
			intent.setClass(context, ModeSettingActivity.class);
			break;

		// Clicks from views other than the eight bar buttons do not navigate.
		default:
			return;
		}

		launchIntent(intent);
	}
}
