/*
 * Shows a category page whose content comes from a TemplateContainerImpl that is attached to a
 * CategoryGridCallback listener. The root view is inflated once and kept across onCreateView
 * calls, being detached from its old parent each time. The top bar shows either a logo or back and
 * title views depending on the hosting activity, and onResume asks the container to refresh its
 * adapter.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.MainFragmentActivity;

public class CategoryGridFragment extends Fragment {

	private View rootView;
	private Activity activity;
	
	LinearLayout loadingView;
	ViewGroup topButtonsView;
	ViewGroup contentContainer;
	
	ViewGroup topLogoView;
	private View topBackView;
	private View topTitleView;
	
	View emptyView;
	
	TemplateListener templateListener = new CategoryGridCallback(this);
	TemplateContainerImpl templateContainer;

	/**
	 * 页面参数初始
	 */
	private void initViews() {
		emptyView = rootView.findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		
		contentContainer = (ViewGroup)rootView.findViewById(R.id.container);
		topButtonsView = (ViewGroup)rootView.findViewById(R.id.top_buttons_view);
		
		topLogoView = (ViewGroup)rootView.findViewById(R.id.top_logo_view);
		topBackView = rootView.findViewById(R.id.top_back_view);
		topTitleView = rootView.findViewById(R.id.top_title_view);
		
		// Inside MainFragmentActivity the logo is shown; anywhere else the back and title views
		// are shown.
		if (activity instanceof MainFragmentActivity) {
			topLogoView.setVisibility(View.VISIBLE);
			topBackView.setVisibility(View.GONE);
			topTitleView.setVisibility(View.GONE);
		} else {
			topLogoView.setVisibility(View.GONE);
			topBackView.setVisibility(View.VISIBLE);
			topTitleView.setVisibility(View.VISIBLE);
		}
		
		loadingView = (LinearLayout)rootView.findViewById(R.id.category_loading);
		loadingView.setVisibility(View.VISIBLE);
		
		initTemplateContainer();

	}

    /**
     * Type 3 shows a network error toast and any other type shows a data error toast. Nothing is
     * shown once the activity is gone or finishing.
     */
    final void showError(int type) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (type == 3) {
                Toast.makeText(getActivity(), R.string.network_err,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.data_err,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	private void initTemplateContainer() {
		templateContainer = new TemplateContainerImpl(getActivity(), "pptv://page/cate", 2);
		// Tapping the top bar goes to RetryClickListener.
		rootView.findViewById(R.id.layout_topbar).setOnClickListener(new RetryClickListener(this));
		
		templateContainer.attach(templateListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		// Only the first call inflates; later calls reuse the kept view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.category_main, null);

			initViews();
		}

		// The kept view may still be attached to an earlier container, and a view can have only
		// one parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (templateContainer != null) {
			templateContainer.refreshAdapter();
		}
	}
}
