/*
 * Hosts the must-have and recommended app screens as two ViewPager pages, each the decor view of
 * an activity started through a LocalActivityManager. Tab text views and indicator views mark the
 * current page, and the "recommon_type" extra picks the starting page. Create, resume, pause and
 * destroy are dispatched to the manager so the embedded activities follow this one.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class AppStoreTabActivity extends BaseActivity {
	
	Context context;
	
	TextView mustTab;
	
	TextView recommendTab;

	ViewPager pager;
	
	View mustIndicator;
	
	View recommendIndicator;

	/**
	 * Runs the two child activities inside this one.
	 */
	LocalActivityManager activityManager;

	private TabPagerAdapter pagerAdapter;

	private final View.OnClickListener tabClickListener = new TabClickListener(this);

	private void initViews() {
		context = this;
		recommendTab = (TextView) findViewById(R.id.tab_recommend);
		mustTab = (TextView) findViewById(R.id.tab_recommend_app);
		pager = (ViewPager) findViewById(R.id.app_recommond_pager);
		mustIndicator = findViewById(R.id.must_indicator);
		recommendIndicator = findViewById(R.id.recommend_indicator);
		
		ArrayList<View> listViews = new ArrayList<View>();

		Intent mustIntent = new Intent(this, AppMustRecommandActivity.class);
		// The ids "appMust" and "appStore" key the children within the manager. Page 0 is the
		// must-have screen and page 1 the recommended screen.
		Window w = activityManager.startActivity("appMust", mustIntent);
		View mustView = w.getDecorView();
		listViews.add(mustView);

		Intent recommendIntent = new Intent(this, AppRecommendActivity.class);
		w = activityManager.startActivity("appStore", recommendIntent);
		View recommendView = w.getDecorView();
		listViews.add(recommendView);

		pagerAdapter = new TabPagerAdapter(this, listViews);
		pager.setAdapter(pagerAdapter);
		
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommend_tab);
		// true keeps at most one child activity resumed at a time.
		activityManager = new LocalActivityManager(this, true);
		// Must run before initViews starts the children through the manager.
		activityManager.dispatchCreate(savedInstanceState);
		initViews();
		recommendTab.setOnClickListener(tabClickListener);
		mustTab.setOnClickListener(tabClickListener);
		
		String type = getIntent().getStringExtra("recommon_type");
		
		// Only the exact value "recommon_app" opens page 1; null or any other value opens page 0.
		if ("recommon_app".equals(type)) {
			recommendTab.setSelected(true);
			recommendIndicator.setVisibility(View.VISIBLE);
			mustIndicator.setVisibility(View.INVISIBLE);
			pager.setCurrentItem(1);
		} else {
			mustTab.setSelected(true);
			recommendIndicator.setVisibility(View.INVISIBLE);
			mustIndicator.setVisibility(View.VISIBLE);
			pager.setCurrentItem(0);
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Forwards resume, pause and destroy to the two embedded tab activities.
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the children should finish as well.
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the children too, passing whether this activity is finishing.
		activityManager.dispatchDestroy(isFinishing());
	}
}
