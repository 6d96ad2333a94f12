/*
 * Shows a web page for one user-center module: newInstance stores the link under url, onAttach
 * copies it into the url field, and initViews finds the CommonWebView2 in rootView and loads that
 * link.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.web.CommonWebView2;

/**
 * 基于模块框架的个人中心，用于展示h5界面
 *
 */
public class WebFragment extends BaseUserCenterFragment {

	private CommonWebView2 webView;
	
	private String url;
	
	public static WebFragment newInstance(String link) {
		WebFragment fragment = new WebFragment();
		Bundle args = new Bundle();
		args.putString("url", link);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initViews() {
		webView = (CommonWebView2) rootView.findViewById(R.id.web_view);
		webView.loadPage(url);
	}

	@Override
	public int getLayoutId() {
		return R.layout.usercenter_fragment_web;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// With no arguments, url stays null and initViews passes null to loadPage.
		if(getArguments() != null) {
			url = getArguments().getString("url");
		}
	}


}
