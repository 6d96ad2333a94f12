/*
 * Runs the sports category screen, made of a search box, a category pager and an error view.
 * onCreate finds and scales the views and builds the adapter over an empty list. It then starts
 * DataLoadRunnable on a new thread, and the UiHandler, pager adapter and selection listener each
 * receive this activity. A network check on resume and on each click decides whether the error
 * view shows. Focus changes play scale animations and keep each CustRelativeLayout's focused flag
 * in step with real focus.
 */
package com.zalnera.androidtv.ui.sport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.search.TVSearchNewActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.view.TVErrorView;

import java.util.ArrayList;

public class TVSportsCategoryActivity extends TVBaseActivityNew implements
		View.OnClickListener, View.OnFocusChangeListener {

	ProgressBar progressBar;
	private TextView title;
	private CustRelativeLayout searchLayout;
	ViewPager viewPager;

	ArrayList categories;
	CategoryAdapter adapter;

	TVErrorView errorView;
	TextView headerText;

	/**
	 * Only reveals the error view; in this class only onResume hides it again, once the network is
	 * available.
	 */
	final void showError() {
		errorView.setVisibility(View.VISIBLE);

	}

	private Animation focusInAnimation;// 获得焦点的动画
	private Animation focusOutAnimation;// 失去焦点的动画
	Handler handler = new UiHandler(this);
	int selectedIndex;
	View container;
	LayoutHelper layoutHelper;

	@Override
	public void onClick(View v) {

		// Checked before the click is routed by id, so with no network a press on the search box
		// only shows the error view.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showError();
			return;
		}

		switch (v.getId()) {
		case R.id.layout_search_box:
			// The event name is looked up in statisticsKeys under list_search and cast to String
			// before being reported.
			StatisticsAgent.onEvent(this, (String) statisticsKeys.get("list_search"));
			Intent intent = new Intent(this, TVSearchNewActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		layoutHelper = LayoutHelper.getInstance(this);

		StatisticsAgent.onEvent(this, (String) statisticsKeys.get("home_sports_category"));
		progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
		headerText = (TextView) findViewById(R.id.text_tv_list_header);

		errorView = (TVErrorView) findViewById(R.id.list_errorview);
		errorView.setMessage(getResources().getString(R.string.error_message));
		errorView.setBackgroundView(findViewById(R.id.list_layout));
		LayoutHelper.getInstance(this).scaleView(errorView);

		searchLayout = (CustRelativeLayout) findViewById(R.id.layout_search_box);
		bindListeners(this, searchLayout);

		viewPager = (ViewPager) findViewById(R.id.view_pager_categoty);
		// The adapter is the PageChangeListener field declared below, which already exists because
		// field initializers run when the activity is constructed, before onCreate.
		viewPager.setAdapter(pageChangeListener);

		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

		title = (TextView) findViewById(R.id.text_full_view_title);
		rl = (RelativeLayout.LayoutParams) title.getLayoutParams();
		// Both raw values are passed through scaleSize before becoming the left and top margins,
		// so the title offset follows layoutHelper's screen scaling.
		rl.setMargins(layoutHelper.scaleSize(183), layoutHelper.scaleSize(160), 0, 0);
		title.invalidate();

		categories = new ArrayList();

		// The adapter is created over the list while it is still empty.
		adapter = new CategoryAdapter(this, this, categories);
		focusInAnimation = AnimationUtils.loadAnimation(this, R.anim.focus_in);
		// setFillAfter keeps a view in the animation's end state until the opposite animation is
		// started on it.
		focusInAnimation.setFillAfter(true);
		focusOutAnimation = AnimationUtils.loadAnimation(this, R.anim.focus_out);
		focusOutAnimation.setFillAfter(true);

		searchLayout.setOnKeyListener(new KeyListener(this));

		// Loading runs on a separate thread so onCreate returns without waiting for it.
		new Thread(new DataLoadRunnable(this)).start();

	}

	protected void onResume() {
		super.onResume();
		// Checked on every resume so the error view matches the network state when the screen
		// returns to the foreground.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showError();

		} else {
			errorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.layout_search_box:
			// 搜索
			setLabelFocused(searchLayout, hasFocus, R.id.search_image_tv_touch);
			break;

		}

		if (hasFocus) {
			v.startAnimation(focusInAnimation);
			// Bringing the view to the front lets it draw over its neighbours while animating.
			v.bringToFront();

			// The focused flag is set here and cleared on focus loss, so it tracks real focus.
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = true;
			}

		} else {
			v.startAnimation(focusOutAnimation);
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = false;
			}
		}

	}

	/**
	 * This object is set as viewPager's adapter in onCreate.
	 */
	android.support.v4.view.PagerAdapter pageChangeListener = new PageChangeListener(this);

	AdapterView.OnItemSelectedListener itemSelectedListener = new ItemSelectedListener(this);
}
