/*
 * Bottom navigation bar of five BottomBarButtons that switches between top-level screens. After
 * inflation it binds each button, refreshes the personal badge and the download count, and marks
 * the current screen's button as selected. Tapping an unselected button logs a statistics event
 * and replaces the current activity with the target screen; the live tab builds its intent on a
 * background task. While the window is visible, a broadcast receiver is registered for two
 * actions.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.UserCenterActivity;
import com.zalnera.androidpad.ui.category.CategoryGridActivity;
import com.zalnera.androidpad.ui.category.CategoryRouter;
import com.zalnera.androidpad.ui.download.OfflineDownloadListActivity;
import com.zalnera.androidpad.ui.live.LiveActivity;
import com.zalnera.androidpad.ui.recommend.RecommendActivity;

public class BottomBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * Created along with this bar; it is registered and unregistered as the window's visibility
	 * changes.
	 */
	private final BroadcastReceiver receiver = new ActionReceiver(this);

	private final Context context;
	
	private BottomBarButton recommendButton;
	private BottomBarButton categoryButton;
	private BottomBarButton liveButton;
	private BottomBarButton downloadButton;
	private BottomBarButton personalButton;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Needs the five child views from the layout, so it runs from onFinishInflate; a missing id
	 * would fail at the first setOnClickListener.
	 */
	private void setupButtons() {
		recommendButton = (BottomBarButton) findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(this);
		recommendButton.setIconBackground(R.drawable.tab_home_selector);
		recommendButton.setTitle(R.string.tab_recommend_txt);
		
		
		categoryButton = (BottomBarButton) findViewById(R.id.btn_category);
		categoryButton.setOnClickListener(this);
		categoryButton.setIconBackground(R.drawable.tab_category_selector);
		categoryButton.setTitle(R.string.tab_cateogray_txt);
		
		liveButton = (BottomBarButton) findViewById(R.id.btn_live);
		liveButton.setOnClickListener(this);
		liveButton.setIconBackground(R.drawable.tab_live_selector);
		liveButton.setTitle(R.string.tab_live_text);
		
		downloadButton = (BottomBarButton) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		downloadButton.setIconBackground(R.drawable.tab_download_selector);
		downloadButton.setTitle(R.string.tab_download_txt);
		
		personalButton = (BottomBarButton) findViewById(R.id.btn_personal);
		personalButton.setOnClickListener(this);
		personalButton.setIconBackground(R.drawable.tab_mine_selector);
		personalButton.setTitle(R.string.tab_mine_txt);
		
		refreshBadges();
		
		// The four screens matched by instance get their button directly. Any other host,
		// including the download list, is matched by the class name of the top task's activity,
		// and no match leaves every button unselected.
		if (context instanceof RecommendActivity) {
			selectButton(recommendButton);
		} else if (context instanceof CategoryGridActivity) {
			selectButton(categoryButton);
		} else if (context instanceof LiveActivity) {
			selectButton(liveButton);
		} else if (context instanceof UserCenterActivity) {
			selectButton(personalButton);
		} else {
			String topActivityName = getTopActivityName();
			Logger.e(topActivityName);
			if (RecommendActivity.class.getCanonicalName().equals(topActivityName)) {
				selectButton(recommendButton);
			} else if (CategoryGridActivity.class.getCanonicalName().equals(topActivityName)) {
				selectButton(categoryButton);
			} else if (LiveActivity.class.getCanonicalName().equals(topActivityName)) {
				selectButton(liveButton);
			} else if (OfflineDownloadListActivity.class.getCanonicalName().equals(topActivityName)) {
				selectButton(downloadButton);
			} else if (UserCenterActivity.class.getCanonicalName().equals(topActivityName)) {
				selectButton(personalButton);
			}
		}
		
	}
	
	/**
	 * The context must be an Activity. Transitions are turned off, the current screen is finished
	 * and the tracked activity stack is cleared before the target starts; setFlags replaces any
	 * flags the intent already had with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private void launchActivity(Intent intent) {
		((Activity) context).overridePendingTransition(0, 0);
		((Activity) context).finish();
		BaseActivity.clearActivities();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * Comparing references leaves exactly the given button selected; passing null clears all five.
	 */
	private void selectButton(BottomBarButton button) {
		recommendButton.setSelected(recommendButton == button);
		categoryButton.setSelected(categoryButton == button);
		liveButton.setSelected(liveButton == button);
		downloadButton.setSelected(downloadButton == button);
		personalButton.setSelected(personalButton == button);
	}
	
	/**
	 * The null checks let this run before the buttons are bound; package visibility lets other
	 * classes in this package call it.
	 */
	final void refreshBadges() {
		if (personalButton != null) {
			personalButton.updateBadge();
		}
		if (downloadButton != null) {
			downloadButton.updateDownloadCount();
		}
	}


	/**
	 * Reads the class name of the top activity in the most recent task.
	 */
	private String getTopActivityName() {
		ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
			return am.getRunningTasks(1).get(0).topActivity.getClassName();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_recommend:
			// A tap on the tab that is already selected returns without logging or launching.
			if (!recommendButton.isSelected()) {
				StatisticsAgent.onEvent(context, "menu_select", "recommend");
				intent.setClass(context, RecommendActivity.class);
			} else {
				return;
			}
			break;
		case R.id.btn_category:
			if (!categoryButton.isSelected()) {
				StatisticsAgent.onEvent(context, "menu_select", "category");
				intent.setClass(context, CategoryGridActivity.class);
			} else {
				return;
			}
			break;
		case R.id.btn_live:
			if (!liveButton.isSelected()) {
				StatisticsAgent.onEvent(context, "menu_select", "live");
				// The live page opens on the live channel of the category list, which is read first.
				new AsyncTask<Void, Void, Intent>() {
					@Override
					protected Intent doInBackground(Void... params) {
						return CategoryRouter.liveIntent(context);
					}

					@Override
					protected void onPostExecute(Intent live) {
						// If the router returns a null intent, nothing is launched, though the tap
						// has already been logged.
						if (live != null) {
							launchActivity(live);
						}
					}
				}.execute();
			}
			// Always returns here, so the shared launch below is never reached for the live tab,
			// even when that tab is already selected.
			return;
		case R.id.btn_download:
			if (!downloadButton.isSelected()) {
				StatisticsAgent.onEvent(context, "menu_select", "download");
				intent.setClass(context, OfflineDownloadListActivity.class);
			} else {
				return;
			}
			break;
		case R.id.btn_personal:
			if (!personalButton.isSelected()) {
				StatisticsAgent.onEvent(context, "menu_select", "personal");
				intent.setClass(context, UserCenterActivity.class);
			} else {
				return;
			}
			break;
		}
		launchActivity(intent);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupButtons();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Badges refresh on every visibility change, whether the window is shown or hidden.
		refreshBadges();
		// Unregistering a receiver that was never registered throws IllegalArgumentException, as
		// on a first call with the window not visible; the catch absorbs that and any other
		// failure.
		try {
			if (visibility == View.VISIBLE) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.zalnera.androidpad.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
				filter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
				context.registerReceiver(receiver, filter);
			} else {
				context.unregisterReceiver(receiver);
			}
		} catch (Exception e) {}
	}

}
