package com.zalnera.android.commonclass;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments (the support library's Fragment, for its FragmentActivity
 * screens). activity is the screen it is attached to, while it is (the sign-in SDKs open from it).
 */
public class BaseFragment extends Fragment {

	protected Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}
}
