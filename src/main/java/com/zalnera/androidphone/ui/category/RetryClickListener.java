/*
 * Click handler that makes the category grid fragment's template container reload its content.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final CategoryGridFragment fragment;

	RetryClickListener(CategoryGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.templateContainer.reload();
	}
}
