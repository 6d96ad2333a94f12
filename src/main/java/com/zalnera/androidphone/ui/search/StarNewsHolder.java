/*
 * Holder for the HListView of a star news row; no logic of its own.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.androidphone.layout.horizontallistview.HListView;

class StarNewsHolder {
	HListView listView;
}
