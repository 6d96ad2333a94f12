/*
 * Receives the index of a tapped tag and returns a boolean.
 */
package com.zalnera.androidpad.layout;

	public interface TranslateLinearTextListView$OnItemClickListener{
		public boolean onItemClick(int index);
	}
