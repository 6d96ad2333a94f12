package com.zalnera.androidpad.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.androidpad.ui.HostedActivityFragment;

/**
 * The main screen's category page: the category grid (the bottom bar's category screen), run
 * inside the page as the recommend page runs its screen.
 */
public class CategoryFragment extends HostedActivityFragment {

	private FrameLayout container;

	private View categoryView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (container == null) {
			container = new FrameLayout(getActivity());
			categoryView = startHosted("category", CategoryGridActivity.class);
			container.addView(categoryView);
		}
		return detached(container);
	}

	/** Back to this page from a screen opened on it: the category grid shows again. */
	public void reset() {
		if (container != null && categoryView != null && categoryView.getParent() != container) {
			container.removeAllViews();
			container.addView(detached(categoryView));
		}
	}
}
