/*
 * Shows a paged list of channels for one category, with a row of tag tabs, up to three
 * sub-category tabs and a slide-in filter view. onCreate reads the CategoryParam "type" extra,
 * wires the list with a cover header and a status footer, then starts a filter-data load and a
 * first list load on TaskRunner. buildTabs builds and checks the tabs from CategoryProvider and
 * sets ready; applyResult appends each page of results to channels and updates the footer text.
 * Filter changes queue a delayed MSG_REFRESH on uiHandler, and scrolling near the end queues
 * MSG_LOAD_MORE. The loading flag keeps these loads from overlapping.
 */
package com.zalnera.androidpad.ui.category;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.db.DataManager;
import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.CategoryGroup;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.config.ScreenUtils;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.ui.recommend.CoverType;
import com.zalnera.androidpad.ui.recommend.RecommendCover;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, FilterCallback {
	private TextView titleText;
	private String pageTitle;
	/**
	 * Category id taken from the params; it decides detailMode and is passed to the adapter and to
	 * saveFilter.
	 */
	int categoryType;

	private View filterButton;
	private RadioGroup tagGroup;
	private RadioGroup subGroup;
	RecommendCover coverView;

	/**
	 * Chosen by ScreenUtils for this category; when true, item clicks open ChannelDetailActivity,
	 * otherwise the video player.
	 */
	boolean detailMode;

	CategoryFilterView2 filterView;
	private ViewGroup filterPanel;

	/**
	 * Source of the sub-category tabs, read from CategoryProvider at the end of buildTabs.
	 */
	CategoryGroup subCategoryGroup;
	ChannelListResponse refreshTask;
	ListLoadTask listTask;
	/**
	 * Incremented before each list task is created and passed to it, so every task gets a fresh
	 * id.
	 */
	int loadId;
	/**
	 * Same scheme for refresh tasks; resetList also bumps it before calling refreshList, so a
	 * reset advances it by two.
	 */
	int refreshId;

	private ListView listView;
	private BaseAdapter adapter;
	private View loadingView;
	private TextView statusText;
	/**
	 * Total reported by the last result; it stays 0 until a result arrives, which keeps
	 * maybeLoadMore from loading more pages.
	 */
	private int totalCount;
	private ArrayList<ChannelInfo2> channels = new ArrayList<ChannelInfo2>();
	/**
	 * Next page to request: it starts at 1, goes up by one per applied result and is set back to 1
	 * by resetList.
	 */
	int page = 1;
	/**
	 * Set while a load is running; refreshList and maybeLoadMore do nothing while it is true.
	 */
	private boolean loading = false;
	private DataManager dataManager;
	/**
	 * Set at the end of buildTabs; until then the filter button does not toggle the filter view.
	 */
	boolean ready;
	/**
	 * Value of the checked sub tab, taken from the part of the selection before "#" or from the
	 * group's default item.
	 */
	String selectedSubCategory;
	CategoryParam categoryParams;
	/**
	 * Only built for category 75099 with no preset selection; while it is non-empty,
	 * reportSelection saves nothing, and clearExtras empties it on the first filter change.
	 */
	Bundle extraParams;

	private final AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list);
		findViewById(R.id.content).setBackgroundDrawable(new BigBackgroudDrawable(this));

		final Intent intent = getIntent();
		// Without this extra, the activity finishes and returns before any view is looked up.
		categoryParams = (CategoryParam) intent.getSerializableExtra("type");
		if (categoryParams == null) {
			finish();
			return;
		}

		filterPanel = (ViewGroup) findViewById(R.id.filter_panel);
		filterPanel.setOnClickListener(this);
		tagGroup = (RadioGroup) findViewById(R.id.tag_panel);
		subGroup = (RadioGroup) findViewById(R.id.group_panel);

		titleText = (TextView) findViewById(R.id.category_title);
		categoryType = categoryParams.getCategoryId();

		listView = (ListView) findViewById(R.id.list);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(this);

		final View footerView = getLayoutInflater().inflate(R.layout.layout_listview_footer, null);
		coverView = new RecommendCover(this, CoverType.RECOMMEND);
		// The header is added before setAdapter, as older Android releases require; the plain
		// CategoryAdapter set here is replaced by applyResult on the first result that has items.
		listView.addHeaderView(coverView);
		listView.addFooterView(footerView);
		listView.setAdapter(new CategoryAdapter(this));

		statusText = (TextView) footerView.findViewById(R.id.status);
		loadingView = footerView.findViewById(R.id.loading);
		statusText.setText(R.string.loading);
		loadingView.setVisibility(View.VISIBLE);

		filterButton = findViewById(R.id.filter_btn);
		filterButton.setOnClickListener(this);
		filterView = (CategoryFilterView2) findViewById(R.id.filter_list);
		filterView.setListener(this);

		DacUtils.trackView(filterButton);

		titleText.setText(categoryParams.getName());

		initData();
	}

	private void initData() {
		dataManager = DataManager.getInstance(this.getApplicationContext());

		// detailMode is set before any load starts, because results and clicks read it.
		detailMode = ScreenUtils.isDetailMode(categoryType);
		loadFilterData();
		showInitialLoading();
	}

	/**
	 * Returns true when the network is up. Otherwise it shows network_error in the footer, hides
	 * the spinner and clears loading, so a later refresh or scroll can try again.
	 */
	private boolean checkNetwork() {
		if (!DacUtils.getInstance().isNetworkAvailable(this)) {
			loadingView.setVisibility(View.GONE);
			statusText.setText(R.string.network_error);
			setLoading(false);
		} else
			return true;

		return false;
	}

	private void showInitialLoading() {
		statusText.setText(R.string.loading);
		loadingView.setVisibility(View.VISIBLE);
		if (checkNetwork()) {
			setLoading(true);
			// Pre-increment, so the first list task gets id 1.
			listTask = new ListLoadTask(this, ++loadId);
			TaskRunner.execute(listTask);
		}
	}

	/**
	 * Returns without effect while a load is running, even if the filters have changed.
	 */
	final void refreshList() {
		if (loading) {
			return;
		}

		statusText.setText(R.string.loading);
		loadingView.setVisibility(View.VISIBLE);
		if (checkNetwork()) {
			setLoading(true);
			refreshTask = new ChannelListResponse(this, ++refreshId);
			TaskRunner.execute(refreshTask);
		}
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	private void loadFilterData() {
		TaskRunner.execute(new FilterDataLoader(this));
	}

	final void scheduleRefresh() {
		// Drops any pending refresh, so at most one MSG_REFRESH is queued; this one is sent at
		// once, not delayed.
		if (uiHandler.hasMessages(MSG_REFRESH))
			uiHandler.removeMessages(MSG_REFRESH);
		uiHandler.sendEmptyMessage(MSG_REFRESH);
	}

	final static int MSG_REFRESH = 11;
	private static final int MSG_LOAD_MORE = 8;
	final Handler uiHandler = new UiHandler(this);

	@Override
	public void onFilterChanged() {
		Logger.log("------change...");
		clearExtras();
		// With no selection in the filter view, the tag row is unchecked as well, so the two stay
		// in step.
		if (filterView.getSelected() == null) {
			tagGroup.clearCheck();
		}
		// delay the refresh so that quick successive changes trigger only one reload
		if (uiHandler.hasMessages(MSG_REFRESH))
			uiHandler.removeMessages(MSG_REFRESH);
		uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
	}

	@Override
	public void onReset() {

	}

	@Override
	public void onClick(final View view) {
		int id = view.getId();

		switch (id) {
		case R.id.filter_btn:
			// The toggle is ignored while the filter view is animating or before buildTabs has
			// run.
			if (filterView.getAnimation() == null && ready)
				if (filterView.getVisibility() != View.VISIBLE)
					filterView.show();
				else
					filterView.hide();
			break;
		case R.id.filter_panel:
			hideFilterPanel();
			break;
		}
	}

	@Override
	public void onCheckedChanged(final CompoundButton view, final boolean checked) {
		// A checked button gets the channel_check drawable on its left, sized by two dimens; an
		// unchecked one loses all compound drawables.
		if (checked) {
			Drawable drawable = getResources().getDrawable(R.drawable.channel_check);
			drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.category_selector_check_width),
					getResources().getDimensionPixelSize(R.dimen.category_selector_check_height));
			view.setCompoundDrawables(drawable, null, null, null);
		} else {
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	/**
	 * Queues one MSG_LOAD_MORE when nothing is loading, none is pending, more items exist and the
	 * last visible row is within four of the end. getCount includes the header and footer, so with
	 * a count of 30 it fires once position 26 is visible.
	 */
	final void maybeLoadMore(final AbsListView view) {
		if (loading || uiHandler.hasMessages(MSG_LOAD_MORE)) {
			return;
		}

		if (totalCount > 0 && channels.size() < totalCount) {
			if (view.getLastVisiblePosition() >= view.getCount() - 4) {
				if (checkNetwork()) {
					StatisticsAgent.onEvent(this, "category_list_scroll", categoryParams.getName());
					final Message message = uiHandler.obtainMessage();
					message.what = MSG_LOAD_MORE;
					// A zero delay still goes through the queue, and the hasMessages check above
					// blocks repeats until it is handled.
					uiHandler.sendMessageDelayed(message, 0);
				}
			}
		}
	}

	/**
	 * Hides the panel only when it is visible: it restores the title's btn_screen icon and plays
	 * screen_out as the panel goes.
	 */
	private void hideFilterPanel() {
		if (filterPanel.getVisibility() == View.VISIBLE) {
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_screen, 0);
			final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.screen_out);
			filterPanel.setAnimation(animation);
			filterPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * A null result or null items only hides the spinner and returns, leaving loading as it was.
	 * Otherwise the items are appended, page advances and totalCount and pageTitle take the
	 * result's values.
	 */
	final void applyResult(final ChannelListResponse result) {
		loadingView.setVisibility(View.GONE);
		if (result == null || result.items == null) {
			return;
		}

		channels.addAll(result.items);
		page += 1;
		totalCount = result.total;
		pageTitle = result.title;
		if (channels == null || channels.isEmpty()) {
			showEmpty();
		} else {
			// The first non-empty result replaces the placeholder adapter with one bound to the
			// channels list itself, so later pages only need notifyDataSetChanged.
			if (adapter == null) {
				adapter = new CategoryAdapter(this, categoryType, channels, 2, filterView.getTypeValue(), pageTitle);
				((CategoryAdapter) adapter).setItemClickListener(new AdapterDataListener(this));

				listView.setDivider(new ColorDrawable(0));
				listView.setSelector(android.R.color.transparent);
				listView.setPadding(0, 6, 0, 0);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			// For example, with a total of 50 and 20 loaded, jishu_loadmore gets 50 and 30; once
			// all 50 are loaded, jishu shows just the total.
			if (channels.size() >= totalCount) {
				statusText.setText(getString(R.string.jishu, totalCount));
			} else {
				statusText.setText(getString(R.string.jishu_loadmore, totalCount, totalCount - channels.size()));
			}
		}

		setLoading(false);
	}

	/**
	 * Saves the current filter as a history entry unless extra params are active. texts[1] becomes
	 * group#sub#text, so group "g", sub "s" and text "x" give "g#s#x". Nothing is saved when
	 * texts[0] is empty or equals the literal 全部.
	 */
	final void reportSelection() {
		if (extraParams != null && !extraParams.isEmpty()) {
			return;
		}

		final String[] texts = filterView.buildTexts();
		texts[1] = categoryParams.group + "#" + selectedSubCategory + "#" + texts[1];
		if (!"全部".equals(texts[0]) && !TextUtils.isEmpty(texts[0])) {
			dataManager.saveFilter(categoryType, categoryParams.getName(), texts[1], texts[0]);
		}
	}

	final void showError() {
		loadingView.setVisibility(View.GONE);
		statusText.setText(R.string.load_failed);
		setLoading(false);
	}

	/**
	 * Sets loading to true, which blocks refreshList and maybeLoadMore until resetList clears it.
	 */
	final void showEmpty() {
		loadingView.setVisibility(View.GONE);
		if (channels.isEmpty())
			statusText.setText(R.string.error_empty_category);
		setLoading(true);
	}

	/**
	 * Builds at most the first three items. A button is checked when its value matches
	 * selectedSubCategory; if none is selected yet, the item whose id equals defaultId is checked
	 * and its value is adopted.
	 */
	final void buildSubTabs() {
		final int size = Math.min(subCategoryGroup.items.size(), 3);
		final Resources resources = getResources();

		for (int i = 0; i < size; i++) {
			final RadioButton radioButton = new RadioButton(this);
			radioButton.setOnCheckedChangeListener(this);

			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
					.getDimension(R.dimen.category_selector_text_size));
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setText(subCategoryGroup.items.get(i).name);
			radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			radioButton.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.category_selector_direction_padding),
					0);
			radioButton.setSingleLine();
			radioButton.setCompoundDrawablePadding(resources
					.getDimensionPixelSize(R.dimen.category_selector_drawable_padding));
			radioButton.setTextColor(resources.getColorStateList(R.color.category_text_selector));
			radioButton.setTag(subCategoryGroup.items.get(i));
			radioButton.setOnClickListener(subTabClickListener);
			subGroup.addView(radioButton);
			if (selectedSubCategory != null && selectedSubCategory.equals(subCategoryGroup.items.get(i).value)) {
				radioButton.setChecked(true);
			} else {
				if (selectedSubCategory == null && subCategoryGroup.defaultId != null
						&& subCategoryGroup.defaultId.equals(subCategoryGroup.items.get(i).id)) {
					selectedSubCategory = subCategoryGroup.items.get(i).value;
					radioButton.setChecked(true);
				} else
					radioButton.setChecked(false);
			}
		}
	}

	private View.OnClickListener detailClickListener = new DetailClickListener(this);

	/**
	 * Clears loading first, because refreshList returns early while it is set; clearing channels
	 * and the adapter makes the next result start a fresh list at page 1.
	 */
	final void resetList() {
		channels.clear();
		if (adapter != null) {
			adapter = null;
			listView.setAdapter(null);
		}
		setLoading(false);
		page = 1;
		refreshId += 1;
		refreshList();
	}

	private View.OnClickListener tabClickListener = new CategoryTabClickListener(this);

	/**
	 * Needs listTask, created by showInitialLoading, for its treeId. It sets the filter groups,
	 * parses any preset selection, rebuilds the tag row, then the sub tabs, marks the page ready
	 * and builds extra params for one category id.
	 */
	final void buildTabs() {
		final List<Category> items = CategoryProvider.getCategories(listTask.treeId);
		Category selected = filterView.setCategories(CategoryProvider.getGroups(listTask.treeId));

		String typeSelection = null;
		// The selection has the form sub#filter, and a leading "@" marks a type key: "a#@k" gives
		// sub "a", typeSelection "k" and applyFilter("k", true), while "a#k" gives
		// applyFilter("k", false). A selection without "#" sets nothing, but the filter view's own
		// selection is still dropped.
		if (!TextUtils.isEmpty(categoryParams.selection)) {
			int index = categoryParams.selection.indexOf("#");
			if (index != -1) {
				selectedSubCategory = categoryParams.selection.substring(0, index);
				final String filter = categoryParams.selection.substring(index + 1);
				if (filter.startsWith("@")) {
					typeSelection = filter.substring(1);
					filterView.applyFilter(filter.substring(1), true);
				} else
					filterView.applyFilter(filter, false);
			}
			selected = null;
		} else {
			if (selected != null) {
				filterView.setSelected(selected);
			}
		}

		tagGroup.removeAllViews();
		boolean usingFirst = true;
		final Resources resources = getResources();
		int i = 0;
		for (final Category info : items) {
			final RadioButton radioButton = new RadioButton(this);
			radioButton.setOnCheckedChangeListener(this);

			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
					.getDimension(R.dimen.category_selector_text_size));
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setText(info.name);
			radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Every button but the first gets left padding, so the row starts flush.
			if (i != 0)
				radioButton.setPadding(resources.getDimensionPixelSize(R.dimen.category_selector_direction_padding), 0,
						0, 0);
			radioButton.setSingleLine();
			radioButton.setCompoundDrawablePadding(resources
					.getDimensionPixelSize(R.dimen.category_selector_drawable_padding));
			radioButton.setTextColor(resources.getColorStateList(R.color.category_text_selector));
			radioButton.setTag(info);
			radioButton.setOnClickListener(tabClickListener);
			tagGroup.addView(radioButton);
			final boolean emptyType = TextUtils.isEmpty(typeSelection);

			// Checking order: a button whose filterKey matches typeSelection; else the first
			// button when there is no preset selection at all; else the category the filter view
			// chose. usingFirst stops the default from landing on any later button.
			if (!emptyType && typeSelection.equals(info.filterKey)) {
				radioButton.setChecked(true);
				usingFirst = false;
			} else if (emptyType && usingFirst && TextUtils.isEmpty(categoryParams.selection)) {
				radioButton.setChecked(true);
				usingFirst = false;
			} else if (selected == info) {
				radioButton.setChecked(true);
				usingFirst = false;
			}
			i++;
		}

		subCategoryGroup = CategoryProvider.getGroup(listTask.treeId);

		if (subCategoryGroup != null && subCategoryGroup.items != null)
			buildSubTabs();

		ready = true;

		// this category passes its filter type and type on as extra parameters
		if (75099 == categoryParams.getCategoryId() && TextUtils.isEmpty(categoryParams.selection)) {
			extraParams = new Bundle();
			if (!TextUtils.isEmpty(categoryParams.filterType)) {
				extraParams.putString("ft", categoryParams.filterType);
			}
			if (!TextUtils.isEmpty(categoryParams.type)) {
				extraParams.putString("type", categoryParams.type);
			}
		}

		// Cleared here so that a refresh can start once the tabs exist.
		setLoading(false);
	}

	/**
	 * Only clears a bundle that is non-empty; a null bundle is left as it is.
	 */
	final void clearExtras() {
		if (extraParams != null && !extraParams.isEmpty()) {
			Logger.log("------do clear...");
			extraParams.clear();
		}
	}

	private View.OnClickListener subTabClickListener = new SubTabClickListener(this);

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// getItemAtPosition counts the header and footer, and the instanceof check skips those
		// rows; any exception while launching is logged, not thrown.
		try {
			final Object object = parent.getItemAtPosition(position);
			if (object != null && object instanceof ChannelInfo2) {
				// The selection is saved before the next screen starts.
				reportSelection();
				if (!detailMode) {
					final Intent intent = new Intent(this, VideoPlayerFragmentActivity.class);
					intent.putExtra("videoPlayer_ChannelInfo", (ChannelInfo2) object);
					intent.putExtra("view_from", 2);
					startActivity(intent);
				} else {
					final Intent intent = new Intent(this, ChannelDetailActivity.class);
					intent.putExtra("detail", (ChannelInfo2) object);
					intent.putExtra("view_from", 2);
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the cover's automatic page switching while the activity is not in front.
		if (coverView != null)
			coverView.cancelAutoSwitch();
	}

}
