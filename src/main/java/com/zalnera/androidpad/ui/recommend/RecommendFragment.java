package com.zalnera.androidpad.ui.recommend;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main screen's first page: the recommend screen, run inside the page as the app store tab
 * runs its pages.
 */
public class RecommendFragment extends Fragment {

	private LocalActivityManager activityManager;

	private FrameLayout container;

	private View recommendView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(getActivity(), true);
		activityManager.dispatchCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (container == null) {
			container = new FrameLayout(getActivity());
			recommendView = activityManager.startActivity("recommend",
					new Intent(getActivity(), RecommendActivity.class)).getDecorView();
			container.addView(recommendView);
		}
		if (container.getParent() != null) {
			((ViewGroup) container.getParent()).removeView(container);
		}
		return container;
	}

	/** Back from the app store opened on this page: the recommendations show again. */
	public void reset() {
		RecommendActivity.reset();
		if (container != null && recommendView != null && recommendView.getParent() != container) {
			container.removeAllViews();
			if (recommendView.getParent() != null) {
				((ViewGroup) recommendView.getParent()).removeView(recommendView);
			}
			container.addView(recommendView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		activityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		activityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
