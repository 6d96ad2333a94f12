/*
 * A ListView that wires itself to a ServerListHelper during construction; both constructors run
 * the same setup.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.zalnera.androidpad.utils.DacUtils;

public class NewServerListView extends ListView {
	public NewServerListView(Context context) {
		super(context);
		initHelper();
	}

	public NewServerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelper();
	}

	private ExpandMode expandMode = ExpandMode.EXPAND;

	private ServerListHelper helper;

	private View headerView;

	private void initHelper() {
		// expandMode is already EXPAND here, because field initializers run before the constructor
		// body calls initHelper, so DacUtils.expand always runs.
		if (expandMode == ExpandMode.EXPAND) {
			DacUtils.expand(this);
		}

		helper = new ServerListHelper(getContext(), this, headerView);
		// The helper is set up first and then bound.
		helper.setup();
		helper.bind();
	}

}
