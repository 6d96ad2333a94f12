package com.zalnera.androidpad.ui.category;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main screen's category page: the category grid (the bottom bar's category screen), run
 * inside the page as the recommend page runs its screen.
 */
public class CategoryFragment extends Fragment {

	private LocalActivityManager activityManager;

	private FrameLayout container;

	private View categoryView;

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
			categoryView = activityManager.startActivity("category",
					new Intent(getActivity(), CategoryGridActivity.class)).getDecorView();
			container.addView(categoryView);
		}
		if (container.getParent() != null) {
			((ViewGroup) container.getParent()).removeView(container);
		}
		return container;
	}

	/** Back to this page from a screen opened on it: the category grid shows again. */
	public void reset() {
		if (container != null && categoryView != null && categoryView.getParent() != container) {
			container.removeAllViews();
			if (categoryView.getParent() != null) {
				((ViewGroup) categoryView.getParent()).removeView(categoryView);
			}
			container.addView(categoryView);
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
