/*
 * Builds the category tab page. It inflates a layout holding an expandable category list backed by
 * AppChinaCategoryAdapter, an empty-state view and a search box with a button. On construction it
 * starts a CategoryLoadThread if the network is up; if not, it shows a toast and the empty view. A
 * search, from either the keyboard action or the button, trims the typed text and opens
 * AppChinaListActivity in search mode.
 */
package com.zalnera.androidpad.ui.appstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.ViewUtil;
import com.zalnera.androidpad.R;

public class AppChinaCategoryView extends LinearLayout {
	private LayoutInflater inflater;
	AppChinaCategoryAdapter adapter;
	ExpandableListView categoryList;
	View emptyView;
	AutoCompleteTextView searchInput;
	String searchKeyword;
	private View searchButton;
	
	Handler handler = new SearchHandler(this);

	/**
	 * hideKeyboard also casts this to Activity, so the view must be created with an Activity
	 * context.
	 */
	Context context;
	private CategoryLoadThread loadThread;

	
	public AppChinaCategoryView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.app_category_view, null, false);
		addView(root);

		categoryList = (ExpandableListView) findViewById(R.id.category_list);
		adapter = new AppChinaCategoryAdapter(context);
		categoryList.setAdapter(adapter);

		emptyView = findViewById(R.id.empty);

		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
		searchInput.setOnEditorActionListener(new SearchEditorListener(this));

		searchButton = findViewById(R.id.search_button);
		searchButton.setOnClickListener(searchClickListener);
		// Gives the button the initial focus, so the search input is not focused when the page
		// appears.
		searchButton.requestFocus();

		loadCategoriesIfNetwork();
	}

	private void loadCategoriesIfNetwork() {
		boolean isConnected = NetworkUtil.isNetworkAvailable(context);
		if (!isConnected) {
			Toast.makeText(context, context.getString(R.string.wifi_no), Toast.LENGTH_SHORT).show();
			ViewUtil.show(emptyView);
		} else {
			// The null check keeps repeated calls from starting a second load thread.
			if(loadThread == null) {
				loadThread = new CategoryLoadThread(this);
				loadThread.start();
			}
		}
	}

	private final View.OnClickListener searchClickListener = new SearchButtonListener(this);

	/**
	 * Opens the app list for the text typed in the search box.
	 */
	final void doSearch() {
		// Input made only of spaces trims to empty, and nothing happens.
		String key = searchInput.getText().toString().trim();
		if (!TextUtils.isEmpty(key)) {
			StatisticsAgent.onEvent(context, "app_recommend_search");
			hideKeyboard();
			
			Intent intent = new Intent(context, AppChinaListActivity.class);
			// 1 is the value AppChinaListActivity reads as search mode; it then takes the query
			// from "appchina_search".
			intent.putExtra("appchina_list_from", 1);
			intent.putExtra("appchina_search", key);
			context.startActivity(intent);
		}
	}

	/**
	 * Hides the soft keyboard.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window's decor view token, so the keyboard is hidden whichever view holds
		// focus.
		imm.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getWindowToken(), 0);
	}
}
