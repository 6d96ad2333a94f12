/*
 * Applies browse outcomes to the video list fragment on this handler's thread. The receiver posts
 * code 0 after filling browseItems, code 2 for a mismatched result and code 3 when the device is
 * gone.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

class DmpVideoListHandler extends Handler{
	final DmpVideoListFragment fragment;
	
	DmpVideoListHandler(DmpVideoListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 0 publishes browseItems as the shown items and switches the empty view by their
		// count.
		case 0:
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}
			fragment.items = fragment.browseItems;
			if (fragment.adapter != null) {
				fragment.adapter.setItems(fragment.items);
				fragment.adapter.notifyDataSetChanged();
			}
			
			if(fragment.items.size() == 0){
				Toast.makeText(fragment.context, R.string.dmp_nofile, Toast.LENGTH_LONG).show();

				fragment.emptyView.setVisibility(View.VISIBLE);
			}else{
				fragment.emptyView.setVisibility(View.GONE);

			}
			break;
		case 2:
			// The error is shown only while the progress dialog is still up, so a mismatched
			// result that arrives after loading is dropped silently.
			if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				Toast.makeText(fragment.context, R.string.dlna_remote_error, Toast.LENGTH_LONG).show();
				fragment.progressDialog.dismiss();
			}
			break;
		case 3:
			// Code 3 empties the adapter and leaves only the empty view visible.
			Toast.makeText(fragment.context, R.string.dlna_remote_break, Toast.LENGTH_LONG).show();
			fragment.adapter.setItems(null);
			fragment.adapter.notifyDataSetChanged();
			fragment.emptyView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
