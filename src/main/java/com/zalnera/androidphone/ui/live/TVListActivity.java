/*
 * Shows a channel's tags as pages of a ViewPager with a sliding tab strip, one TVListFragment per
 * tag. onCreate reads the channel location and position from the intent, looks up the title, wires
 * the views and starts ModuleFilterLoadTask with a DimensionCallback. onDimensionLoaded keeps only
 * the tags with a positive id, a title and a param, then builds the pager and selects the tag
 * named in the channel position. checkNetworkAndShow chooses between the empty view and the
 * no-network view, and both of those views retry the load when clicked.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.database.ChannelDatabase;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.category.ModuleFilterLoadTask;
import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.List;
import com.zalnera.android.data.model.CMSDimension$Tag;

public class TVListActivity extends FragmentActivity {

	public static String EXTRA_DIMENSION = "extra_dimension";
	private CMSDimension dimension;
	/**
	 * Filtered tag list; selectTagFromPosition treats index i in this list as pager page i.
	 */
	ArrayList<CMSDimension$Tag> tags = new ArrayList<CMSDimension$Tag>();
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private String channelTitle;
	private TagPagerAdapter pagerAdapter;
	private String channelLocation;
	private String channelPosition;
	private TitleBar titleBar;
	private ChannelDatabase database;
	private View loadingView;

	/**
	 * Codes passed to showStateView to choose which retry view to show.
	 */
	public static int STATE_EMPTY = 0;
	public static int STATE_NO_NET = 1;
	private View emptyView;
	private View noNetView;

	TVListFragment createFragment(CMSDimension$Tag tag) {
		TVListFragment fragment = new TVListFragment();
		Bundle arguments = new Bundle();
		// This key must match the one TVListFragment.onCreate reads to get its tag.
		arguments.putSerializable("extra_key_tag", tag);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_list);
		readIntentExtras();
		initViews();
		loadDimension();
	}

	private void showStateView(int state) {
		// Only makes a view visible and never hides the other one; loadDimension resets both
		// before each load.
		if (state == STATE_EMPTY) {
			emptyView.setVisibility(View.VISIBLE);
		} else if (state == STATE_NO_NET) {
			noNetView.setVisibility(View.VISIBLE);
		}
	}

	private void readIntentExtras() {
		// The database must be obtained before getChannelName. This method has to run before
		// initViews, which puts channelTitle into the title bar.
		database = ChannelDatabase.getInstance(this);
		channelLocation = getIntent().getStringExtra(
				"extra_key_channel_location");
		channelPosition = getIntent().getStringExtra(
				"extra_key_channel_position");
		channelTitle = database
				.getChannelName(UrlParamUtils.getChannelKey(channelLocation));
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setText(channelTitle);
		titleBar.setRightIcon(R.drawable.titlebar_search,
				new SearchClickListener(this));
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		loadingView = findViewById(R.id.category_loading);
		loadingView.setVisibility(View.VISIBLE);

		emptyView = findViewById(R.id.empty);
		emptyView.setOnClickListener(new RetryClickListener(this));
		emptyView.setVisibility(View.GONE);

		noNetView = findViewById(R.id.channel_list_layout_no_net);
		noNetView.setOnClickListener(new ReloadClickListener(this));
		noNetView.setVisibility(View.GONE);

		viewPager = (ViewPager)findViewById(R.id.viewpager);
	}

	private void setupPager() {
		// Called only after tags is filled, because the tag selection below searches tags.
		pagerAdapter = new TagPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setTextColor(getResources().getColorStateList(
				R.color.category_pager_tab_text_color));
		tabStrip.setViewPager(viewPager);
		selectTagFromPosition();
	}

	/**
	 * Selects the tag whose id follows the "|" in the channel position.
	 */
	private void selectTagFromPosition() {
		// Only the text after the first "|" is used as the tag id: for "abc|12", the first tag
		// whose id equals "12" becomes the current page. Without a "|", or with nothing after it,
		// the pager stays on its first page.
		if (!TextUtils.isEmpty(channelPosition)) {
			int index = channelPosition.indexOf("|");
			if (index != -1) {
				String tagId = channelPosition.substring(index + 1);
				if (!TextUtils.isEmpty(tagId)) {
					for (int i = 0; i < tags.size(); i++) {
						if (tags.get(i) != null
								&& tagId.equals(tags.get(i).id)) {
							LogUtils.error(
									"jdoe tv list quick, select tag id: "
											+ tagId + ", index: " + i);
							viewPager.setCurrentItem(i);
							break;
						}
					}
				}
			}
		}
	}

	protected void loadDimension() {
		// Resets the views so that a retry from the empty or no-network view starts in the loading
		// state.
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		noNetView.setVisibility(View.GONE);
		ModuleFilterLoadTask.start(this, channelLocation,
				new DimensionCallback(this));
	}

	public void onDimensionLoaded(CMSDimension result) {
		if (this != null && !this.isFinishing()) {
			loadingView.setVisibility(View.GONE);
			dimension = result;
			// tags is cleared before refilling so that a repeated load does not add duplicates. A
			// tag whose id is "0", or whose title or param is empty, is dropped. If every tag is
			// dropped, the empty view is shown instead of an empty pager.
			List<CMSDimension$Tag> tagList = dimension.tagList;
			if (tagList == null || tagList.isEmpty()) {
				showStateView(TVListActivity.STATE_EMPTY);
			} else {
				tags.clear();
				for (CMSDimension$Tag tag : tagList) {
					if (tag != null && ParseUtil.parseInt(tag.id) > 0
							&& !TextUtils.isEmpty(tag.title))
						if (!TextUtils.isEmpty(tag.param)) {
							tags.add(tag);
						}
				}
				if (tags.isEmpty()) {
					showStateView(TVListActivity.STATE_EMPTY);
				} else {
					setupPager();
				}
			}
		}
	}

	public void checkNetworkAndShow() {
		if (this != null && !this.isFinishing()) {
			loadingView.setVisibility(View.GONE);
			// The empty view is shown when the network is up, and the no-network view when it is
			// down; each retries the load when clicked.
			if (NetworkUtils.isNetworkAvailable(this)) {
				showStateView(TVListActivity.STATE_EMPTY);
			} else {
				showStateView(TVListActivity.STATE_NO_NET);
			}
		}
	}
}
