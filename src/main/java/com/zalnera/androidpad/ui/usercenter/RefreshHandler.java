/*
 * Main-thread end of LoadCallback. It ends the pull state if there was one, then either shows a
 * failure toast or stores the list as activity.records and displays it.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/** The points records came (obj; arg1 1 after a pull): the list shows them, or says there are none. */
class RefreshHandler extends Handler {

	static final int MSG_LOADED = 1;

	private final UserCreditPointRecordActivity activity;

	RefreshHandler(UserCreditPointRecordActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Other message kinds, and results that reach a finishing activity, are ignored.
		if (msg.what != MSG_LOADED || activity.isFinishing()) {
			return;
		}
		activity.emptyView.setVisibility(View.GONE);
		if (msg.arg1 == 1) {
			// Only a load started by a pull has a refresh animation to end.
			activity.refreshList.onRefreshComplete();
		}
		// Anything that is not an ArrayList, including null, counts as a failed load, and the
		// previous records stay.
		if (!(msg.obj instanceof ArrayList)) {
			Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.records = (ArrayList<CreditRecord>) msg.obj;
		if (activity.records.isEmpty()) {
			Toast.makeText(activity, R.string.credit_record_empty, Toast.LENGTH_SHORT).show();
		}
		// The first successful load creates the adapter and attaches it. Later loads only notify
		// it after records has been replaced.
		if (activity.adapter == null) {
			activity.adapter = new CreditRecordAdapter(activity);
			activity.refreshList.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
