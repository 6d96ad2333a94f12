package com.zalnera.androidpad.ui;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * A main-screen page that runs a screen inside itself, as the app store tab runs its pages: the
 * screen's window is (part of) the page's view, and the page hands its lifecycle on to it.
 */
public abstract class HostedActivityFragment extends Fragment {

	private LocalActivityManager activityManager;

	/** Starts the screen under id (once per id) and gives its window's view. */
	protected final View startHosted(String id, Class<?> screen) {
		return activityManager.startActivity(id, new Intent(getActivity(), screen)).getDecorView();
	}

	/** The view, taken out of the parent it had, to be placed again. */
	protected static View detached(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(getActivity(), true);
		activityManager.dispatchCreate(savedInstanceState);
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
