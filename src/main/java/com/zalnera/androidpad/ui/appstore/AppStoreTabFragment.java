/*
 * Hosts three app-store pages in one FrameLayout and swaps them when a radio button is checked.
 * Two pages are the decor views of activities run inside a LocalActivityManager, and the third is
 * an AppChinaCategoryView. All three are built once in onCreate and kept in pageViews at indices
 * 0, 1 and 2. onCreateView builds the layout once and reuses it, and the lifecycle overrides pass
 * resume, pause and destroy on to the embedded activities.
 */
package com.zalnera.androidpad.ui.appstore;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.app_recommend.AppMustRecommandActivity;
import com.zalnera.androidpad.ui.app_recommend.AppRecommendActivity;

import java.util.ArrayList;

public class AppStoreTabFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
	private Context context;
	
	private LocalActivityManager activityManager;
	private ArrayList<View> pageViews;
	private View categoryView;
	
	private View rootView;
	private FrameLayout container;
	
	private RadioButton categoryRadio;
	
	public static TabRouter tabHolder;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case removes the current page before adding the chosen one, so the container shows
		// one page at a time. Each switch also logs a statistics event naming the page type.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.app_umeng:
			container.removeAllViews();
			container.addView(pageViews.get(0));
			
			StatisticsAgent.onEventValue(context, "app_recommend_type", "umeng_app");
			break;
		case R.id.app_recommendation:
			container.removeAllViews();
			container.addView(pageViews.get(1));
			StatisticsAgent.onEventValue(context, "app_recommend_type", "recommend");
			break;
		case R.id.app_category:
			container.removeAllViews();
			container.addView(pageViews.get(2));
			StatisticsAgent.onEventValue(context, "app_recommend_type", "appchina_category");
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getActivity();
		
		activityManager = new LocalActivityManager(getActivity(), true);
        activityManager.dispatchCreate(savedInstanceState);
        
        pageViews = new ArrayList<View>();
        Intent umengAppIntent = new Intent(getActivity(), AppMustRecommandActivity.class);
        // The ids "appMust" and "appStore" identify each embedded activity within the manager; its
        // decor view is what goes into the container.
        pageViews.add(activityManager.startActivity("appMust", umengAppIntent).getDecorView());
        Intent i = new Intent(getActivity(), AppRecommendActivity.class);
        pageViews.add(activityManager.startActivity("appStore", i).getDecorView());
        
        // The category view needs an Activity context, which getActivity supplies.
        categoryView = new AppChinaCategoryView(getActivity());
        pageViews.add(categoryView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept across calls, so the page container and listeners are set up only
		// once, with page 0 shown first.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.app_store_tab_activity, container, false);
			
			this.container = (FrameLayout) rootView.findViewById(R.id.container);
			this.container.addView(pageViews.get(0));
	        RadioGroup appRadioGroup = (RadioGroup) rootView.findViewById(R.id.appRadiogroup);
	        appRadioGroup.setOnCheckedChangeListener(this);
	        
	        categoryRadio = (RadioButton) rootView.findViewById(R.id.app_category);
	        
	        // On download-restricted operators the category radio is hidden, so only the first two
	        // pages can be reached.
	        if(OperatorUtil.isDownloadRestricted(context)) {
	        	categoryRadio.setVisibility(View.GONE);
	        } else {
	        	categoryRadio.setVisibility(View.VISIBLE);
	        }
		}
		
		// A view can have only one parent, so the cached root is detached from any earlier
		// container before it is returned.
		if(rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwards pause to the embedded activities.
		activityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Forwards destroy to the embedded activities.
		activityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
