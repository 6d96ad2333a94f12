/*
 * Base for user-center fragments that inflates the subclass layout once and reuses that view when
 * the fragment's view is recreated. Subclasses supply getLayoutId, and initViews runs only right
 * after that first inflate, when rootView is already set. onAttach captures the context, and a
 * FragmentCallback can be stored and read back for subclass use.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;

public abstract class BaseUserCenterFragment extends Fragment {

	public Context context;
	public View rootView;
	public FragmentCallback callback;

	public abstract int getLayoutId();

	public abstract void initViews();

	/**
	 * Default answer is false; subclasses may override it.
	 */
	public boolean isBackIntercepted() {
		return false;
	}

	/**
	 * A null name with POP_BACK_STACK_INCLUSIVE pops every entry. popBackStack is asynchronous, so
	 * the logged after-count can still show the old value. A null manager or an empty stack is
	 * skipped, and errors are only logged.
	 */
	public void clearStack(FragmentManager fm) {
		if (fm != null) {
			try {
				int countBefore = fm.getBackStackEntryCount();
				if (countBefore != 0) {
					LogUtils.debug("clearStack before count = " + countBefore);
					fm.popBackStack(null,
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
					LogUtils.debug("clearStack after count = "
							+ fm.getBackStackEntryCount());
				}
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
		}
	}
	
	public void setCallback(FragmentCallback callback) {
		this.callback = callback;
	}
	
	public FragmentCallback getCallback() {
		return callback;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			// Setting even a null listener marks the view clickable, so touches on the root are
			// consumed instead of reaching views behind it.
			rootView.setOnClickListener(null);
			initViews();
		}

		// A reused rootView can still sit in its previous container; it is detached first because
		// a view that already has a parent cannot be added again.
		if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
		return rootView;
	}

}
