package com.zalnera.androidpad.ui.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.androidpad.ui.HostedActivityFragment;

/**
 * The main screen's first page: the recommend screen, run inside the page as the app store tab
 * runs its pages.
 */
public class RecommendFragment extends HostedActivityFragment {

	private FrameLayout container;

	private View recommendView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (container == null) {
			container = new FrameLayout(getActivity());
			recommendView = startHosted("recommend", RecommendActivity.class);
			container.addView(recommendView);
		}
		return detached(container);
	}

	/** Back from the app store opened on this page: the recommendations show again. */
	public void reset() {
		RecommendActivity.reset();
		if (container != null && recommendView != null && recommendView.getParent() != container) {
			container.removeAllViews();
			container.addView(detached(recommendView));
		}
	}
}
