/*
 * Shows a ranked list of channels. The screen has day, week and month period tabs, a top-level tab
 * group and a row of category sub-tabs built from loaded categories. onCreate wires the views,
 * starts on the day tab, checks the first top-level tab and starts the category request. Loading
 * runs through TaskRunner. loadRank creates a RankLoadTask from the current categoryId and period
 * fields. loadCategories creates a CategoryLoadTask whose result onCategoriesLoaded turns into
 * sub-tabs.
 */
package com.zalnera.androidpad.ui.rank;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DensityUtil2;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.ui.category.CategoryProvider;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

	private RadioGroup tabGroup;
	
	HorizontalScrollView tabScroll;
	
	private RadioGroup subTabGroup;
	
	ListView listView;
	
	private TextView tabDay;
	
	ImageView dayIndicator;
	
	private TextView tabWeek;
	
	ImageView weekIndicator;
	
	private TextView tabMonth;
	
	ImageView monthIndicator;

	TextView selectedTab;
	
	private int selectedIndex = 0;
	
	ArrayList<ChannelInfo2> rankItems = new ArrayList<ChannelInfo2>();

	RankContentListAdapter adapter;
	
	int categoryId;
	
	/**
	 * Defaults to "day" to match the day tab that onCreate marks as selected. It is passed to each
	 * RankLoadTask.
	 */
	String period = "day";
	
	List<Category> categories;

	Category selectedCategory;
	
	RankLoadTask loadTask;
	
	CategoryLoadTask categoryTask;
	
	/**
	 * Incremented before each category request and handed to that task, so each request carries a
	 * new number.
	 */
	int requestId = 0;

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Asks any running rank task to cancel before starting another. The new task captures
	 * categoryId and period as they are at this call, so set those fields first.
	 */
	void loadRank(boolean truncate) {
		if (loadTask != null) {
			loadTask.cancel();
		}
		findViewById(R.id.loadingView).setVisibility(View.VISIBLE);

		loadTask = new RankLoadTask(this, categoryId, period, truncate);
		TaskRunner.execute(loadTask);
	}

	/**
	 * Every child is cast to RadioButton, so the group must hold only radio buttons. Listeners are
	 * attached before the first child is checked, so that check fires its listener. An empty group
	 * returns early because it has no first child.
	 */
	private void setupTabs() {
		int count = tabGroup.getChildCount();
		if (count == 0) return;
		for (int i = 0; i < count; i++) {
			RadioButton tab = (RadioButton) tabGroup.getChildAt(i);
			tab.setOnCheckedChangeListener(new TabCheckListener(this));
		}
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
	}
	
	final Handler resultHandler = new ResultHandler(this);
	
	/**
	 * Without a network nothing is requested, and nothing here retries later.
	 */
	final void loadCategories() {
		if (checkNetwork()) {
			categoryTask = new CategoryLoadTask(this, ++requestId);
			TaskRunner.execute(categoryTask);
		}
	}
	
	private boolean checkNetwork() {
		return DacUtils.getInstance().isNetworkAvailable((Context) this);
	}
	
	final void onLoadFinished() {
	}
	
	final void onCategoriesLoaded() {
		// Reads the result of the latest categoryTask. Tabs are built only when the provider
		// returns a non-null list.
		categories = CategoryProvider.getCategories(categoryTask.result);
		if (categories != null) {
			buildCategoryTabs();
		}
	}
	
	private void buildCategoryTabs() {
		// Old tabs are removed first so that a repeated load does not duplicate them.
		subTabGroup.removeAllViews();
		boolean first = true;
		for (Category category : categories) {
			RadioButton tab = new RadioButton(this);
			tab.setOnCheckedChangeListener(new CategoryCheckListener(this));
			// Each tab's id is its category's index in the list, as returned by indexOf.
			tab.setId(categories.indexOf(category));
			tab.setTextSize(16);
			tab.setGravity(Gravity.CENTER);
			tab.setText(category.name);
			tab.setTextColor(getResources().getColorStateList(R.color.rank_filter_text));
			// A transparent ColorDrawable replaces the radio circle, so only the text shows.
			tab.setButtonDrawable(new ColorDrawable(0));
			// The first category starts checked
			if (first) {
				// It is checked before addView, so RadioGroup records it as the checked child when
				// the tab is added.
				tab.setChecked(true);
				first = false;
			}
			
			// The padding is given in dip and converted to pixels, so it looks the same on every
			// screen density.
			int vpadding = DensityUtil2.dipToPx(this, 16);
			int hpadding = DensityUtil2.dipToPx(this, 15);
			tab.setPadding(hpadding, vpadding, hpadding, vpadding);
			tab.setSingleLine();
			// Stores the Category on the tab so it can be read back from the view.
			tab.setTag(category);
			tab.setOnClickListener(new CategoryClickListener(this));
			
			subTabGroup.addView(tab);
		}
		subTabGroup.setVisibility(View.VISIBLE);
	}
	
	Handler handler = new RankHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_layout);

        findViewById(R.id.rank_container).setBackgroundDrawable(new BigBackgroudDrawable(this));
        
        tabDay = (TextView) findViewById(R.id.rank_tab_day);
        dayIndicator = (ImageView) findViewById(R.id.rank_tab_indicator_day);
        tabDay.setSelected(true);
        dayIndicator.setBackgroundResource(R.drawable.rank_month_tab_selected_left_2);
        selectedTab = tabDay;

        tabWeek = (TextView) findViewById(R.id.rank_tab_week);
        weekIndicator = (ImageView) findViewById(R.id.rank_tab_indicator_week);

        tabMonth = (TextView) findViewById(R.id.rank_tab_month);
        monthIndicator = (ImageView) findViewById(R.id.rank_tab_indicator_month);
        
        tabDay.setOnClickListener(tabClickListener);
        tabWeek.setOnClickListener(tabClickListener);
        tabMonth.setOnClickListener(tabClickListener);

        tabGroup = (RadioGroup) findViewById(R.id.rank_category_tab);
        subTabGroup = (RadioGroup) findViewById(R.id.rank_filter_tab);
        // The category row stays hidden until buildCategoryTabs fills it and makes it visible.
        subTabGroup.setVisibility(View.GONE);
        
        tabScroll = (HorizontalScrollView) findViewById(R.id.rank_filter_tab_scroll);
        listView = (ListView) findViewById(R.id.rank_content_list);
        listView.setOnItemClickListener(new RankItemClickListener(this));

        // The adapter shares the rankItems list by reference, so changes to rankItems appear after
        // the adapter is refreshed.
        adapter = new RankContentListAdapter(this, rankItems, true, true);
        listView.setAdapter(adapter);
        
        setupTabs();
        loadCategories();
    }
}
