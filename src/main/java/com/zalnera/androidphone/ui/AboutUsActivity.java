/*
 * Builds the About screen, which shows the installed version name and a two-entry list, and starts
 * an update-info load when a network is available. A long press on the logo leads to startCheck,
 * which runs a fixed set of check units through CheckManager. Results go to checkListener, and
 * each run gets a fresh CancelToken. sendLogEmail sends a zipped log file through a mail app
 * chooser, or shows a toast when no app can take it. checkManager is assigned in
 * setupLogoLongClick during onCreate, so startCheck works only after onCreate.
 */
package com.zalnera.androidphone.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.check.CancelToken;
import com.zalnera.androidphone.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.check.CheckManager$Unit;
import com.zalnera.androidphone.ui.teensstyle.DownloadAppDialog;
import com.zalnera.androidphone.update.LoadUpdateInfoTask;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity {

	/**
	 * At most one dialog is kept, because showProgress dismisses the previous one before creating
	 * another.
	 */
	private ProgressDialog progressDialog = null;

	private CheckManager checkManager;

	AboutUsAdapter listAdapter;

	boolean checking = false;
	/**
	 * Token handed to runChecks, replaced by startCheck on every run.
	 */
	CancelToken checkResult = null;
	int selectedPosition = -1;

    DownloadAppDialog teensStyle;

	final void startCheck() {
		checking = false;
		// app通用检查
		// app 服务器列表检查
		// app播放器检查
		// app SDK检查
		CheckManager$Unit[] checks =
				{ CheckManager$Unit.UNIT_COMMON, CheckManager$Unit.UNIT_SERVER_RECOMMEND,
						CheckManager$Unit.UNIT_SERVER_LIST, CheckManager$Unit.UNIT_PLAYER,
						CheckManager$Unit.UNIT_SDK };
		if (checkResult != null) {
			checkResult = null;
		}
		// Each run gets its own new token, so a token from an earlier run is never passed again.
		checkResult = new CancelToken();
		checkManager.runChecks(checks, checkListener, checkResult);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		TextView versionName = (TextView) findViewById(R.id.about_version_name);
		ListView listView = (ListView) findViewById(R.id.about_list);
		// Must run before anything can call startCheck, since it assigns checkManager.
		setupLogoLongClick();
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			String version = packInfo.versionName;
			versionName.setText(version);
		} catch (NameNotFoundException e) {
			// Shown when the app's own package info cannot be read.
			versionName.setText("VideoApp");
			LogUtils.error(e.getMessage());
		}
		versionName.setOnLongClickListener(new VersionLongClickListener(this));
		ArrayList<String> listData = new ArrayList<String>();
		listData.add(getString(R.string.pptv_update));
		listData.add(getString(R.string.congratuate_us));
		listAdapter = new AboutUsAdapter(this, this, listData);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AboutUsItemClickListener(this, listData));

		// The update lookup starts only when a network is available. It runs on the shared thread
		// pool, with this activity as its argument, and reports to the update listener.
		if (NetworkUtils.isNetworkAvailable(this)) {
			AboutUsUpdateCheckListener updateCheckListener = new AboutUsUpdateCheckListener(this);
			LoadUpdateInfoTask updateInfoTask = new LoadUpdateInfoTask(2, updateCheckListener);
			updateInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
	}

	/**
	 * A field initializer runs before onCreate, so this callback already exists when startCheck
	 * passes it to runChecks.
	 */
	CheckCallback checkListener = new UploadLogCallback(this);

	final void showProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.check_waiting_message));
		progressDialog.setOnDismissListener(new DialogDismissListener(this));
		progressDialog.show();
	}

	/**
	 * The field stays set, and the next showProgress dismisses and replaces it.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void sendLogEmail(String zipedLogFileName) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_log_upload));
		ArrayList<Uri> uris = new ArrayList<Uri>();
		uris.add(Uri.parse("file://" + zipedLogFileName));
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		intent.setType("application/zip");
		startEmailIntent(intent);
	}

	private void startEmailIntent(Intent email) {
		// The chooser opens only if at least one activity can handle the send intent; otherwise a
		// toast says no mail app is available.
		if (isIntentResolvable(email)) {
			startActivity(Intent.createChooser(email, getString(R.string.email_app_select)));
		} else {
			showToast(getString(R.string.no_email_nofity));
		}
	}

	boolean isIntentResolvable(Intent intent) {
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && list.size() > 0;
	}

	void showToast(String str) {
		// The toast is posted to the UI thread, so showToast may be called from any thread.
		runOnUiThread(new ToastRunnable(this, str));
	}

	private void setupLogoLongClick() {
		checkManager = CheckManager.getInstance(this);
		ImageView ppLogo = (ImageView) findViewById(R.id.logo_big);
		ppLogo.setLongClickable(true);
		ppLogo.setOnLongClickListener(new LogoLongClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// List rows are refreshed each time the screen comes back; the check covers an adapter
		// that was never created.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

}
