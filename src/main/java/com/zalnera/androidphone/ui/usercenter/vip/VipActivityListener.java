/*
 * Receives template-container callbacks for VipActivity and writes the results into its fields. It
 * keeps the price template and wires its item clicks, mounts the attached list in the user layout,
 * and shows a toast on page index 3. On refresh it replaces the cached module list. The UI
 * callbacks first return if the activity is finishing.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.usercenter.view.VipPriceTemplate;

import java.util.ArrayList;

class VipActivityListener extends TemplateListener {
	final VipActivity activity;

	VipActivityListener(final VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewAction(View view, String groupId) {
		if (activity.isFinishing()) {
			return;
		}
		if (view == null) {
			return;
		}
		// Only the view for group "t_feeset_1" is cast to VipPriceTemplate;
		// VipActivityPriceListener reads activity.priceTemplate, which this assignment sets.
		if ("t_feeset_1".equals(groupId)) {
			activity.priceTemplate = (VipPriceTemplate) view;
			activity.priceTemplate.setItemClickListener(activity.userViewListener);
		}
	}

	@Override
	public void onModuleAction(Module module, String groupId) {
		if (activity.isFinishing()) {
			return;
		}
	}

	@Override
	public void onListAttached(PullToRefreshListView listView) {
		if (activity.isFinishing()) {
			return;
		}
		if (activity.templateContainer.isEmptyState()) {
			return;
		}
		// Pull-to-refresh and load-more are both switched off before the list joins the user
		// layout.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		activity.userLayout.addView(listView);
	}

	@Override
	public void onPageChanged(int pageIndex) {
		if (activity.isFinishing()) {
			return;
		}
		// In the empty state no toast is shown.
		if (activity.templateContainer.isEmptyState()) {
			return;
		}
		// Only page index 3 shows the network error toast; any other index does nothing.
		if (pageIndex == 3) {
			ToastUtil.showShortMsg(activity, R.string.network_err);
		}
	}

	@Override
	public void onDataLoaded(ArrayList<Module> modules) {
	}

	@Override
	public void onDataRefreshed(ArrayList<Module> modules) {
		// A null or empty refresh keeps the existing modules instead of clearing them.
		if (modules == null || modules.isEmpty()) {
			return;
		}
		activity.modules.clear();
		activity.modules.addAll(modules);
	}
}
