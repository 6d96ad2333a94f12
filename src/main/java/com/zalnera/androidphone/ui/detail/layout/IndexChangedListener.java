/*
 * Callback that receives the new index after an index changes.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface IndexChangedListener {
	public void onIndexChanged(int index);
}
