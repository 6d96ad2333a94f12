package com.zalnera.androidpad.ui.duoting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lannorix.minifm.model.Recommend;
import com.lannorix.minifm.model.ResultArrayList;
import com.zalnera.androidpad.R;

/**
 * Shows a loaded page: a first load or refresh replaces the list, a next page is added to it; the
 * pull indicator closes; a failed request leaves the list as it was with a message; an empty list
 * shows the empty view.
 */
class DuotingHandler extends Handler {

	static final int MSG_FIRST = 0;
	static final int MSG_REFRESH = 1;
	static final int MSG_MORE = 2;

	private final DuotingActivity activity;

	DuotingHandler(DuotingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == MSG_REFRESH) {
			activity.listView.onRefreshComplete();
		} else if (msg.what == MSG_MORE) {
			activity.listView.onLoadMoreComplete();
		}
		ResultArrayList<Recommend> page = (ResultArrayList<Recommend>) msg.obj;
		if (page == null || (page.isEmpty() && !page.isSuccucc())) {
			Toast.makeText(activity, R.string.network_exception_message, Toast.LENGTH_SHORT).show();
		} else {
			activity.recommendList = page;
			if (msg.what != MSG_MORE) {
				activity.recommends.clear();
			}
			activity.recommends.addAll(page);
			activity.adapter.notifyDataSetChanged();
		}
		activity.emptyView.setVisibility(activity.recommends.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
