/*
 * Shows a list of categories under an empty header view, with a loading indicator and a scrolling
 * title. Each onResume checks the network, then starts background threads for channels and
 * categories. A thread starts only when its data is still empty and no thread of that kind was
 * started before. It also schedules handler message 4 after one second. The title text comes from
 * a channel picked by id and login state, and the scrolling stops on pause or when the view
 * reports that the marquee has ended.
 */
package com.zalnera.androidpad.ui.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.data.UserInfoManager;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.UserInfo;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.ViewUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.AutoScrollTextView;
import com.zalnera.androidpad.layout.AutoScrollTextView$OnMarqueeListener;
import com.zalnera.androidpad.utils.MainBaseActivity;

import java.util.ArrayList;

@Deprecated
public class CategoryGridActivity extends MainBaseActivity implements
		AdapterView.OnItemClickListener, AutoScrollTextView$OnMarqueeListener {

	View loadingView;
	ListView listView;

	private LinearLayout headerLayout;
	private CategoryLoadThread listLoader;
	ArrayList<CategoryParam> categories = null;
	ArrayList<Channel> channels;
	private ChannelLoadThread categoryLoader;

	private AutoScrollTextView scrollText;

	final Handler handler = new CategoryHandler(this);

	/**
	 * Compares the id as a decimal string with each channel's getId and returns the first match;
	 * yields null when channels is null, nothing matches or an exception is logged.
	 */
	private Channel findChannel(int id) {
		try {
			if (channels != null) {
				for (Channel _channel : channels) {
					if (String.valueOf(id).equals(_channel.getId())) {
						return _channel;
					}
				}
			}
		} catch (Exception exception) {
			Logger.e("" + exception);
		}
		return null;
	}

	/**
	 * Changes the given list in place and returns the same instance, so callers see the removals
	 * in their own list.
	 */
	final ArrayList<CategoryParam> filterCategories(
			ArrayList<CategoryParam> list) {
		boolean isTablet = DeviceUtils.isTablet(this);
		// entries of type "2" are dropped unless the device check passes
		if (!isTablet) {
			for (int i = 0; i < list.size(); i++) {
				String typeString = list.get(i).type;

				if ("2".equals(typeString)) {
					list.remove(i);
					// Steps back after a removal so the element that shifted into slot i is
					// checked too; for types ["2","2","1"] both "2" entries go, leaving ["1"].
					i--;
				}
			}
		}
		return list;
	}

	private void sendDelayedMessage(long delayMillis) {
		// Clearing any pending message 4 first means repeated calls, one per onResume, leave at
		// most one pending.
		handler.removeMessages(4);
		handler.sendEmptyMessageDelayed(4, delayMillis);
	}

	final void releaseViews() {
		listView.setAdapter(null);

		ViewUtil.hideView(loadingView);

		ViewUtil.recycleView(listView);
	}

	private void initViews() {

		listView = (ListView) findViewById(R.id.categoryListView);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);

		// An empty vertical container added as a list header, which shifts item positions by the
		// header count.
		headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(LinearLayout.VERTICAL);

		listView.addHeaderView(headerLayout);

		loadingView = findViewById(R.id.loading_View);

		scrollText = (AutoScrollTextView) findViewById(R.id.logo_title);
		scrollText.setOnMarqueeListener(this);

	}

	private void stopMarquee() {
		handler.removeMessages(4);
		if (scrollText != null) {
			scrollText.stopScroll();
			scrollText.setVisibility(View.GONE);
		}
	}

	/**
	 * Channel 1 takes precedence; without it, the choice is 4 for a logged-in VIP, 3 for other
	 * logged-in users and 2 when logged out. Nothing is shown when no matching channel exists.
	 */
	final void startMarquee() {
		if (channels == null || channels.isEmpty() || scrollText == null) {
			return;
		}

		Channel channel = findChannel(1);
		if (channel == null) {
			if (UserSession.isLoggedIn(this)) {
				UserInfo userInfo = UserInfoManager.getUserInfo(this,
						UserSession.getUserName(this));
				if (userInfo != null && userInfo.isVip) {
					channel = findChannel(4);
				} else {
					channel = findChannel(3);
				}
			} else {
				channel = findChannel(2);
			}
		}
		if (channel != null) {
			scrollText.setText(channel.getName());
			scrollText.setMaxLoops(2);
			scrollText.measure(getWindowManager());
			scrollText.startScroll();
			scrollText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The loader field is never cleared here, so at most one channel thread starts per activity
	 * instance, even if its result stays empty.
	 */
	private void loadChannels() {
		if (channels != null && !channels.isEmpty()) {
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(this)) {
			return;
		}

		if (null == categoryLoader) {
			categoryLoader = new ChannelLoadThread(this);
			categoryLoader.start();
		}
	}

	private void loadCategories() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();

			ViewUtil.hideView(loadingView);
			return;
		}

		// Channels are requested before the early return below, so they still load when categories
		// are already present.
		loadChannels();

		if (categories != null && !categories.isEmpty()) {
			return;
		}

		if (null == listLoader) {
			// The loading view is shown only when a new thread actually starts; the offline branch
			// above hides it.
			loadingView.setVisibility(View.VISIBLE);
			listLoader = new CategoryLoadThread(this);
			listLoader.start();
		}
	}

	@Override
	public void onMarqueeEnd() {
		stopMarquee();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_list_activity);
		Logger.e("onCreate");

		if (categories != null) {
			Logger.e("list.size=" + categories.size());
		} else {
			Logger.e("list: null");
		}
		initViews();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position counts header rows, so with one header a click at position 1 maps to
		// category index 0.
		position -= listView.getHeaderViewsCount();
		if (categories != null && categories.size() > position) {

			final CategoryParam category = categories.get(position);

			StatisticsAgent.onEvent(this, "category_channel_entry",
					category.getName());

			if (category != null) {

				CategoryRouter.route(category, this);

			}

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.e("onPause");
		// Cancels the pending delayed message and hides the title, so nothing scrolls while the
		// activity is paused.
		stopMarquee();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e("onResume");

		loadCategories();

		sendDelayedMessage(1000);

	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.e("onStop");
	}

}
