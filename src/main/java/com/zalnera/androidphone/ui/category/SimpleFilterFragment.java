package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

/**
 * Channel list whose extra request params are copied once in onCreate from the
 * "extra_key_filter_param" argument bundle.
 */
public class SimpleFilterFragment extends ChannelListFragment {

	private Bundle filterParams = new Bundle();

	@Override
	protected void initContent() {
		// Always restarts from page 1; there is no restore check here.
		resetState();
		loadPage(1);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		if (bundle != null) {
			Bundle params = bundle
					.getBundle("extra_key_filter_param");

			if (params != null) {
				filterParams.clear();
				filterParams.putAll(params);
			}
		}
	}

	@Override
	protected Bundle getExtraParams() {
		return filterParams;
	}

}
