package com.zalnera.androidpad.ui.entertainment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.ui.HostedActivityFragment;

/**
 * The main screen's "my channels" page: the list of followed channels, run inside the page as
 * the app store tab runs its pages.
 */
public class MyChannelFragment extends HostedActivityFragment {

	private View channelsView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (channelsView == null) {
			channelsView = startHosted("mychannel", MyConcernChannelActivity.class);
		}
		return detached(channelsView);
	}
}
