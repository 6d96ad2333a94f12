/*
 * Fragment counterpart of VipActivityListener that routes template-container callbacks into
 * VipCenterFragment. It keeps the slide view and price template, adds the attached list to the
 * content layout, toasts on page index 3, and replaces the cached modules on refresh.
 * onViewAction, onModuleAction, onListAttached and onPageChanged first return when the fragment
 * has no activity or it is finishing.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;
import com.zalnera.androidphone.ui.usercenter.view.VipPriceTemplate;

import java.util.ArrayList;

class VipCenterContainerListener extends TemplateListener {
	final VipCenterFragment fragment;

	VipCenterContainerListener(VipCenterFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onViewAction(View view, String groupId) {
		// getActivity() returns null while the fragment is detached, so it is checked before
		// isFinishing().
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (view == null) {
			return;
		}

		// HomeSlideView is matched by type before the group id, so a slide view is never cast to
		// VipPriceTemplate, even in group "t_feeset_1".
		if (view instanceof HomeSlideView) {
			fragment.slideView = (HomeSlideView) view;
		} else if ("t_feeset_1".equals(groupId)) {
			fragment.priceTemplate = (VipPriceTemplate) view;
			fragment.priceTemplate.setItemClickListener(fragment.userViewListener);
		}
	}

	@Override
	public void onModuleAction(Module module, String groupId) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
	}

	@Override
	public void onListAttached(PullToRefreshListView listView) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (fragment.templateContainer.isEmptyState()) {
			return;
		}
		// Unlike VipActivityListener, the pull settings of the list are left unchanged here.
		fragment.contentLayout.addView(listView);
	}

	@Override
	public void onPageChanged(int pageIndex) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (fragment.templateContainer.isEmptyState()) {
			return;
		}
		// Only index 3 shows the network error toast; other pages do nothing.
		if (pageIndex == 3) {
			ToastUtil.showShortMsg(fragment.getActivity(), R.string.network_err);
		}
	}

	@Override
	public void onDataLoaded(ArrayList<Module> modules) {
	}

	@Override
	public void onDataRefreshed(ArrayList<Module> modules) {
		// Null or empty results leave fragment.modules untouched.
		if (modules == null || modules.isEmpty()) {
			return;
		}
		fragment.modules.clear();
		fragment.modules.addAll(modules);
	}
}
