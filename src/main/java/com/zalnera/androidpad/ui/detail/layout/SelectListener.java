package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;

/** Told which option of a VirtualSelectView was picked. */
public interface SelectListener {
	void onSelect(View option);
}
