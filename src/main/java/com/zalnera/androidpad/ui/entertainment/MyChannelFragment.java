package com.zalnera.androidpad.ui.entertainment;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main screen's "my channels" page: the list of followed channels, run inside the page as
 * the app store tab runs its pages.
 */
public class MyChannelFragment extends Fragment {

	private LocalActivityManager activityManager;

	private View channelsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(getActivity(), true);
		activityManager.dispatchCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (channelsView == null) {
			channelsView = activityManager.startActivity("mychannel",
					new Intent(getActivity(), MyConcernChannelActivity.class)).getDecorView();
		}
		if (channelsView.getParent() != null) {
			((ViewGroup) channelsView.getParent()).removeView(channelsView);
		}
		return channelsView;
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
