/*
 * Focuses the serials list and selects the current item. Under date groups it converts
 * selectedIndex to a row in the slice: selectedIndex 23 with startIndex 20 selects row 3.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

class ShortDramaFocusRunnable implements Runnable {
	final ShortDramaSerialsDetailView shortDramaView;

	ShortDramaFocusRunnable(ShortDramaSerialsDetailView view) {
		this.shortDramaView = view;
	}

	@Override
	public void run() {
		shortDramaView.serialsList.requestFocus();
		shortDramaView.serialsList.setSelection(shortDramaView.hasDateGroups ? shortDramaView.selectedIndex - shortDramaView.startIndex : shortDramaView.selectedIndex);
	}
}
