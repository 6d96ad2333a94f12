/*
 * Main-thread end of MessageLayout's loads and posts. Load results end the list's pull and
 * load-more states and redraw it. Post results show a toast, inform the layout's PostCallback, and
 * reload the list on success.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** A MessageLayout's replies: a page loaded or not, a message posted or not. */
class MessageHandler extends Handler {

	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = 2;
	static final int MSG_POSTED = 3;
	static final int MSG_POST_FAILED = 4;

	private final MessageLayout layout;

	MessageHandler(MessageLayout layout) {
		super(Looper.getMainLooper());
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOADED:
		case MSG_FAILED:
			layout.listView.onRefreshComplete();
			layout.listView.onLoadMoreComplete();
			// Load-more stays enabled only after a success that left a non-empty nextToken. A
			// failure or the last page turns it off.
			layout.listView.setLoadMoreEnabled(msg.what == MSG_LOADED && !android.text.TextUtils.isEmpty(layout.nextToken));
			layout.adapter.notifyDataSetChanged();
			// The empty view shows whenever no pages are held, including after a failure.
			layout.emptyView.setVisibility(layout.pages.isEmpty() ? View.VISIBLE : View.GONE);
			if (msg.what == MSG_FAILED) {
				Toast.makeText(layout.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		case MSG_POSTED:
		case MSG_POST_FAILED:
			boolean ok = msg.what == MSG_POSTED;
			Toast.makeText(layout.getContext(), ok ? R.string.message_posted : R.string.message_post_failed,
					Toast.LENGTH_SHORT).show();
			if (layout.listener != null) {
				layout.listener.onPostResult(ok);
			}
			if (ok) {
				// Only a successful post reloads the list; after a failed one the pages stay as
				// they are.
				layout.listView.refresh();
			}
			break;
		default:
			break;
		}
	}
}
