package com.zalnera.androidpad.ui.check;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.check.CheckResult;

/**
 * Brings the check's callbacks to the screen: what 0 is a unit's result, 2 the end of the run
 * with the zip of its logs, 1 the upload's reply (or an error, with no object).
 */
class CheckHandler extends Handler {

	private final CheckActivity activity;

	CheckHandler(CheckActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CheckActivity a = activity;
		if (a.state == CheckState.STATE_CANCEL || a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			CheckResult result = (CheckResult) msg.obj;
			a.resultList.add(result.message);
			if (!result.success) {
				a.errorCount++;
			}
			a.progressValue = Math.min(a.progressBar.getMax(),
					a.progressValue + a.progressBar.getMax() / Math.max(1, a.units.length));
			a.progressBar.setProgress(a.progressValue);
			a.adapter.notifyDataSetChanged();
			break;
		case 2:
			a.progressBar.setProgress(a.progressBar.getMax());
			a.actionButton.setEnabled(true);
			a.uploadUrl = (String) msg.obj;
			if (a.uploadUrl == null) {
				// cancelled, or no storage or network to write and send the logs
				a.state = CheckState.STATE_FAILED;
				a.resultList.add(a.getString(R.string.check_no_log));
				a.adapter.notifyDataSetChanged();
				a.actionButton.setText(R.string.check_again);
			} else {
				a.state = CheckState.STATE_CHECK_FINISH;
				a.actionButton.setText(R.string.check_log_upload);
			}
			break;
		case 1:
			a.findViewById(R.id.progress).setVisibility(View.GONE);
			a.actionButton.setEnabled(true);
			if (a.state == CheckState.STATE_UPLOADING) {
				// the feedback server answers "1" when it took the file
				if ("1".equals(msg.obj)) {
					a.state = CheckState.STATE_END;
					a.resultList.add(a.getString(R.string.check_uploaded));
					a.actionButton.setText(R.string.check_close);
				} else {
					a.state = CheckState.STATE_UPLOAD_FIELD;
					a.resultList.add(a.getString(R.string.check_log_failed));
					a.actionButton.setText(R.string.check_log_upload);
				}
			} else {
				a.state = CheckState.STATE_FAILED;
				a.resultList.add(a.getString(R.string.check_log_failed));
				a.actionButton.setText(R.string.check_again);
			}
			a.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
