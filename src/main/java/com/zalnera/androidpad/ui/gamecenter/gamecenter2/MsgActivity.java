/*
 * Lists the message items carried in the launching intent and opens a tapped item in
 * NoticeActivity. The intent must hold a SuggestionSelectListener under "intent_key"; without it
 * the activity finishes before any list is built.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.game.model.MessageItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DownloadUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.ActivityLauncher;

public class MsgActivity extends BaseActivity {

	private SuggestionSelectListener data;

	private ListView listView;

	private BaseAdapter adapter;

	private Activity activity;

	/**
	 * Returns null instead of throwing when the list is null or empty or the position is at or
	 * past its size. For example, position 3 with 3 items gives null.
	 */
	final MessageItem getItemAt(int position) {
		MessageItem item = null;

		if (!DownloadUtil.isEmpty(data.items)
				&& data.items.size() > position) {
			item = data.items.get(position);
		}
		return item;
	}

	final void openItem(MessageItem item) {
		if (item != null) {
			Bundle b = new Bundle();
			// These two keys are the ones NoticeActivity.readIntent reads back.
			b.putSerializable("item_as_intent_key", item);
			b.putString("intent_key_for_location_code",
					data.locationCode);
			ActivityLauncher.start(activity, NoticeActivity.class, b);
			item.markRead(activity);
		}
	}

	private void readIntentData() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			data = (SuggestionSelectListener) b
					.getSerializable("intent_key");
		}
		if (data == null) {
			// finish does not end onCreate, so onCreate checks data again and returns.
			finish();
		}
	}

	private void initList() {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("消息");
		listView = (ListView) findViewById(R.id.list);
		listView.setDivider(null);
		// With no adapter set, the list counts as empty, so the net_error view shows when there
		// are no items.
		listView.setEmptyView(findViewById(R.id.net_error));

		// The adapter and the item click listener are set up only when there are items.
		if (!DownloadUtil.isEmpty(data.items)) {
			adapter = new MsgAdapter(activity, data.items);
			listView.setAdapter(adapter);
			setListeners();
		}
	}

	private void setListeners() {
		listView.setOnItemClickListener(new MsgItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_activity);
		activity = this;
		readIntentData();
		if (data == null) {
			return;
		}
		initList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			// Redraws the rows on return from NoticeActivity, picking up changes such as an item
			// marked read in openItem.
			adapter.notifyDataSetChanged();
		}
	}
}
