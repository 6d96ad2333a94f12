/*
 * Keeps one view in the window manager's layer for clients that bind to this service and get a
 * ServiceBinder holding it. init must run first to fetch the WindowManager, because addFloatView
 * and updateFloatView use it directly. addFloatView attaches the view hidden, and
 * setViewVisibility reveals it unless hidden is set.
 */
package com.zalnera.androidtv.ui.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.androidtv.utils.CustRelativeLayout;

public class FloatWindowService extends Service {

	private ServiceBinder binder = new ServiceBinder(this);
	private WindowManager windowManager;
	private View floatView;
	/**
	 * When true, setViewVisibility forces GONE whatever value it is given.
	 */
	public boolean hidden;

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	public void init() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (floatView instanceof CustRelativeLayout) {
			((CustRelativeLayout) floatView).focused = true;
		}
	}

	public void setViewVisibility(int visibility) {
		if (floatView != null) {
			if (hidden) {
				floatView.setVisibility(View.GONE);
			} else {
				floatView.setVisibility(visibility);
			}
		}
	}

	public void addFloatView(View floatView, WindowManager.LayoutParams params) {
		this.floatView = floatView;
		windowManager.addView(floatView, params);
		// The view starts invisible once attached, so nothing shows until setViewVisibility is
		// called.
		this.floatView.setVisibility(View.GONE);
	}

	public void updateFloatView(WindowManager.LayoutParams params) {
		// The view must already be attached through addFloatView, since WindowManager rejects a
		// layout update for a view it does not hold.
		windowManager.updateViewLayout(floatView, params);
	}

	public View getFloatView() {
		return floatView;
	}

}
