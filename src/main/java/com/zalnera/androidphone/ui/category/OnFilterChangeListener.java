/*
 * Callback receiving the new filter parameters and the type tag after a filter change.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.CMSDimension$Tag;

interface OnFilterChangeListener {
	public void onFilterChanged(Bundle params, CMSDimension$Tag typeTag);
}
