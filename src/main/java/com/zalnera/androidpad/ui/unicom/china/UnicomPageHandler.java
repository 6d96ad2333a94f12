package com.zalnera.androidpad.ui.unicom.china;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuthActivity;

/**
 * The end of a carrier page, from its worker: 0 done and 1 refused (with the carrier's words, if
 * any), 2 the page could not be read. Done closes the page with RESULT_OK (the unicom screen
 * then reloads); refused shows it again.
 */
abstract class UnicomPageHandler extends Handler {

	private final OAuthActivity activity;

	private final int doneText;

	private final int failedText;

	UnicomPageHandler(OAuthActivity activity, int doneText, int failedText) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.doneText = doneText;
		this.failedText = failedText;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.hideProgress();
		String words = msg.obj instanceof String ? (String) msg.obj : null;
		switch (msg.what) {
		case 0:
			show(TextUtils.isEmpty(words) ? activity.getString(doneText) : words);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 1:
			show(TextUtils.isEmpty(words) ? activity.getString(failedText) : words);
			activity.webView.setVisibility(View.VISIBLE);
			break;
		default:
			show(activity.getString(R.string.unicom_page_unreadable));
			activity.finish();
			break;
		}
	}

	private void show(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
