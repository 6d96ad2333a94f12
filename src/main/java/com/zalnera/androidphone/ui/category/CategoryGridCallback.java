/*
 * Routes template container events into a CategoryGridFragment's views, reading and writing the
 * fragment's package-visible fields directly. A page change hides the loading indicator and shows
 * the error and empty views. Header views are placed into slots chosen by key, and an attached
 * list is inserted into the content container.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListener;

class CategoryGridCallback extends TemplateListener {

	final CategoryGridFragment fragment;

	CategoryGridCallback(CategoryGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageChanged(int page) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.showError(page);
		fragment.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onViewAction(View view, String key) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Each key replaces whatever its slot held before; keys other than these two are ignored.
		if ("t_header_1".equals(key)) {
			fragment.topButtonsView.removeAllViews();
			fragment.topButtonsView.addView(view, lp);
		} else if ("t_header_2".equals(key)) {
			fragment.topLogoView.removeAllViews();
			fragment.topLogoView.addView(view, lp);
		}
	}

	@Override
	public void onListAttached(PullToRefreshListView listView) {
		fragment.loadingView.setVisibility(View.GONE);
		// Index 1 puts the list right after the container's first child.
		fragment.contentContainer.addView(listView, 1);

		if (!fragment.templateContainer.isEmptyState()) {
			fragment.emptyView.setVisibility(View.GONE);
		}
	}
}
