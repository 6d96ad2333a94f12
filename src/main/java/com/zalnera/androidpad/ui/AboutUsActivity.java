/*
 * Runs an about screen: onCreate shows a version line whose tail is tinted gold and fills a list
 * with entry labels, then hands clicks to ItemClickListener together with that same label list.
 * The activity also keeps package-visible state and helpers (the check callback, progress dialog,
 * finishPending, dismissProgress, showToast, sendLogEmail) that companion classes use.
 * sendLogEmail wraps a zip path in a multi-attachment send intent and a chooser, and launchIntent
 * starts the chooser only when some activity resolves the inner intent; otherwise it shows a
 * toast.
 */
package com.zalnera.androidpad.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.ui.check.CheckManager;
import com.zalnera.common.config.ConfigSwitch;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity{
	private TextView versionText;
	private ListView listView;
	private ImageView logoImage;
    
	
	private final String feedbackEmail = "feedback@support.example";
	
	private com.zalnera.androidpad.ui.check.CheckManager unitChecker;
	private ProgressDialog progressDialog = null;
	boolean finishPending = false;
	private com.zalnera.androidphone.ui.check.CancelToken unitRequest = null;
	
	/**
	 * Built during construction with a reference to this activity, so the callback can reach the
	 * package-visible members below.
	 */
	com.zalnera.androidpad.ui.check.CheckCallback callback = new AboutUsCallback(this);
	
	/**
	 * progressDialog starts null and nothing in this class assigns it, so the null check keeps
	 * calls before any dialog exists harmless.
	 */
	final void dismissProgress() {
		if(progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Starts launch (the intent's chooser) only if at least one activity can handle the intent,
	 * because startActivity throws ActivityNotFoundException when none can. Otherwise the user sees
	 * a toast.
	 */
	private void launchIntent(Intent intent, Intent launch) {
		if (canResolveIntent(intent)) {
			startActivity(launch);
		} else {
			showToast(getString(R.string.email_client_not_found));
		}
	}
	
	/**
	 * runOnUiThread posts the toast to the main thread, so this can be called from any thread.
	 */
	void showToast(String text) {
		this.runOnUiThread(new ShowToastRunnable(this, text));
	}
	
	void sendLogEmail(String zip) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { feedbackEmail });
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.applog_title));
		ArrayList<Uri> uris = new ArrayList<Uri>();
		Uri uri = Uri.parse("file://" + zip);
		uris.add(uri);
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		intent.setType("application/zip");
		// Resolution is tested on the inner send intent, not on the chooser wrapper, so the toast
		// appears when no mail app can take a zip attachment.
		Intent chooserIntent = Intent.createChooser(intent, getString(R.string.applog_select_client));
		launchIntent(intent, chooserIntent);
	}
	
	private boolean canResolveIntent(Intent intent) {
		List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 1);
		return resolveInfo.size() > 0;
	}

	private void initViews() {
		// Must run after setContentView, because findViewById returns null before the layout is
		// inflated.
		unitChecker = CheckManager.getInstance(this);
		logoImage = (ImageView)findViewById(R.id.aboutus_logo);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		View layoutView = findViewById(R.id.layout_root);
		layoutView.setBackgroundDrawable(new BigBackgroudDrawable(this));	
		
		versionText = (TextView)findViewById(R.id.aboutus_version);
		listView = (ListView)findViewById(R.id.aboutus_list);
		
		initViews();
		
		try {
			StringBuilder builder = new StringBuilder();
			// The text is the about_us label (ending in its separator) followed by the package's versionName.
			builder.append(getString(R.string.about_us)).append(getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
			String text = builder.toString();
			int length = text.length();
			SpannableString str = new SpannableString(text);
			// The gold span runs from the fixed offset 5 to the end, so for a 12-character text it
			// covers indices 5 to 11.
			str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gold)), 5, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			versionText.setText(str);
		} catch (PackageManager.NameNotFoundException exception) {
			// If the package lookup fails, the plain label is shown with no version and no colour
			// span.
			versionText.setText(getString(R.string.about_us));
			Logger.e(exception.getMessage());
		}
		ArrayList<String> aboutUsList = new ArrayList<String>();
		aboutUsList.add(getString(R.string.feature_introduction));
		aboutUsList.add(getString(R.string.agreement));
		// List order is feature introduction, agreement, optional concern entry, quit, so quit
		// sits at position 3 when the switch is on and position 2 when it is off; the listener
		// receives the same list to map positions to labels.
		if(ConfigSwitch.isEnabled()){
			aboutUsList.add(getString(R.string.concern_us));
		}
		aboutUsList.add(getString(R.string.quit_title));
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.listitem, R.id.aboutus_list_text, aboutUsList);
		listView.setAdapter(arrayAdapter);
		ItemClickListener itemListener = new ItemClickListener(this, aboutUsList);
		listView.setOnItemClickListener(itemListener);
	}

	
}
