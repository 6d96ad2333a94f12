/*
 * Two callbacks, each given the clicked view: a more action and an edit action.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

public interface EditActionListener {
	
	void onMoreClick(View v);
	
	void onEditClick(View v);

}
